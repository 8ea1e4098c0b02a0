/*
 * Rounds each sensor angle, adds the display's current rotation when rotationMethod is set, and
 * stores any change in dashboard.orientation. A change also schedules orientationRunnable after
 * 800 ms. Each change cancels the pending run first, so a quick series of changes leads to one
 * run.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;

final class DashboardOrientationListener
	extends OrientationEventListener {
	final Dashboard dashboard;
	final Display display;

	DashboardOrientationListener(Dashboard dashboard, Context context, Display display) {
		super(context, SensorManager.SENSOR_DELAY_NORMAL);
		this.dashboard = dashboard;
		this.display = display;
	}

	@Override
	public final void onOrientationChanged(int degrees) {
		// An unknown orientation, for example when the device lies flat, is ignored.
		if (degrees == ORIENTATION_UNKNOWN) {
			return;
		}
		// Round the angle to the nearest multiple of 90 degrees
		degrees = ((degrees > 315 ? degrees - 360 : degrees) + 45) / 90 * 90;
		if (dashboard.rotationMethod != null) {
			try {
				// rotationMethod is invoked by reflection on the display. Any failure leaves the
				// rounded angle as it is, and the sum is not wrapped, so 270 plus ROTATION_270
				// gives 540.
				switch ((Integer)dashboard.rotationMethod.invoke(display)) {
					case Surface.ROTATION_90: {
						degrees += 90;
						break;
					}
					case Surface.ROTATION_180: {
						degrees += 180;
						break;
					}
					case Surface.ROTATION_270: {
						degrees += 270;
						break;
					}
					default: {
						break;
					}
				}
			} catch (Exception exception) {}
		}
		if (dashboard.orientation != degrees) {
			dashboard.orientation = degrees;
			dashboard.handler.removeCallbacks(dashboard.orientationRunnable);
			dashboard.handler.postDelayed(dashboard.orientationRunnable, 800L);
		}
	}
}
