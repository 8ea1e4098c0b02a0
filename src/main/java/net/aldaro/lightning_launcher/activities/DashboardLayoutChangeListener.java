/*
 * ChangeListener that ignores which change was reported and always asks the dashboard to refresh
 * its desktop.
 */
package net.aldaro.lightning_launcher.activities;

import net.aldaro.lightning_launcher.views.ChangeListener;

final class DashboardLayoutChangeListener
	implements ChangeListener {
	final Dashboard dashboard;

	DashboardLayoutChangeListener(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public final void onChange(int what) {
		dashboard.refreshDesktop();
	}
}
