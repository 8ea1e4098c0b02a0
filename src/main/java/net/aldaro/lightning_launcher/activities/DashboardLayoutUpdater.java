/*
 * Runnable that gives the dashboard's current orientation angle to the ItemLayout of every screen
 * in the ScreenStore. Screens for which getLayout returns null are skipped.
 */
package net.aldaro.lightning_launcher.activities;

import net.aldaro.lightning_launcher.data.Screen;
import net.aldaro.lightning_launcher.data.ScreenStore;
import net.aldaro.lightning_launcher.views.ItemLayout;

final class DashboardLayoutUpdater
	implements Runnable {
	final Dashboard dashboard;

	DashboardLayoutUpdater(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public final void run() {
		// The angle is read once, so every layout in this pass gets the same value.
		int degrees = this.dashboard.orientation;
		for (Screen screen : ScreenStore.getInstance().getScreens()) {
			ItemLayout layout = dashboard.getLayout(screen.id);
			if (layout != null) {
				layout.setOrientation(degrees);
			}
		}
	}
}
