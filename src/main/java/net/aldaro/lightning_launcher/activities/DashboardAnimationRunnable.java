/*
 * Runs one step of a 200 ms animation each time it is posted, starting from dashboard.animStart.
 * Each step slides the edit bars in or out, resizes the right, bottom and optional extra bars, and
 * scales the container. It then posts dashboard.animRunnable again until progress reaches 1.
 */
package net.aldaro.lightning_launcher.activities;

import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import net.aldaro.lightning_launcher.R;

final class DashboardAnimationRunnable
	implements Runnable {
	final Dashboard dashboard;

	DashboardAnimationRunnable(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public final void run() {
		long elapsed = AnimationUtils.currentAnimationTimeMillis() - dashboard.animStart;
		// Animation progress over 200 ms, from 0 to 1
		float progress = (elapsed <= 200L ? elapsed : 200L) / 200.0f;
		int width = dashboard.container.getWidth();
		int height = dashboard.container.getHeight();
		int barSize = dashboard.getResources().getDimensionPixelSize(R.dimen.eb_bar_size);
		float barOffset;
		// Bars grow from 0 to barSize on entering edit mode with barAnimateEdit, or when the hider
		// is shown with only barAnimateHider set; in all other cases they shrink from barSize to
		// 0.
		if (dashboard.barAnimateEdit && dashboard.editing || !dashboard.barAnimateEdit && dashboard.barAnimateHider && dashboard.hiderShown) {
			barOffset = barSize * progress;
		} else {
			barOffset = barSize * (1.0f - progress);
		}
		// Example: a 1080 by 1920 container, barSize 100 and progress 0.5 while growing give
		// barOffset 50, scaleX 1030/1080 of about 0.954 and scaleY 1870/1920 of about 0.974, so
		// the branch below gives barWidth 50 and barHeight ceil(1920 - 1831.1) = 89.
		float scaleX = (width - barOffset) / width;
		float scaleY = (height - barOffset) / height;
		int barHeight;
		int barWidth;
		// Keep the aspect ratio by using the smaller scale on both axes
		if (scaleX < scaleY) {
			barWidth = Math.round(barOffset);
			barHeight = (int) Math.ceil(height - height * scaleX);
			scaleY = scaleX;
		} else {
			barWidth = (int) Math.ceil(width - width * scaleY);
			barHeight = Math.round(barOffset);
			scaleX = scaleY;
		}
		if (dashboard.barAnimateEdit) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dashboard.rightBar.getLayoutParams();
			layoutParams.width = barWidth;
			layoutParams.bottomMargin = barHeight;
			FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) dashboard.bottomBar.getLayoutParams();
			layoutParams1.height = barHeight;
			layoutParams1.rightMargin = barWidth;
			dashboard.rightBar.requestLayout();
			dashboard.bottomBar.requestLayout();
			if (dashboard.hasExtraBar) {
				FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) dashboard.extraBar.getLayoutParams();
				layoutParams2.width = barWidth;
				layoutParams2.height = barHeight;
				dashboard.extraBar.requestLayout();
			}
		}
		// setScaleX and setScaleY exist only from API 11, so older devices get the bar resize
		// without container scaling.
		if (dashboard.barAnimateHider && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			dashboard.container.setScaleX(scaleX);
			dashboard.container.setScaleY(scaleY);
		}
		if (progress < 1.0f) {
			dashboard.handler.post(dashboard.animRunnable);
		} else if (dashboard.barAnimateEdit && barWidth == 0 && barHeight == 0) {
			dashboard.rightBar.setVisibility(View.GONE);
			dashboard.bottomBar.setVisibility(View.GONE);
			if (dashboard.hasExtraBar) {
				dashboard.extraBar.setVisibility(View.GONE);
			}
		}
	}
}
