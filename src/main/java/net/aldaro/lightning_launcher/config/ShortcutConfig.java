/*
 * Holds the default label look of a page's items and lives inside ScreenConfig.
 * ItemUtils.shouldShowItemsLabel reads labelVisibility from it.
 */
package net.aldaro.lightning_launcher.config;

import java.io.Serializable;

/**
 * Look of the items of a page: label colour, font (a file name in the font dir, null for the
 * system default, "" for the app's typeface) and whether labels show.
 */
public final class ShortcutConfig implements Serializable {
	public int labelFontColor=0xffffffff;
	public String labelFont;
	public boolean labelVisibility=true;
}
