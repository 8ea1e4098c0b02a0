/*
 * Runnable that calls refreshAll on the dashboard when run.
 */
package net.aldaro.lightning_launcher.activities;

final class DashboardUpdateRunnable
	implements Runnable {
	final Dashboard dashboard;

	DashboardUpdateRunnable(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public final void run() {
		dashboard.refreshAll();
	}
}
