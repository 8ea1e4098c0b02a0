/*
 * Carries one row of the screens manager: id, preview bitmap, label and selection.
 */
package net.aldaro.lightning_launcher.data;

import android.graphics.Bitmap;

/**
 * One screen as the screens manager lists it; a null label shows the id plus one.
 */
public final class ScreenItem {
	public int id;
	public Bitmap bitmap;
	public String label;
	public boolean selected;

	public ScreenItem(int id, Bitmap bitmap, String label, boolean selected) {
		this.id=id;
		this.bitmap=bitmap;
		this.label=label;
		this.selected=selected;
	}
}
