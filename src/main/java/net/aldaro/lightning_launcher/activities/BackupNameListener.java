/*
 * Handles the OK click of a name dialog over the backup list, turning the trimmed text into a path
 * under AppStorage.backupPath. If no archive is selected, or the selected one is absent on disk,
 * the name starts a BackupTask or, outside backup mode, a restore confirmation. Otherwise the
 * selected archive is renamed to it and the list reloaded.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import net.aldaro.lightning_launcher.data.AppStorage;

import java.io.File;

final class BackupNameListener implements android.content.DialogInterface.OnClickListener {
	final EditText nameField;
	
	final BackupRestore restore;
	
	BackupNameListener(BackupRestore restore, EditText text) {
		this.restore = restore;
		this.nameField = text;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String newName = nameField.getText().toString().trim();
		String newPath = AppStorage.backupPath+"/"+newName;

		File file = this.restore.selectedArchive == null ? null : new File(AppStorage.backupPath+"/"+this.restore.selectedArchive);
		if(file==null || !file.exists()) {
			if(this.restore.backupMode) {
				new BackupTask(restore).execute(new String[] {newPath});
			} else {
				restore.selectedArchive = AppStorage.backupPath+"/"+newName;
				BackupRestore.confirmRestore(restore);
			}
		} else {
			File newFile = new File(newPath);
			file.renameTo(newFile);
			restore.refreshList();
		}
	}
}
