/*
 * Acts on the add dialog's choice in one of two ways. It launches a picker whose result returns to
 * the Dashboard under request code 1 or 2, or it creates a folder item on the current screen right
 * away.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;
import android.content.Intent;

import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.LauncherItem;
import net.aldaro.lightning_launcher.data.Screen;

/**
 * The add dialog's choice: 0 an app picked in the app drawer, 1 another app's shortcut, 2 a new
 * folder at the last touch's cell.
 */
final class DashboardAddListener implements DialogInterface.OnClickListener {
	final Dashboard dashboard;

	DashboardAddListener(Dashboard dashboard) {
		this.dashboard=dashboard;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if(which==0) {
			dashboard.startActivityForResult(new Intent(dashboard, AppDrawerX.class).setAction(Intent.ACTION_PICK_ACTIVITY), 1);
		} else if(which==1) {
			// The system activity picker lists the activities that answer ACTION_CREATE_SHORTCUT,
			// and the chosen one's result arrives with code 2.
			dashboard.startActivityForResult(new Intent(Intent.ACTION_PICK_ACTIVITY).putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT)), 2);
		} else {
			Screen s=dashboard.getScreen();
			LauncherItem folder=new LauncherItem(s.nextItemId(), dashboard.getString(R.string.add_folder), Screen.create(dashboard.screensDir, true));
			// The page view's state is saved before the screen gains the folder.
			dashboard.pageView.saveState();
			s.addItem(folder);
			// Placement is posted to the handler, so it runs after this click returns, with the
			// target cell taken from the two cellAt calls.
			dashboard.handler.post(new DashboardRearrangeRunnable(dashboard, folder, s.id, dashboard.cellAt(true), dashboard.cellAt(false), s.id));
		}
	}
}
