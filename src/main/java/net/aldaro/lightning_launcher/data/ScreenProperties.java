/*
 * Holds a page's own event actions and its rearrange flag, stored as the second element of each
 * page's data. An unset action, mode 0, leaves the global one in force.
 */
package net.aldaro.lightning_launcher.data;

import java.io.Serializable;

/**
 * Behaviour of a page: its own screen on and off actions, and whether placing an item
 * rearranges the others.
 */
public final class ScreenProperties implements Serializable {
	public EventAction screenOn=new EventAction();
	public EventAction screenOff=new EventAction();
	public boolean rearrangeItems;
}
