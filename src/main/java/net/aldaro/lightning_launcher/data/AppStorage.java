/*
 * Maps app storage to paths. Every directory comes from the context's private files dir, so
 * screens, fonts and the pages folder all live under it.
 */
package net.aldaro.lightning_launcher.data;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files. Screens live in the base dir, one folder per screen id under
 * the screen ids dir.
 */
public final class AppStorage {
	// folder of backup archives, outside the base dir so a restore leaves it alone
	public static String backupPath;

	public static File getBaseDir(Context context) {
		return context.getFilesDir();
	}

	/**
	 * Screens share the base dir, so each screen folder sits in the base dir's pages folder.
	 */
	public static File getScreensDir(Context context) {
		return getBaseDir(context);
	}

	/**
	 * Screen.getFolder adds the screen id below this folder, so id 3 is pages/3.
	 */
	public static File getScreenIdsDir(File screensDir) {
		return new File(screensDir, "pages");
	}

	public static File getFontDir(File baseDir) {
		return new File(baseDir, "fonts");
	}
}
