/*
 * Runnable that calls flush on the ScreenStore it was given, on whichever thread runs it.
 */
package net.aldaro.lightning_launcher.activities;

import net.aldaro.lightning_launcher.data.ScreenStore;

final class DashboardFlushRunnable
	implements Runnable {
	final Dashboard dashboard;
	final ScreenStore database;

	DashboardFlushRunnable(Dashboard dashboard, ScreenStore database) {
		this.dashboard = dashboard;
		this.database = database;
	}

	@Override
	public final void run() {
		database.flush();
	}
}
