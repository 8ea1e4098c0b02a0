/*
 * Holds the app-wide settings as one serializable object: page order and names, special page ids,
 * the global event actions, bit switches and look choices. ItemUtils reads the page order, the
 * page names and currentScreen from it through LLApp.
 */
package net.aldaro.lightning_launcher.config;

import java.io.Serializable;

import net.aldaro.lightning_launcher.data.EventAction;

/**
 * Global settings, saved as one file in the base dir by LLApp.
 */
public final class Settings implements Serializable {
	// parallel arrays: name i belongs to the screen id at position i, null when unnamed
	public int[] screensOrder=new int[] { 0 };
	public String[] screensNames=new String[] { null };
	public int homeScreen;
	/**
	 * ItemUtils returns this as both the default page and the current page.
	 */
	public int currentScreen;
	public int lockScreen=-1;
	public EventAction screenOn=new EventAction();
	public EventAction screenOff=new EventAction();
	// 2 is the edit mode action: a long tap on an item starts editing; 1 (nothing) locks the app
	public EventAction itemLongTap=new EventAction(2, null);
	public int hints;
	public int switches;
	public boolean honourPinnedItemsEdit;
	public PageAnimation pageAnimation=PageAnimation.FADE;
	public ScreenOrientation orientation=ScreenOrientation.SYSTEM;
	public String themeName;

	/**
	 * Sets or clears the given bits and leaves the other bits as they are. For example, switches 5
	 * with bit 4 and on false gives 1.
	 */
	public final void setSwitch(int bit, boolean on) {
		if(on) {
			switches|=bit;
		} else {
			switches&=~bit;
		}
	}
}
