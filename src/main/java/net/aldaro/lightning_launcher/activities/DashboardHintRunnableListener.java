/*
 * Dialog button handler that sets bit 0x400 in settings.hints when its checkbox is ticked, then
 * saves the settings and runs the callback.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;
import android.widget.CheckBox;

import net.aldaro.lightning_launcher.LLApp;

final class DashboardHintRunnableListener
	implements DialogInterface.OnClickListener {
	final Dashboard dashboard;
	final CheckBox checkBox;
	final Runnable callback;

	DashboardHintRunnableListener(Dashboard dashboard, CheckBox  checkBox, Runnable callback) {
		this.dashboard = dashboard;
		this.checkBox = checkBox;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (checkBox.isChecked()) {
			dashboard.settings.hints |= 0x400;
		}
		// Settings are saved on every click, ticked or not, and the callback runs only after
		// saving.
		LLApp.getInstance().saveSettings(dashboard.settings);
		callback.run();
	}
}
