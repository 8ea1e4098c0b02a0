/*
 * Holds four paddings in one int array, all zero at first, and is serialized with the folder
 * settings.
 */
package net.aldaro.lightning_launcher.data;

import java.io.Serializable;

/**
 * Left, top, right and bottom padding of a box.
 */
public final class BoxPadding implements Serializable {
	public int[] values=new int[4];
}
