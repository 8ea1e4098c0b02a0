/*
 * A shortcut item that stores its intent as a URI string, so the item serializes, and parses it
 * back on each read.
 */
package net.aldaro.lightning_launcher.data;

import android.content.Intent;

import java.io.File;
import java.net.URISyntaxException;

/**
 * An item that starts an intent, kept as its URI.
 */
public class ShortcutItem extends Item {
	private String intentUri;

	public ShortcutItem(int id, String label, Intent intent) {
		super(id, label);
		intentUri=intent.toUri(0);
	}

	public final Intent getIntent() {
		try {
			// Each call gives a new Intent, so changes to it don't reach the item.
			return Intent.parseUri(intentUri, 0);
		} catch (URISyntaxException e) {
			// A URI that doesn't parse gives an empty intent. With no component, the drawer sync
			// removes such an item.
			return new Intent();
		}
	}

	public final File getDefaultIconFile(File iconsDir) {
		// For example, id 12 gives 12.png.
		return new File(iconsDir, id+".png");
	}
}
