package net.aldaro.lightning_launcher.activities;

import android.os.Bundle;
import android.view.View;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.config.Settings;
import net.aldaro.lightning_launcher.data.ItemUtils;

/**
 * Asks to unlock the launcher: unlocking makes a long tap on an item start editing again.
 */
public final class AppUnlocker extends ResourceWrapperActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ItemUtils.applyTheme(this, 1);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_unlocker);
		findViewById(R.id.ul_unlock).setOnClickListener(this);
		findViewById(R.id.ul_close).setOnClickListener(new AppUnlockerCloseListener(this));
	}

	@Override
	public void onClick(View v) {
		Settings settings=LLApp.getInstance().getSettings();
		settings.itemLongTap.mode=2;
		LLApp.getInstance().saveSettings(settings);
		finish();
	}
}
