/*
 * Dialog button handler that sets bit 0x400 in settings.hints when its checkbox is ticked. It
 * saves the settings on every click, even when nothing changed.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;
import android.widget.CheckBox;

import net.aldaro.lightning_launcher.LLApp;

final class DashboardHintSaveListener
	implements DialogInterface.OnClickListener {
	final Dashboard dashboard;
	final CheckBox checkBox;

	DashboardHintSaveListener(Dashboard dashboard, CheckBox  checkBox) {
		this.dashboard = dashboard;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (checkBox.isChecked()) {
			dashboard.settings.hints |= 0x400;
		}
		LLApp.getInstance().saveSettings(dashboard.settings);
	}
}
