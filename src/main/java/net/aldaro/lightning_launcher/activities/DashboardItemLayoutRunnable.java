/*
 * Posted runnable that replaces one ItemLayout's layout parameters; the new parameters carry no
 * margins and no gravity, so any earlier ones are dropped.
 */
package net.aldaro.lightning_launcher.activities;

import android.widget.FrameLayout;

import net.aldaro.lightning_launcher.views.ItemLayout;

/**
 * Makes the layout fill its FrameLayout parent in both directions.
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
		layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}
}
