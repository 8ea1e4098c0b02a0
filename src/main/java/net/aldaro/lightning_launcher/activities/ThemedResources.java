/*
 * Hands out either the given Resources or, when the app has a theme name, an OverlayResources
 * wrapping them with that theme loaded in the constructor.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.Context;
import android.content.res.Resources;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.util.OverlayResources;

public final class ThemedResources {
	private Resources resources;
	private OverlayResources themeResources;
	
	public final Resources getResources() {
		return themeResources != null ? themeResources : resources;
	}
	
	public ThemedResources(Context context, Resources resources) {
		this.resources = resources;
		String themeName = LLApp.getInstance().getThemeName();
		// A null theme name leaves themeResources null, so getResources returns the plain
		// resources. The theme name is read only here, so a later change needs a new instance.
		if (themeName != null) {
			this.themeResources = new OverlayResources(this.resources);
			this.themeResources.load(context, themeName);
		}

	}
}
