/*
 * Looks up each text, drawable and colour request in a theme package first, by the same type and
 * entry name, and falls back to the app's own resources. load must be called before the overrides
 * apply. Until it succeeds, or when the package isn't installed, every request goes to the app.
 */
package net.aldaro.lightning_launcher.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * The app's resources, where a theme package's resource of the same type and name, when it has
 * one, gives the value.
 */
public final class OverlayResources extends Resources {
	private Resources theme;
	private String themePackage;

	public OverlayResources(Resources resources) {
		// Shares the app's assets, metrics and configuration, so fallbacks resolve as the app's
		// own resources would.
		super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
	}

	public final void load(Context context, String themePackage) {
		try {
			theme=context.getPackageManager().getResourcesForApplication(themePackage);
			this.themePackage=themePackage;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed load clears any earlier theme, so the app's values apply again.
			theme=null;
		}
	}

	/**
	 * Maps an app resource id to the theme package's id for the same type and name. 0 means no
	 * match, and getIdentifier also returns 0 for an unknown name.
	 */
	private int themeId(int id) {
		if(theme==null) {
			return 0;
		}
		try {
			// For example, an app drawable named icon is looked up as drawable "icon" in the theme
			// package.
			return theme.getIdentifier(getResourceEntryName(id), getResourceTypeName(id), themePackage);
		} catch (NotFoundException e) {
			return 0;
		}
	}

	@Override
	public CharSequence getText(int id) throws NotFoundException {
		int t=themeId(id);
		return t!=0 ? theme.getText(t) : super.getText(id);
	}

	@Override
	public Drawable getDrawable(int id, Theme th) throws NotFoundException {
		int t=themeId(id);
		// Theme resources are read with a null Theme, so their theme attributes aren't resolved
		// against the app's theme.
		return t!=0 ? theme.getDrawable(t, null) : super.getDrawable(id, th);
	}

	@Override
	public int getColor(int id, Theme th) throws NotFoundException {
		int t=themeId(id);
		return t!=0 ? theme.getColor(t, null) : super.getColor(id, th);
	}
}
