/*
 * Caches loaded pages so that each base dir and id maps to one shared Screen instance. Every
 * method locks the store, so pages load once even when several threads ask for them. Changes made
 * through a Screen stay in that cached instance, and flush writes all of them.
 */
package net.aldaro.lightning_launcher.data;

import java.io.File;
import java.util.ArrayList;

/**
 * The screens loaded so far, each read once from its folder.
 */
public final class ScreenStore {
	private static ScreenStore instance;
	private final ArrayList<Screen> screens=new ArrayList<Screen>();

	public static synchronized ScreenStore getInstance() {
		if(instance==null) {
			instance=new ScreenStore();
		}
		return instance;
	}

	/**
	 * Matches on both id and base dir, so the same id under two dirs gives two screens.
	 */
	public synchronized Screen getScreen(File screensDir, int id) {
		for(Screen s : screens) {
			if(s.id==id && s.baseDir.equals(screensDir)) {
				return s;
			}
		}
		// On a miss the page is read from disk, and a default file may be written.
		Screen s=Screen.load(screensDir, id);
		screens.add(s);
		return s;
	}

	public synchronized ArrayList<Screen> getScreens() {
		// Returns a copy, so callers can iterate while other pages load.
		return new ArrayList<Screen>(screens);
	}

	public synchronized void deleteScreen(File screensDir, int id) {
		// getScreen loads the page first if it isn't cached, then the page is dropped from the
		// cache and its folder deleted.
		Screen s=getScreen(screensDir, id);
		screens.remove(s);
		ItemUtils.deleteRecursive(s.getFolder());
	}

	public synchronized void clear() {
		// Only empties the cache; the next getScreen reads the page from disk again.
		screens.clear();
	}

	public synchronized void flush() {
		for(Screen s : screens) {
			s.save();
		}
	}
}
