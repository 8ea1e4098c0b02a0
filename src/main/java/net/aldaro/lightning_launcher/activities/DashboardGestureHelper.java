/*
 * Holds plain mutable state that callers write: the last touch's coordinates and the pinned flag,
 * stored without checks and read straight from the fields.
 */
package net.aldaro.lightning_launcher.activities;

/**
 * The touch point that edit bar actions start from (a new item goes to its cell), and whether
 * pinned items stay pinned while editing.
 */
final class DashboardGestureHelper {
	float touchX;
	float touchY;
	boolean honourPinned;

	final void setTouchPosition(float x, float y) {
		touchX=x;
		touchY=y;
	}

	final void setHonourPinned(boolean honour) {
		honourPinned=honour;
	}
}
