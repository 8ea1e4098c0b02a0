package net.aldaro.lightning_launcher.activities;

import android.os.Bundle;

import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.ScreenStore;
import net.aldaro.lightning_launcher.views.CustomizeItemView;

/**
 * Customizes the look of the items of page "p" (the current page by default); "g" names the
 * settings group a shortcut opens.
 */
public final class Customize extends ResourceWrapperActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ItemUtils.applyTheme(this, 0);
		super.onCreate(savedInstanceState);
		CustomizeItemView view=new CustomizeItemView(this, null);
		int page=getIntent().getIntExtra("p", ItemUtils.getCurrentPage(this, 0));
		view.setScreen(ScreenStore.getInstance().getScreen(AppStorage.getScreensDir(this), page));
		setContentView(view);
	}
}
