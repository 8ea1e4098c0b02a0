/*
 * Puts one child view inside this LinearLayout and pads the layout by a BoxPadding. applyBox can
 * be called again with new padding without adding the child a second time.
 */
package net.aldaro.lightning_launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import net.aldaro.lightning_launcher.data.BoxPadding;

/**
 * Holds one child inside a box of padding.
 */
public class BoxLayout extends LinearLayout {

	public BoxLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Makes the view this layout's child, on the first call, and pads it by the box.
	 */
	public final void applyBox(View child, BoxPadding box) {
		if(child.getParent()!=this) {
			addView(child);
		}
		int[] v=box.values;
		// The four values go to setPadding in its left, top, right, bottom order.
		setPadding(v[0], v[1], v[2], v[3]);
	}
}
