/*
 * Runnable that redraws the selected item's view and does nothing when no item is selected.
 */
package net.aldaro.lightning_launcher.activities;

final class DashboardPageRefreshRunnable
	implements Runnable {
	final Dashboard dashboard;

	DashboardPageRefreshRunnable(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public final void run() {
		if (dashboard.selectedItem != null) {
			Dashboard.refreshItemView(dashboard, dashboard.selectedItem);
		}
	}
}
