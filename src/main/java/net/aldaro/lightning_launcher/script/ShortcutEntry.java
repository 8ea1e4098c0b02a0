/*
 * Holds one script, saved as its own serialized file. It can pack its id with optional data into
 * one string and unpack it again, and the picker uses that form.
 */
package net.aldaro.lightning_launcher.script;

import android.util.Pair;

import java.io.Serializable;

/**
 * A script: its id, name, text and flags (1: disabled).
 */
public final class ShortcutEntry implements Serializable {
	public int id;
	public String name;
	public String text;
	public int flags;

	/**
	 * Sets or clears the given bits; flags 0 with setFlag(1, true) gives 1.
	 */
	public final void setFlag(int flag, boolean on) {
		if(on) {
			flags|=flag;
		} else {
			flags&=~flag;
		}
	}

	public final boolean hasFlag(int flag) {
		return (flags&flag)!=0;
	}

	@Override
	public final String toString() {
		// The picker's list shows this text, so entries appear by name.
		return name;
	}

	/**
	 * The id, then the data after a slash when there is some.
	 */
	public static String encodeIdAndData(int id, String data) {
		// Id 5 with data "x" gives "5/x", and null data gives "5". Empty data still adds the
		// slash, so the picker passes null for an empty field.
		return data==null ? String.valueOf(id) : id+"/"+data;
	}

	public static Pair<Integer, String> decodeIdAndData(String idAndData) {
		// Only the first slash splits, so the data may hold slashes: "5/a/b" gives 5 and "a/b". An
		// id that isn't a number throws NumberFormatException.
		int slash=idAndData.indexOf('/');
		if(slash==-1) {
			return new Pair<Integer, String>(Integer.parseInt(idAndData), null);
		}
		return new Pair<Integer, String>(Integer.parseInt(idAndData.substring(0, slash)), idAndData.substring(slash+1));
	}
}
