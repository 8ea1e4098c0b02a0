/*
 * A text view, hidden when built, whose text refresh rebuilds from the Dashboard's selection and
 * current screen. toggle flips between item and page mode and then refreshes.
 */
package net.aldaro.lightning_launcher.activities;

import android.widget.TextView;

import net.aldaro.lightning_launcher.data.Item;
import net.aldaro.lightning_launcher.data.Screen;

/**
 * The edit mode's properties panel: the selected item's cell and size, or in page mode the
 * page's grid.
 */
final class DashboardPropertiesPanel extends TextView {
	final Dashboard dashboard;
	boolean pageMode;

	DashboardPropertiesPanel(Dashboard dashboard) {
		super(dashboard);
		this.dashboard=dashboard;
		setBackgroundColor(0xcc202020);
		setTextColor(0xffffffff);
		setVisibility(GONE);
	}

	final void toggle() {
		pageMode=!pageMode;
		refresh();
	}

	final void refresh() {
		Item i=dashboard.selectedItem;
		Screen s=dashboard.getScreen();
		// With no selected item the page text appears even outside page mode. For screen 3 with 5
		// columns and 6 rows it reads "3: 5x6".
		setText(pageMode || i==null ? s.id+": "+s.config.gridColumns+"x"+s.config.gridRows : i.getLabel()+": "+i.cellX+","+i.cellY+" "+i.width+"x"+i.height);
	}
}
