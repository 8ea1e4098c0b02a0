package net.aldaro.lightning_launcher.activities;

import net.aldaro.lightning_launcher.data.ItemContainer;

/**
 * Opens the item with this id from the page shown: item ids count from 0 on each page.
 */
final class DashboardPageOpener
	implements Runnable {
	final Dashboard dashboard;
	final int itemId;

	DashboardPageOpener(Dashboard dashboard, int itemId) {
		this.dashboard = dashboard;
		this.itemId = itemId;
	}

	@Override
	public final void run() {
		try {
			ItemContainer itemContainer = dashboard.getScreen().findItem(itemId);
			// Any failure, such as an id that is not found, is ignored and nothing opens.
			dashboard.openItem(itemContainer, -1);
		} catch (Exception exception) {
		}
	}
}
