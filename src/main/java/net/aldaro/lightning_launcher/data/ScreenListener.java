/*
 * Receives page events. Screen calls the item, change, open and close methods, and the add and
 * remove calls come after the page is saved.
 */
package net.aldaro.lightning_launcher.data;

public interface ScreenListener {
	void onScreenChanged(Screen screen);
	void onItemAdded(Screen screen, Item item);
	void onItemRemoved(Screen screen, Item item);
	void onItemChanged(Screen screen, Item item);
	void onScreenReloaded(Screen screen);
	void onLayoutChanged();
	void onScreenOpened(Screen screen);
	void onScreenClosed(Screen screen);
}
