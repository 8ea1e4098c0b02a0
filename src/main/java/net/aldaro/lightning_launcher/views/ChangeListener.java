/*
 * Callback interface that passes an int code for what changed; each caller sets what the codes
 * mean.
 */
package net.aldaro.lightning_launcher.views;

/**
 * Told that something changed, with a code saying what.
 */
public interface ChangeListener {
	void onChange(int what);
}
