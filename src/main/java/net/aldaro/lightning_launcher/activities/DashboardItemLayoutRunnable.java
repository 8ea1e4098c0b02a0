package net.aldaro.lightning_launcher.activities;

import android.widget.FrameLayout;

import net.aldaro.lightning_launcher.views.ItemLayout;

/**
 * Makes the layout fill its FrameLayout parent in both directions; -1 is MATCH_PARENT.
 */
final class DashboardItemLayoutRunnable
	implements Runnable {
	final Dashboard dashboard;
	final ItemLayout layout;

	DashboardItemLayoutRunnable(Dashboard dashboard, ItemLayout itemLayout) {
		this.dashboard = dashboard;
		layout = itemLayout;
	}

	@Override
	public final void run() {
		layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
	}
}
