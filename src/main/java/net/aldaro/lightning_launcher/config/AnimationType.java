/*
 * Lists the movements a folder popup can use as it opens or closes.
 */
package net.aldaro.lightning_launcher.config;

/**
 * How a folder popup moves when it opens or closes; NONE adds no movement.
 */
public enum AnimationType {
	OPEN_CLOSE, SLIDE_FROM_LEFT, SLIDE_FROM_RIGHT, SLIDE_FROM_TOP, SLIDE_FROM_BOTTOM, NONE
}
