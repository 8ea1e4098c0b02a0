/*
 * Dialog click handler that deletes the file named by the activity's selectedArchive from the
 * backup directory and then reloads the list, whichever button was pressed.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;

import net.aldaro.lightning_launcher.data.AppStorage;

import java.io.File;

final class DeleteArchiveListener implements android.content.DialogInterface.OnClickListener {
	final BackupRestore restore;

	DeleteArchiveListener(BackupRestore restore) {
		this.restore = restore;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		File file = new File(AppStorage.backupPath+"/"+this.restore.selectedArchive);
		file.delete();
		restore.refreshList();
	}
}
