package net.aldaro.lightning_launcher.activities;

import android.os.AsyncTask;

final class BackupTask extends AsyncTask<String, Void, Boolean> {
	final BackupRestore restore;

	BackupTask(BackupRestore restore, byte unused) {
		this.restore=restore;
	}

	@Override
	protected Boolean doInBackground(String... paths) {
		// TODO issue 9
		return false;
	}
}
