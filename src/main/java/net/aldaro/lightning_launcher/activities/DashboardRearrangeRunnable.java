/*
 * Runnable that places an item into a computed cell on a page. Then, when the page at itemIndex
 * has rearrangeItems set, it rearranges that page.
 */
package net.aldaro.lightning_launcher.activities;

import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.LauncherItem;

final class DashboardRearrangeRunnable
	implements Runnable {
	final Dashboard dashboard;
	final LauncherItem item;
	final int pageIndex;
	final int cellX;
	final int cellY;
	final int itemIndex;

	DashboardRearrangeRunnable(Dashboard dashboard, LauncherItem item, int pageIndex, int cellX, int cellY, int itemIndex) {
		this.dashboard = dashboard;
		this.item = item;
		this.pageIndex = pageIndex;
		this.cellX = cellX;
		this.cellY = cellY;
		this.itemIndex = itemIndex;
	}

	@Override
	public final void run() {
		// The column count comes from pageIndex, the page the item is placed on.
		int cellIndex = ItemUtils.computeCellIndex(dashboard, pageIndex, item.getPageIndex(), cellX, cellY, dashboard.getPageColumns(pageIndex), -1);
		// Cell width, spacing and padding are read from the dashboard when this runs, not when the
		// runnable is built.
		dashboard.pageView.placeItem(cellIndex, pageIndex, dashboard.cellWidth, dashboard.spacingX, dashboard.spacingY, dashboard.paddingLeft, dashboard.paddingTop);
		// The rearrange check and call use itemIndex, which can differ from the pageIndex used for
		// placement.
		if (dashboard.getPage(itemIndex).properties.rearrangeItems) {
			Dashboard.rearrangePage(dashboard, itemIndex);
		}
	}
}
