/*
 * Reads package information and turns a missing package into a plain value.
 */
package net.aldaro.lightning_launcher.data;

import android.content.pm.PackageManager;

public final class PackageUtils {
	/**
	 * The installed version code of a package, or 0 when it is not installed.
	 */
	public static int getVersionCode(PackageManager pm, String packageName) {
		try {
			// Any other failure is not caught here and reaches the caller.
			return pm.getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
