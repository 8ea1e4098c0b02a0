/*
 * Picks a string resource for a long pressed edit or bottom bar button from its id and, for some
 * buttons, from the dashboard's state. A label of 0 means no toast appears. Every long press is
 * consumed, whatever the button.
 */
package net.aldaro.lightning_launcher.activities;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.EmbeddedFolder;
import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.LauncherItem;

final class DashboardEditBarLongClickListener
	implements View.OnLongClickListener {
	final Dashboard dashboard;

	DashboardEditBarLongClickListener(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	// Shows the label of the long pressed button as a toast next to it
	@Override
	public final boolean onLongClick(View view) {
		// mc_ef is only the starting value; it is shown only when the settings case finds an
		// EmbeddedFolder and leaves the label unchanged.
		int label = R.string.mc_ef;
		switch (view.getId()) {
			case R.id.eb_edit: {
				label = R.string.mi_customize;
				break;
			}
			case R.id.eb_pos: {
				label = R.string.mi_position;
				break;
			}
			case R.id.eb_action: {
				label = R.string.mi_actions;
				break;
			}
			case R.id.eb_cstyle: {
				label = R.string.st_c;
				break;
			}
			case R.id.eb_pstyle: {
				label = R.string.st_p;
				break;
			}
			case R.id.eb_add: 
			case R.id.bbl_add: {
				label = R.string.menu_add;
				break;
			}
			case R.id.eb_clone: 
			case R.id.bbl_clone: {
				label = R.string.eb_pr;
				break;
			}
			case R.id.eb_rm: 
			case R.id.bbl_rm: {
				label = R.string.mi_remove;
				break;
			}
			case R.id.eb_undo: {
				label = R.string.eb_u;
				break;
			}
			case R.id.eb_redo: {
				label = R.string.eb_r;
				break;
			}
			case R.id.eb_ms: {
				label = R.string.eb_ms;
				break;
			}
			case R.id.eb_hp: {
				label = R.string.gc_hpie_t;
				break;
			}
			case R.id.eb_snap: {
				label = R.string.eb_snap;
				break;
			}
			case R.id.eb_ge: {
				label = R.string.mi_geometry;
				break;
			}
			case R.id.eb_prop: {
				label = R.string.eb_prop;
				break;
			}
			case R.id.eb_lock: {
				// Shows mi_ul when itemLongTap.mode is 1 and mi_l otherwise.
				label = dashboard.settings.itemLongTap.mode == 1 ? R.string.mi_ul : R.string.mi_l;
				break;
			}
			case R.id.eb_gs: {
				label = R.string.menu_customize;
				break;
			}
			case R.id.eb_cs: 
			case R.id.bbl_settings: {
				// A selected launcher item, or a folder page whose folder is not an
				// EmbeddedFolder, gives menu_customize_folder. Page 99 gives ads and any other
				// page gives ds.
				if (dashboard.selectedItem != null && dashboard.selectedItem instanceof LauncherItem) {
					if (dashboard.selectedItem.getClass() != EmbeddedFolder.class) {
						label = R.string.menu_customize_folder;
					}
					break;
				}
				if (ItemUtils.isFolderPage(dashboard.currentPage)) {
					LauncherItem launcherItem = ItemUtils.findFolderAt(dashboard.pages, dashboard.currentPage);
					// A folder that cannot be found counts as not embedded, so it still gets
					// menu_customize_folder.
					boolean embedded = launcherItem != null && launcherItem.getClass() == EmbeddedFolder.class;
					if (!embedded) {
						label = R.string.menu_customize_folder;
					}
					break;
				}
				if (dashboard.currentPage == 99) {
					label = R.string.ads;
					break;
				}
				label = R.string.ds;
				break;
			}
			case R.id.eb_hider: {
				// While editing, a long press flips the hider and stores the new state in switch
				// 8; this button never shows a toast.
				if (dashboard.editing) {
					Dashboard.setHiderVisible(dashboard, dashboard.hiderShown = !dashboard.hiderShown);
					dashboard.settings.setSwitch(8, dashboard.hiderShown);
				}
				label = 0;
				break;
			}
			case R.id.bbl_edit: {
				if (dashboard.selectedItem == null) {
					int page = dashboard.currentPageIndex();
					// With nothing selected, the label shows whether the current page's layout is
					// exclusive.
					label = dashboard.getLayout(page).isExclusive() ? R.string.mi_exel : R.string.menu_objects_layout;
					break;
				}
				label = R.string.mi_customize;
				break;
			}
			default: {
				label = 0;
				break;
			}
		}
		if (label != 0) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			Toast toast = Toast.makeText(dashboard, label, Toast.LENGTH_SHORT);
			// The toast appears at the button's position on screen.
			toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0], location[1]);
			toast.show();
		}
		return true;
	}
}
