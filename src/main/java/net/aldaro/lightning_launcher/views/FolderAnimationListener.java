/*
 * Animation callback for a FolderPopupView. For an exit animation it sets the popup to GONE once
 * the animation ends. For an entry animation it does nothing, and at start or repeat it never
 * acts.
 */
package net.aldaro.lightning_launcher.views;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the folder popup when its exit animation ends.
 */
final class FolderAnimationListener implements Animation.AnimationListener {
	final FolderPopupView view;
	final boolean entering;

	FolderAnimationListener(FolderPopupView view, boolean entering) {
		this.view=view;
		this.entering=entering;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if(!entering) {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
