package net.aldaro.lightning_launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;

import java.io.File;

import net.aldaro.lightning_launcher.activities.AppUnlocker;
import net.aldaro.lightning_launcher.config.Settings;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.ScreenStore;

public final class LLApp extends Application {
	private static LLApp instance;
	private Settings settings;
	private Typeface typeface;

	@Override
	public void onCreate() {
		super.onCreate();
		instance=this;
		AppStorage.backupPath=new File(getFilesDir().getParentFile(), "backups").getPath();
	}

	public static LLApp getInstance() {
		return instance;
	}

	public final Typeface getTypeface() {
		if(typeface==null) {
			typeface=Typeface.createFromAsset(getAssets(), "fonts/icons.ttf");
		}
		return typeface;
	}

	public final Settings getSettings() {
		if(settings==null) {
			settings=(Settings)ItemUtils.readObject(getSettingsFile());
			if(settings==null) {
				settings=new Settings();
			}
		}
		return settings;
	}

	public final void saveSettings(Settings settings) {
		this.settings=settings;
		ItemUtils.writeObject(getSettingsFile(), settings);
	}

	/**
	 * Drops the cached settings and screens, so they are read again from the files.
	 */
	public final void reload() {
		settings=null;
		ScreenStore.getInstance().clear();
	}

	private File getSettingsFile() {
		return new File(AppStorage.getBaseDir(this), "settings");
	}

	/**
	 * Makes this screen the current one; a running Dashboard, or the next one started, shows it.
	 */
	public final void showScreen(int id, boolean reset) {
		Settings s=getSettings();
		s.currentScreen=id;
		saveSettings(s);
		sendStickyBroadcast(new Intent("net.aldaro.lightning_launcher.ACTION_DISPLAY_PAGE").putExtra("page", id));
	}

	public final void setHomeScreen(int id, boolean save) {
		Settings s=getSettings();
		s.homeScreen=id;
		if(save) {
			saveSettings(s);
		}
	}

	public final boolean isAppLocked() {
		return getSettings().itemLongTap.mode==1;
	}

	public final void unlock(Activity activity) {
		activity.startActivity(new Intent(activity, AppUnlocker.class));
	}

	public final String getThemeName() {
		return getSettings().themeName;
	}
}
