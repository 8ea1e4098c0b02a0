/*
 * Reads and writes the bundle extras a plug-in host uses for variable replacement. One method
 * checks whether the host said in its start extras that it can replace variables. The other names
 * the keys of the saved bundle to replace in. The capability extra is a bit mask tested against
 * one bit, and the keys go into one string.
 */
package net.aldaro.lightning_launcher.data;

import android.os.Bundle;

/**
 * Locale/Tasker plug-in conventions for variable replacement in a plug-in's bundle.
 */
public final class TaskerSupport {
	private static final String EXTRA_HOST_CAPABILITIES="net.dinglisch.android.tasker.extras.HOST_CAPABILITIES";
	// host capability bit: replaces variables in the plug-in's setting bundle
	private static final int CAPABILITY_SETTING_VARIABLE_REPLACEMENT=8;
	private static final String EXTRA_REPLACE_KEYS="net.dinglisch.android.tasker.extras.VARIABLE_REPLACE_KEYS";

	/**
	 * True when the host says in the extras it started the plug-in with that it replaces
	 * variables.
	 */
	public static boolean supportsVariableReplacement(Bundle extras) {
		// Capabilities 12 have bit 8 set and give true, 4 gives false, and a missing extra reads
		// as 0.
		return extras!=null && (extras.getInt(EXTRA_HOST_CAPABILITIES, 0)&CAPABILITY_SETTING_VARIABLE_REPLACEMENT)!=0;
	}

	/**
	 * Names the bundle keys whose values the host is to replace variables in, space separated.
	 */
	public static void setVariableReplaceKeys(Bundle bundle, String[] keys) {
		// Joins the keys with single spaces and no trailing space, so "a" and "b" give "a b". An
		// empty array stores an empty string.
		StringBuilder sb=new StringBuilder();
		for(String k : keys) {
			if(sb.length()>0) {
				sb.append(' ');
			}
			sb.append(k);
		}
		bundle.putString(EXTRA_REPLACE_KEYS, sb.toString());
	}
}
