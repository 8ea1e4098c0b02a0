/*
 * Pairs an action code with its optional text data and is serialized with the settings and the
 * pages.
 */
package net.aldaro.lightning_launcher.data;

import java.io.Serializable;

/**
 * An action run on an event: mode 0 is unset (the global one is used), 1 does nothing, any other
 * value is a DashboardActions code, with its data.
 */
public final class EventAction implements Serializable {
	public int mode;
	public String data;

	/**
	 * Leaves mode at 0 and data at null, so the action counts as unset.
	 */
	public EventAction() {
	}

	public EventAction(int mode, String data) {
		this.mode=mode;
		this.data=data;
	}
}
