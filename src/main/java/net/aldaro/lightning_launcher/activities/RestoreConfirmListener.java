/*
 * Dialog click handler that starts a RestoreTask on the activity's current selectedArchive,
 * whichever button was pressed.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;

final class RestoreConfirmListener implements android.content.DialogInterface.OnClickListener {
	final BackupRestore restore;

	RestoreConfirmListener(BackupRestore restore) {
		this.restore = restore;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new RestoreTask(this.restore).execute(new String[] {this.restore.selectedArchive});
	}
}
