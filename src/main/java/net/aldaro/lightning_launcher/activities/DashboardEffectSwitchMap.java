package net.aldaro.lightning_launcher.activities;

import net.aldaro.lightning_launcher.config.PageAnimation;
import net.aldaro.lightning_launcher.config.ScreenOrientation;
import net.aldaro.lightning_launcher.views.ResizeHandle;

/**
 * Tables that map enum values to small case numbers starting at 1; unlisted values stay 0.
 */
final class DashboardEffectSwitchMap {
	static final int[] $SwitchMap$net$aldaro$lightning_launcher$config$PageAnimation = new int[PageAnimation.values().length];
	static final int[] $SwitchMap$net$aldaro$lightning_launcher$config$ScreenOrientation;
	static final int[] $SwitchMap$net$aldaro$lightning_launcher$views$ResizeHandle;

	static {
		// Each entry is guarded so a constant missing at runtime leaves its slot at 0 instead of
		// failing class setup.
		try {
			$SwitchMap$net$aldaro$lightning_launcher$config$PageAnimation[PageAnimation.FADE.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			$SwitchMap$net$aldaro$lightning_launcher$config$PageAnimation[PageAnimation.SLIDE_H.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			$SwitchMap$net$aldaro$lightning_launcher$config$PageAnimation[PageAnimation.SLIDE_V.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError) {}
		$SwitchMap$net$aldaro$lightning_launcher$config$ScreenOrientation = new int[ScreenOrientation.values().length];
		try {
			$SwitchMap$net$aldaro$lightning_launcher$config$ScreenOrientation[ScreenOrientation.PORTRAIT.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			$SwitchMap$net$aldaro$lightning_launcher$config$ScreenOrientation[ScreenOrientation.LANDSCAPE.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			$SwitchMap$net$aldaro$lightning_launcher$config$ScreenOrientation[ScreenOrientation.SYSTEM.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError) {}
		$SwitchMap$net$aldaro$lightning_launcher$views$ResizeHandle = new int[ResizeHandle.values().length];
		try {
			// ResizeHandle entries are indexed by the constant minus one, so these constants must
			// run from 1 up to the number of handles.
			$SwitchMap$net$aldaro$lightning_launcher$views$ResizeHandle[ResizeHandle.BOTTOM - 1] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			$SwitchMap$net$aldaro$lightning_launcher$views$ResizeHandle[ResizeHandle.TOP_RIGHT - 1] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			$SwitchMap$net$aldaro$lightning_launcher$views$ResizeHandle[ResizeHandle.TOP_LEFT - 1] = 3;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			$SwitchMap$net$aldaro$lightning_launcher$views$ResizeHandle[ResizeHandle.RIGHT - 1] = 4;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			$SwitchMap$net$aldaro$lightning_launcher$views$ResizeHandle[ResizeHandle.BOTTOM_RIGHT - 1] = 5;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			$SwitchMap$net$aldaro$lightning_launcher$views$ResizeHandle[ResizeHandle.TOP - 1] = 6;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			$SwitchMap$net$aldaro$lightning_launcher$views$ResizeHandle[ResizeHandle.BOTTOM_LEFT - 1] = 7;
		} catch (NoSuchFieldError noSuchFieldError) {}
		try {
			$SwitchMap$net$aldaro$lightning_launcher$views$ResizeHandle[ResizeHandle.LEFT - 1] = 8;
		} catch (NoSuchFieldError noSuchFieldError) {}
	}
}
