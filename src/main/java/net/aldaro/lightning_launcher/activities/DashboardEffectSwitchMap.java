/*
 * Builds three lookup tables once, at class initialisation. They turn a PageAnimation ordinal, a
 * ScreenOrientation ordinal or a ResizeHandle constant into a case number counted from 1. Slots
 * without an entry keep the default 0.
 */
package net.aldaro.lightning_launcher.activities;

import net.aldaro.lightning_launcher.config.PageAnimation;
import net.aldaro.lightning_launcher.config.ScreenOrientation;
import net.aldaro.lightning_launcher.views.ResizeHandle;

final class DashboardEffectSwitchMap {
	/**
	 * Only this array is sized at its declaration; the other two are created inside the static
	 * block before their first store.
	 */
	static final int[] PAGE_ANIMATION = new int[PageAnimation.values().length];
	static final int[] SCREEN_ORIENTATION;
	static final int[] RESIZE_HANDLE;

	static {
		// Each store has its own try, so a constant missing at run time throws NoSuchFieldError
		// that leaves just its slot at 0 instead of failing the whole initialiser.
		try {
			PAGE_ANIMATION[PageAnimation.FADE.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			PAGE_ANIMATION[PageAnimation.SLIDE_H.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			PAGE_ANIMATION[PageAnimation.SLIDE_V.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError) {}
		SCREEN_ORIENTATION = new int[ScreenOrientation.values().length];
		try {
			SCREEN_ORIENTATION[ScreenOrientation.PORTRAIT.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			SCREEN_ORIENTATION[ScreenOrientation.LANDSCAPE.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			SCREEN_ORIENTATION[ScreenOrientation.SYSTEM.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError) {}
		RESIZE_HANDLE = new int[ResizeHandle.values().length];
		try {
			// ResizeHandle values are used as int constants counted from 1, so each is lowered by
			// one to index the array; a constant of 1 lands in slot 0.
			RESIZE_HANDLE[ResizeHandle.BOTTOM - 1] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			RESIZE_HANDLE[ResizeHandle.TOP_RIGHT - 1] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			RESIZE_HANDLE[ResizeHandle.TOP_LEFT - 1] = 3;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			RESIZE_HANDLE[ResizeHandle.RIGHT - 1] = 4;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			RESIZE_HANDLE[ResizeHandle.BOTTOM_RIGHT - 1] = 5;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			RESIZE_HANDLE[ResizeHandle.TOP - 1] = 6;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			RESIZE_HANDLE[ResizeHandle.BOTTOM_LEFT - 1] = 7;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			RESIZE_HANDLE[ResizeHandle.LEFT - 1] = 8;
		} catch (NoSuchFieldError noSuchFieldError) {}
	}
}
