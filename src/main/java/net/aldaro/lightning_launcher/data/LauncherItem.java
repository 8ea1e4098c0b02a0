/*
 * A folder item that points at its content page by index and owns the popup settings, which are
 * serialized with the item.
 */
package net.aldaro.lightning_launcher.data;

import net.aldaro.lightning_launcher.config.FolderProperties;

/**
 * A folder: an item whose content is its own page.
 */
public class LauncherItem extends Item {
	private final int pageIndex;
	/**
	 * The reference is final but the object is not: callers change the returned settings in place.
	 */
	private final FolderProperties folderProperties=new FolderProperties();

	public LauncherItem(int id, String label, int pageIndex) {
		super(id, label);
		this.pageIndex=pageIndex;
	}

	public final FolderProperties getFolderProperties() {
		return folderProperties;
	}

	public final int getPageIndex() {
		return pageIndex;
	}
}
