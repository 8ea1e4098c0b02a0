package net.aldaro.lightning_launcher.activities;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;

/**
 * Tracks device rotation and updates the dashboard orientation after it settles.
 */
final class DashboardOrientationListener
	extends OrientationEventListener {
	final Dashboard dashboard;
	final Display display;

	DashboardOrientationListener(Dashboard dashboard, Context context, Display display) {
		// The value 3 is the sensor rate passed to OrientationEventListener.
		super(context, 3);
		this.dashboard = dashboard;
		this.display = display;
	}

	@Override
	public final void onOrientationChanged(int n) {
		// -1 means the orientation is unknown, for example when the device lies flat, and is
		// ignored.
		if (n == -1) {
			return;
		}
		// Round the angle to the nearest multiple of 90 degrees
		n = ((n > 315 ? n - 360 : n) + 45) / 90 * 90;
		// The display's own rotation is added when it can be read; if the call fails, the raw
		// angle is kept.
		if (dashboard.rotationMethod != null) {
			try {
				switch ((Integer)dashboard.rotationMethod.invoke(display)) {
					case 1: {
						n += 90;
						break;
					}
					case 2: {
						n += 180;
						break;
					}
					case 3: {
						n += 270;
						break;
					}
					default: {
						break;
					}
				}
			} catch (Exception exception) {}
		}
		if (dashboard.orientation != n) {
			dashboard.orientation = n;
			// Each new value restarts an 800 ms delay, so the layouts update only once the angle
			// stops changing.
			dashboard.handler.removeCallbacks(dashboard.orientationRunnable);
			dashboard.handler.postDelayed(dashboard.orientationRunnable, 800L);
		}
	}
}
