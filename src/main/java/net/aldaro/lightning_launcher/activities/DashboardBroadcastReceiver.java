/*
 * Handles the broadcasts the dashboard listens for: a page display request, screen off, screen on,
 * reload and lock. Page requests arrive as sticky broadcasts and are removed once handled. Screen
 * events apply the screen's own EventAction, or the global setting when the screen's mode is 0.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.aldaro.lightning_launcher.data.EventAction;

final class DashboardBroadcastReceiver
	extends BroadcastReceiver {
	final Dashboard dashboard;

	DashboardBroadcastReceiver(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("net.aldaro.lightning_launcher.ACTION_DISPLAY_PAGE".equals(action)) {
			int page = intent.getIntExtra("page", 0);
			// Out of range pages fall back to the first one
			int shownPage = page < 0 || page > 98 ? 0 : page;
			// Removing the sticky intent stops it from being delivered again to receivers
			// registered later.
			dashboard.removeStickyBroadcast(intent);
			dashboard.displayPage(shownPage, 0);
		} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			EventAction screenOff = dashboard.getScreen().properties.screenOff;
			Dashboard.applyScreenState(dashboard, screenOff.mode == 0 ? dashboard.settings.screenOff : screenOff, "SCREEN_OFF");
		} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
			EventAction screenOn = dashboard.getScreen().properties.screenOn;
			Dashboard.applyScreenState(dashboard, screenOn.mode == 0 ? dashboard.settings.screenOn : screenOn, "SCREEN_ON");
		} else if ("net.aldaro.lightning_launcher_extreme.ACTION_RELOAD".equals(action)) {
			// Ends the whole process at once.
			System.exit(0);
		} else if ("net.aldaro.lightning_launcher_extreme.ACTION_LOCKED".equals(action) && dashboard.settings.lockScreen == dashboard.lockedValue) {
			dashboard.onLock();
			dashboard.dismissPopups();
		}
	}
}
