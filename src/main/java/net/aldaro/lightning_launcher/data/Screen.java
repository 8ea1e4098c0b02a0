/*
 * Holds one page's items and look, saves them to disk and tells registered listeners of each
 * change. Adding and removing save the whole page before notifying, so listeners see a state
 * already stored. Instances come from ScreenStore, which calls load once per id and base dir;
 * building a Screen directly bypasses that cache. The rotation and transform fields are only held
 * here for the views.
 */
package net.aldaro.lightning_launcher.data;

import android.graphics.Matrix;

import java.io.File;
import java.util.ArrayList;

import net.aldaro.lightning_launcher.config.ScreenConfig;

/**
 * One page of items, saved in its own folder: desktop pages 0..98, the app drawer 99, folder
 * pages above 99.
 */
public class Screen {
	public int id;
	public File baseDir;
	public ScreenConfig config=new ScreenConfig();
	public ScreenProperties properties=new ScreenProperties();
	public ArrayList<Item> items=new ArrayList<Item>();
	/**
	 * Listeners are called on a copy of this list, so a listener may add or remove itself while it
	 * is being told.
	 */
	public ArrayList<ScreenListener> listeners=new ArrayList<ScreenListener>();
	// rotation and transform of the layout showing this screen, to map touches and draw items
	public int rotationX;
	public int rotationY;
	public float rotationCos=1;
	public float rotationSin;
	public Matrix transform=new Matrix();
	public Matrix inverseTransform=new Matrix();

	public Screen() {
	}

	public void addListener(ScreenListener listener) {
		listeners.add(listener);
	}

	public void removeListener(ScreenListener listener) {
		listeners.remove(listener);
	}

	public void setRotationParams(int x, int y, float cos, float sin) {
		rotationX=x;
		rotationY=y;
		rotationCos=cos;
		rotationSin=sin;
	}

	public void setTransform(Matrix m, Matrix inverse) {
		// set copies the values into the held matrices, so later changes to m or inverse don't
		// reach this screen.
		transform.set(m);
		inverseTransform.set(inverse);
	}

	public final int nextItemId() {
		// Starting at -1 gives 0 for an empty page; ids 0, 3 and 1 give 4.
		int max=-1;
		for(Item i : items) {
			max=Math.max(max, i.id);
		}
		return max+1;
	}

	public final void addItem(Item item) {
		// Sets the item's screenId to this page, so later saves and lookups by screenId find it
		// here.
		item.screenId=id;
		items.add(item);
		save();
		for(ScreenListener l : new ArrayList<ScreenListener>(listeners)) {
			l.onItemAdded(this, item);
		}
	}

	/**
	 * Stores the item in the screen that holds it, then tells the listeners.
	 */
	public final void updateItem(Item item) {
		// Saves the page that the item's screenId names, taken from the store; for an item of this
		// page that is this screen.
		ScreenStore.getInstance().getScreen(baseDir, item.screenId).save();
		for(ScreenListener l : new ArrayList<ScreenListener>(listeners)) {
			l.onItemChanged(this, item);
		}
	}

	public final void removeItem(Item item) {
		// Item doesn't override equals, so the same instance must be passed.
		items.remove(item);
		save();
		for(ScreenListener l : new ArrayList<ScreenListener>(listeners)) {
			l.onItemRemoved(this, item);
		}
	}

	public final void refresh() {
		for(ScreenListener l : new ArrayList<ScreenListener>(listeners)) {
			l.onScreenChanged(this);
		}
	}

	public final void onShow() {
		for(ScreenListener l : new ArrayList<ScreenListener>(listeners)) {
			l.onScreenOpened(this);
		}
	}

	public final void onHide() {
		for(ScreenListener l : new ArrayList<ScreenListener>(listeners)) {
			l.onScreenClosed(this);
		}
	}

	public final ItemContainer findItem(int id) {
		for(Item i : items) {
			if(i.id==id) {
				return new ItemContainer(this, i);
			}
		}
		return null;
	}

	final File getFolder() {
		return new File(AppStorage.getScreenIdsDir(baseDir), String.valueOf(id));
	}

	public final File getIconsDir() {
		return new File(getFolder(), "icons");
	}

	public final File getPreviewFile() {
		// The preview is the file named "icon" in the screen's own folder, beside the page data.
		return getIconFile(baseDir, id);
	}

	/**
	 * The screen's icon file.
	 */
	public static File getIconFile(File screensDir, int id) {
		// For example, id 3 gives pages/3/icon under the screens dir.
		return new File(new File(AppStorage.getScreenIdsDir(screensDir), String.valueOf(id)), "icon");
	}

	/**
	 * Makes a new empty screen with the first free id, or returns -1 when none is left.
	 */
	public static int create(File screensDir, boolean folder) {
		File ids=AppStorage.getScreenIdsDir(screensDir);
		// The first id with no folder yet is taken, counting from 100 for folder pages and from 0
		// for desktop pages.
		int id=folder ? 100 : 0;
		while(new File(ids, String.valueOf(id)).exists()) {
			id++;
		}
		// A desktop page never gets an id above 98.
		if(!folder && id>98) {
			return -1;
		}
		// Loading through the store writes the empty page and so creates its folder, which makes
		// the next create skip this id.
		ScreenStore.getInstance().getScreen(screensDir, id);
		return id;
	}

	public final void save() {
		File folder=getFolder();
		folder.mkdirs();
		// The array holds config, properties and items in that order, and load reads the same
		// positions.
		ItemUtils.writeObject(new File(folder, "screen"), new Object[] { config, properties, items });
	}

	static Screen load(File screensDir, int id) {
		Screen s=new Screen();
		s.id=id;
		s.baseDir=screensDir;
		Object[] data=(Object[])ItemUtils.readObject(new File(s.getFolder(), "screen"));
		// A missing or unreadable file gives a new page with defaults, which is written at once.
		if(data==null) {
			s.save();
		} else {
			s.config=(ScreenConfig)data[0];
			s.properties=(ScreenProperties)data[1];
			s.items=(ArrayList<Item>)data[2];
		}
		return s;
	}
}
