/*
 * Dialog button handler that sets bit 0x100 in settings.hints and saves the settings when its
 * checkbox is ticked; an unticked box changes and saves nothing.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;
import android.widget.CheckBox;

import net.aldaro.lightning_launcher.LLApp;

final class DashboardCheckHintListener
	implements DialogInterface.OnClickListener {
	final Dashboard dashboard;
	final CheckBox checkBox;

	DashboardCheckHintListener(Dashboard dashboard, CheckBox  checkBox) {
		this.dashboard = dashboard;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (checkBox.isChecked()) {
			dashboard.settings.hints |= 0x100;
			LLApp.getInstance().saveSettings(dashboard.settings);
		}
	}
}
