/*
 * Holds a page's grid size and the default look of its items, stored as the first element of each
 * page's saved data.
 */
package net.aldaro.lightning_launcher.config;

import java.io.Serializable;

/**
 * Look of a page: its grid and the default look of its items.
 */
public final class ScreenConfig implements Serializable {
	/**
	 * ItemUtils uses the column count to turn a cell index into cellX and cellY when it places new
	 * apps in the drawer.
	 */
	public int gridColumns=4;
	public int gridRows=5;
	public ShortcutConfig defaultShortcutConfig=new ShortcutConfig();
}
