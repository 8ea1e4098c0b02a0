/*
 * Lists the horizontal placements; FolderProperties uses one for the popup.
 */
package net.aldaro.lightning_launcher.data;

public enum HorizontalAlignment {
	LEFT, CENTER, RIGHT, CUSTOM
}
