/*
 * Maps a position in the action list to its action code and gives the localized labels in the same
 * order. The two arrays are parallel, so the label at index i names the action at index i.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.Context;

import net.aldaro.lightning_launcher.R;

/**
 * The actions a shortcut or an event can run in the Dashboard, by code.
 */
final class DashboardActions {
	static final DashboardActions INSTANCE=new DashboardActions();

	// the codes in list order, and their labels: 2 edit mode, 7 app drawer, 10 screens, 12 settings,
	// 20 launch app, 23 launch shortcut, 32 go to screen, 33 go to page, 35 run script
	private static final int[] ACTIONS={2, 7, 10, 12, 20, 23, 32, 33, 35};
	/**
	 * Must keep the same length and order as ACTIONS: getLabels walks this array, and
	 * getActionForPosition indexes ACTIONS with the same position.
	 */
	private static final int[] LABELS={R.string.an_em, R.string.app_drawer_t, R.string.an_ss, R.string.settings,
			R.string.an_la, R.string.an_ls, R.string.an_gs, R.string.an_gdp, R.string.an_rs};

	final String[] getLabels(Context context) {
		String[] labels=new String[LABELS.length];
		for(int i=0; i<labels.length; i++) {
			labels[i]=context.getString(LABELS[i]);
		}
		return labels;
	}

	/**
	 * Position 3 yields 12, for example. A position outside 0 to 8 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	final int getActionForPosition(int position) {
		return ACTIONS[position];
	}
}
