/*
 * Dialog button handler that sets one dimension of the selected item's size from the text field.
 * The other dimension keeps the dashboard's current value.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import net.aldaro.lightning_launcher.R;

final class DashboardSizeListener
	implements DialogInterface.OnClickListener {
	final Dashboard dashboard;
	final EditText editText;

	DashboardSizeListener(Dashboard dashboard, EditText editText) {
		this.dashboard = dashboard;
		this.editText = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		float size;
		try {
			// A comma works as decimal separator, so "1,5" parses as 1.5; text that fails to parse
			// falls back to the current value for sizeId.
			size = Float.parseFloat(editText.getText().toString().replace(',', '.'));
		} catch (Exception e) {
			size = dashboard.getSize(dashboard.sizeId);
		}
		// sizeId gb_e1 sets the first size; any other id sets the second.
		boolean first = dashboard.sizeId == R.id.gb_e1;
		dashboard.prepareItem(dashboard.selectedItem);
		dashboard.setItemSize(dashboard.selectedItem, dashboard.sizeUnit, first ? size : dashboard.getSize(R.id.gb_e1), first ? dashboard.getSize(R.id.gb_e2) : size, false);
		dashboard.refreshItem(dashboard.selectedItem);
		dashboard.refreshItems();
	}
}
