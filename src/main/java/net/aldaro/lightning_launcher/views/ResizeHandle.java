/*
 * Int constants for the eight drag handles of a selected item, numbered 1 to 8 in no order of
 * position. values returns a new array of them in numeric order.
 */
package net.aldaro.lightning_launcher.views;

/**
 * The handles of a selected item that can be dragged to resize it, numbered from 1.
 */
public final class ResizeHandle {
	public static final int BOTTOM=1;
	public static final int TOP_RIGHT=2;
	public static final int TOP_LEFT=3;
	public static final int RIGHT=4;
	public static final int BOTTOM_RIGHT=5;
	public static final int TOP=6;
	public static final int BOTTOM_LEFT=7;
	public static final int LEFT=8;

	public static int[] values() {
		return new int[] { BOTTOM, TOP_RIGHT, TOP_LEFT, RIGHT, BOTTOM_RIGHT, TOP, BOTTOM_LEFT, LEFT };
	}
}
