/*
 * Stores scripts as serialized ShortcutEntry files named by id in the scripts dir, and shows a
 * dialog to pick one. The registry keeps no state, so every call reads or writes the files. Two
 * reads give separate copies, and a change is seen only after saveScript.
 */
package net.aldaro.lightning_launcher.script;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;

import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.AppStorage;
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
		// Null when the file is missing or can't be read.
		return (ShortcutEntry)ItemUtils.readObject(new File(getScriptsDir(baseDir), String.valueOf(id)));
	}

	public final ArrayList<ShortcutEntry> getScripts(File baseDir) {
		ArrayList<ShortcutEntry> list=new ArrayList<ShortcutEntry>();
		// list gives null when the dir is missing, which leaves the list empty.
		String[] names=getScriptsDir(baseDir).list();
		if(names!=null) {
			for(String n : names) {
				// Every file name must be a number, or Integer.parseInt throws
				// NumberFormatException.
				list.add(getScript(baseDir, Integer.parseInt(n)));
			}
		}
		ItemUtils.sortByName(list);
		return list;
	}

	public final void saveScript(File baseDir, ShortcutEntry script) {
		// The id is the file name, so saving with an id already in use replaces that script.
		ItemUtils.writeObject(new File(getScriptsDir(baseDir), String.valueOf(script.id)), script);
	}

	public final void deleteScript(File baseDir, ShortcutEntry script) {
		// A missing file is ignored because the result of delete isn't checked.
		new File(getScriptsDir(baseDir), String.valueOf(script.id)).delete();
	}

	/**
	 * Lists the scripts with a field for optional data (that of idAndData at first), and tells
	 * the listener of the script picked, with the data, or of a cancel.
	 */
	public static void showPicker(Activity activity, String idAndData, final int type, final ScriptPickerListener listener) {
		// Read each time the picker opens, so it lists the scripts as they are saved now.
		final ArrayList<ShortcutEntry> scripts=getInstance().getScripts(AppStorage.getBaseDir(activity));
		final EditText data=new EditText(activity);
		data.setHint(R.string.sc_data);
		if(idAndData!=null) {
			// Only the data part of the given value fills the field; its id isn't preselected.
			data.setText(ShortcutEntry.decodeIdAndData(idAndData).second);
		}
		new AlertDialog.Builder(activity).setTitle(R.string.sc_pick).setView(data)
			.setAdapter(new ArrayAdapter<ShortcutEntry>(activity, android.R.layout.select_dialog_item, scripts), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String d=data.getText().toString();
					// An empty field sends no data, so the result is the id alone; script 5 with
					// field "x" sends "5/x".
					listener.onScriptPicked(ShortcutEntry.encodeIdAndData(scripts.get(which).id, d.length()==0 ? null : d), type);
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Only a cancel, such as back or a tap outside, calls this. A pick closes the
					// dialog without it.
					listener.onPickCancelled();
				}
			}).show();
	}
}
