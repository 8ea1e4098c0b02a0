/*
 * Runnable that commits the dashboard's changes and then redraws it.
 */
package net.aldaro.lightning_launcher.activities;

final class DashboardRefreshRunnable
	implements Runnable {
	final Dashboard dashboard;

	DashboardRefreshRunnable(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public final void run() {
		Dashboard.commitChanges(dashboard);
		dashboard.redraw();
	}
}
