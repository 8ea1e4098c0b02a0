/*
 * Sends clicks on edit bar and bottom bar buttons to dashboard actions chosen by view id. Before
 * any action runs, popups are dismissed and the gesture helper receives the last touch position.
 * Paired ids such as eb_add and bbl_add share one action.
 */
package net.aldaro.lightning_launcher.activities;

import android.view.View;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.R;

final class DashboardEditBarClickListener
	implements View.OnClickListener {
	final Dashboard dashboard;

	DashboardEditBarClickListener(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public final void onClick(View view) {
		// newState starts true; only the eb_hp and edit_prop_pos cases change it.
		boolean newState = true;
		dashboard.dismissPopups();
		dashboard.gestureHelper.setTouchPosition(dashboard.touchX, dashboard.touchY);
		switch (view.getId()) {
			case R.id.eb_edit: {
				dashboard.setEditMode(1);
				break;
			}
			case R.id.eb_pos: {
				dashboard.setEditMode(2);
				break;
			}
			case R.id.eb_action: {
				dashboard.setEditMode(3);
				break;
			}
			case R.id.eb_cstyle: {
				dashboard.changeCellStyle();
				break;
			}
			case R.id.eb_pstyle: {
				dashboard.changePageStyle();
				break;
			}
			case R.id.eb_add: 
			case R.id.bbl_add: {
				dashboard.showAddDialog();
				break;
			}
			case R.id.eb_clone: 
			case R.id.bbl_clone: {
				dashboard.cloneSelection();
				break;
			}
			case R.id.eb_rm: 
			case R.id.bbl_rm: {
				dashboard.removeSelection();
				break;
			}
			case R.id.eb_undo: 
			case R.id.eb_redo: {
				// When pageView.canUndo is true for this direction, the step goes through
				// runWithUndo inside a DashboardUndoRunnable; otherwise pageView.undo or redo is
				// called directly.
				boolean undo = view.getId() == R.id.eb_undo;
				if (dashboard.pageView.canUndo(undo)) {
					dashboard.runWithUndo(new DashboardUndoRunnable(this, undo));
					break;
				}
				if (undo) {
					dashboard.pageView.undo();
					break;
				}
				dashboard.pageView.redo();
				break;
			}
			case R.id.eb_ms: {
				// For toggle buttons, the selected state is taken from the value the dashboard
				// call returns.
				view.setSelected(dashboard.isMultiSelect());
				break;
			}
			case R.id.eb_hp: {
				// Flips honourPinnedItemsEdit, true to false and false to true, then gives the new
				// value to the pinned helper, the saved settings and the button.
				if (dashboard.settings.honourPinnedItemsEdit) {
					newState = false;
				}
				dashboard.settings.honourPinnedItemsEdit = newState;
				dashboard.pinnedHelper.setHonourPinned(newState);
				LLApp.getInstance().saveSettings(dashboard.settings);
				view.setSelected(newState);
				break;
			}
			case R.id.eb_snap: {
				view.setSelected(dashboard.isSnapEnabled());
				break;
			}
			case R.id.eb_ge: {
				view.setSelected(dashboard.isGeometryEnabled());
				break;
			}
			case R.id.eb_prop: {
				view.setSelected(dashboard.isPropertiesShown());
				break;
			}
			case R.id.eb_lock: {
				dashboard.toggleLock();
				break;
			}
			case R.id.eb_gs: {
				dashboard.toggleGridSettings();
				break;
			}
			case R.id.eb_cs: {
				dashboard.showSettings(true);
				break;
			}
			case R.id.edit_prop_pos: {
				// Passes false when propPositionMode is already set and true otherwise, so each
				// click flips the position.
				newState = !dashboard.propPositionMode ? newState : false;
				dashboard.setPropertiesPosition(newState);
				break;
			}
			case R.id.edit_prop_mode: {
				dashboard.editPropMode.toggle();
				break;
			}
			case R.id.eb_hider: {
				dashboard.toggleHider();
				break;
			}
			case R.id.bbl_edit: {
				dashboard.openObjectsLayout();
				break;
			}
			case R.id.bbl_settings: {
				dashboard.showSettings(false);
				break;
			}
			default: {
				break;
			}
		}
	}
}
