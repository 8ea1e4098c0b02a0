/*
 * Chains two drawer animations: when the listened-to animation ends, the drawer shows its pending
 * nextContent without animating, and the second animation given at construction then plays on the
 * content view.
 */
package net.aldaro.lightning_launcher.activities;

import android.view.animation.Animation;

final class DrawerAnimationListener implements Animation.AnimationListener {
	final Animation animation;

	final AppDrawerX drawer;

	DrawerAnimationListener(AppDrawerX drawer, Animation animation) {
		this.drawer = drawer;
		this.animation = animation;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// empty
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		AppDrawerX.showContent(drawer, drawer.nextContent, false);
		this.drawer.contentView.startAnimation(this.animation);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// empty
	}
}
