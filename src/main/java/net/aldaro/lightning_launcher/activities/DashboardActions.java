package net.aldaro.lightning_launcher.activities;

import android.content.Context;

/**
 * The actions a shortcut or an event can run in the Dashboard, by code.
 */
final class DashboardActions {
	static final DashboardActions INSTANCE=new DashboardActions();

	final String[] getLabels(Context context) {
		// TODO issue 4
		return new String[0];
	}

	final int getActionForPosition(int position) {
		// TODO issue 4
		return 0;
	}
}
