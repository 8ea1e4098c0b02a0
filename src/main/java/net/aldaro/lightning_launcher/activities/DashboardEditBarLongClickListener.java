package net.aldaro.lightning_launcher.activities;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.EmbeddedFolder;
import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.LauncherItem;

/**
 * Long press shows a button's label; eb_hider instead toggles the hider.
 */
final class DashboardEditBarLongClickListener
	implements View.OnLongClickListener {
	final Dashboard dashboard;

	DashboardEditBarLongClickListener(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	// Shows the label of the long pressed button as a toast next to it
	@Override
	public final boolean onLongClick(View view) {
		// mc_ef is the fallback label, kept only by the customize buttons when the selected item
		// or the current folder is an EmbeddedFolder.
		int n = R.string.mc_ef;
		switch (view.getId()) {
			case R.id.eb_edit: {
				n = R.string.mi_customize;
				break;
			}
			case R.id.eb_pos: {
				n = R.string.mi_position;
				break;
			}
			case R.id.eb_action: {
				n = R.string.mi_actions;
				break;
			}
			case R.id.eb_cstyle: {
				n = R.string.st_c;
				break;
			}
			case R.id.eb_pstyle: {
				n = R.string.st_p;
				break;
			}
			case R.id.eb_add: 
			case R.id.bbl_add: {
				n = R.string.menu_add;
				break;
			}
			case R.id.eb_clone: 
			case R.id.bbl_clone: {
				n = R.string.eb_pr;
				break;
			}
			case R.id.eb_rm: 
			case R.id.bbl_rm: {
				n = R.string.mi_remove;
				break;
			}
			case R.id.eb_undo: {
				n = R.string.eb_u;
				break;
			}
			case R.id.eb_redo: {
				n = R.string.eb_r;
				break;
			}
			case R.id.eb_ms: {
				n = R.string.eb_ms;
				break;
			}
			case R.id.eb_hp: {
				n = R.string.gc_hpie_t;
				break;
			}
			case R.id.eb_snap: {
				n = R.string.eb_snap;
				break;
			}
			case R.id.eb_ge: {
				n = R.string.mi_geometry;
				break;
			}
			case R.id.eb_prop: {
				n = R.string.eb_prop;
				break;
			}
			case R.id.eb_lock: {
				// The label names the lock action that tapping would perform, based on the long
				// tap mode.
				n = dashboard.settings.itemLongTap.mode == 1 ? R.string.mi_ul : R.string.mi_l;
				break;
			}
			case R.id.eb_gs: {
				n = R.string.menu_customize;
				break;
			}
			case R.id.eb_cs: 
			case R.id.bbl_settings: {
				// A selected launcher item takes precedence over the current page when choosing
				// the label.
				if (dashboard.selectedItem != null && dashboard.selectedItem instanceof LauncherItem) {
					if (dashboard.selectedItem.getClass() != EmbeddedFolder.class) {
						n = R.string.menu_customize_folder;
					}
					break;
				}
				if (ItemUtils.isFolderPage(dashboard.currentPage)) {
					LauncherItem launcherItem = ItemUtils.findFolderAt(dashboard.pages, dashboard.currentPage);
					boolean bl = launcherItem != null && launcherItem.getClass() == EmbeddedFolder.class;
					if (!bl) {
						n = R.string.menu_customize_folder;
					}
					break;
				}
				// Page 99 has its own settings label.
				if (dashboard.currentPage == 99) {
					n = R.string.ads;
					break;
				}
				n = R.string.ds;
				break;
			}
			case R.id.eb_hider: {
				// The hider is toggled and its state stored as switch 8 only while editing; no
				// toast is shown either way.
				if (dashboard.editing) {
					Dashboard.setHiderVisible(dashboard, dashboard.hiderShown = !dashboard.hiderShown);
					dashboard.settings.setSwitch(8, dashboard.hiderShown);
				}
				n = 0;
				break;
			}
			case R.id.bbl_edit: {
				if (dashboard.selectedItem == null) {
					int n2 = dashboard.currentPageIndex();
					n = dashboard.getLayout(n2).isExclusive() ? R.string.mi_exel : R.string.menu_objects_layout;
					break;
				}
				n = R.string.mi_customize;
				break;
			}
			default: {
				n = 0;
				break;
			}
		}
		// A value of 0 means no label to show.
		if (n != 0) {
			int[] arrn = new int[2];
			view.getLocationOnScreen(arrn);
			Toast toast = Toast.makeText(dashboard, n, Toast.LENGTH_SHORT);
			// The toast appears at the button's position on screen.
			toast.setGravity(Gravity.TOP | Gravity.LEFT, arrn[0], arrn[1]);
			toast.show();
		}
		// The long press is always consumed, even without a toast, so no normal click follows.
		return true;
	}
}
