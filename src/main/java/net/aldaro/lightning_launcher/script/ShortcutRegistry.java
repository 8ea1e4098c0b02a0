package net.aldaro.lightning_launcher.script;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;

import net.aldaro.lightning_launcher.data.ItemUtils;

/**
 * The scripts, one file each in the scripts folder of the base dir.
 */
public final class ShortcutRegistry {
	private static ShortcutRegistry instance;

	public static synchronized ShortcutRegistry getInstance() {
		if(instance==null) {
			instance=new ShortcutRegistry();
		}
		return instance;
	}

	static File getScriptsDir(File baseDir) {
		return new File(baseDir, "scripts");
	}

	public final ShortcutEntry getScript(File baseDir, int id) {
		return (ShortcutEntry)ItemUtils.readObject(new File(getScriptsDir(baseDir), String.valueOf(id)));
	}

	public final ArrayList<ShortcutEntry> getScripts(File baseDir) {
		ArrayList<ShortcutEntry> list=new ArrayList<ShortcutEntry>();
		String[] names=getScriptsDir(baseDir).list();
		if(names!=null) {
			for(String n : names) {
				list.add(getScript(baseDir, Integer.parseInt(n)));
			}
		}
		ItemUtils.sortByName(list);
		return list;
	}

	public final void saveScript(File baseDir, ShortcutEntry script) {
		ItemUtils.writeObject(new File(getScriptsDir(baseDir), String.valueOf(script.id)), script);
	}

	public final void deleteScript(File baseDir, ShortcutEntry script) {
		new File(getScriptsDir(baseDir), String.valueOf(script.id)).delete();
	}

	public static void showPicker(Activity activity, String idAndData, int type, ScriptPickerListener listener) {
		// TODO issue 8
	}
}
