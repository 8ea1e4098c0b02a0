/*
 * Lists the transitions the desktop can play when the shown page changes.
 */
package net.aldaro.lightning_launcher.config;

/**
 * How the desktop changes from one page to another.
 */
public enum PageAnimation {
	NONE, FADE, SLIDE_H, SLIDE_V
}
