/*
 * Runs a restore off the main thread. doInBackground wipes the base dir and extracts every zip
 * entry into it, returning whether this finished without an IOException. onPostExecute then
 * reports the outcome on the main thread and, on success, reloads the app's data and starts the
 * Dashboard in a fresh task.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.ItemUtils;

/**
 * Replaces the base dir's content with an archive's (a name in the backup folder or a full path),
 * then reloads the app's data and starts the Dashboard anew.
 */
final class RestoreTask extends AsyncTask<String, Void, Boolean> {
	final BackupRestore restore;

	RestoreTask(BackupRestore restore) {
		this.restore=restore;
	}

	@Override
	protected Boolean doInBackground(String... paths) {
		File file=new File(paths[0]);
		// A relative argument such as "x.zip" names a file inside the backup folder; an absolute
		// path is used as given.
		if(!file.isAbsolute()) {
			file=new File(AppStorage.backupPath, paths[0]);
		}
		File base=AppStorage.getBaseDir(restore);
		try (ZipFile zip=new ZipFile(file)) {
			// Old content is deleted only after the zip has opened, so a missing or unreadable
			// archive leaves the base dir untouched.
			for(File f : base.listFiles()) {
				ItemUtils.deleteRecursive(f);
			}
			// One buffer serves every entry's copy.
			byte[] buffer=new byte[4096];
			for(Enumeration<? extends ZipEntry> e=zip.entries(); e.hasMoreElements(); ) {
				ZipEntry entry=e.nextElement();
				File to=new File(base, entry.getName());
				// Parent folders are created first because an entry's name can include subfolders.
				to.getParentFile().mkdirs();
				try (InputStream in=zip.getInputStream(entry); OutputStream out=new FileOutputStream(to)) {
					ItemUtils.copy(buffer, in, out);
				}
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		// On failure only the toast shows, and the restore screen stays open.
		Toast.makeText(restore, ok ? R.string.br_done : R.string.br_failed, Toast.LENGTH_SHORT).show();
		if(ok) {
			LLApp.getInstance().reload();
			// NEW_TASK together with CLEAR_TASK drops the existing task, so the Dashboard starts
			// over on the reloaded data instead of resuming old activities.
			restore.startActivity(new Intent(restore, Dashboard.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));
			restore.finish();
		}
	}
}
