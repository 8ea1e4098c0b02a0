/*
 * A folder item that keeps its page index like any other folder and adds no state of its own.
 */
package net.aldaro.lightning_launcher.data;

/**
 * A folder shown in place on its page rather than as a popup.
 */
public final class EmbeddedFolder extends LauncherItem {
	public EmbeddedFolder(int id, String label, int pageIndex) {
		super(id, label, pageIndex);
	}
}
