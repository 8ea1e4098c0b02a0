/*
 * Lists the orientations the desktop can ask for.
 */
package net.aldaro.lightning_launcher.config;

/**
 * Orientation requested for the desktop; SYSTEM follows the device.
 */
public enum ScreenOrientation {
	PORTRAIT, LANDSCAPE, SYSTEM
}
