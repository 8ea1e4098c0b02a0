/*
 * Declares one refresh callback that implementing types must provide.
 */
package net.aldaro.lightning_launcher.views;

public interface Refreshable {
	void refresh();
}
