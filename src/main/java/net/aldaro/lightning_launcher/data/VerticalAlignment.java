/*
 * Lists the vertical placements; FolderProperties uses one for the popup.
 */
package net.aldaro.lightning_launcher.data;

public enum VerticalAlignment {
	TOP, MIDDLE, BOTTOM, CUSTOM
}
