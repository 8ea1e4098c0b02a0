package net.aldaro.lightning_launcher.activities;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.ScreenStore;

/**
 * Writes the whole base dir (settings, pages, scripts, styles, fonts) as one zip archive.
 */
final class BackupTask extends AsyncTask<String, Void, Boolean> {
	final BackupRestore restore;

	BackupTask(BackupRestore restore) {
		this.restore=restore;
	}

	@Override
	protected Boolean doInBackground(String... paths) {
		ScreenStore.getInstance().flush();
		new File(paths[0]).getParentFile().mkdirs();
		try (ZipOutputStream out=new ZipOutputStream(new FileOutputStream(paths[0]))) {
			add(out, AppStorage.getBaseDir(restore), "", new byte[4096]);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static void add(ZipOutputStream out, File dir, String prefix, byte[] buffer) throws IOException {
		for(File f : dir.listFiles()) {
			if(f.isDirectory()) {
				add(out, f, prefix+f.getName()+"/", buffer);
			} else {
				out.putNextEntry(new ZipEntry(prefix+f.getName()));
				try (InputStream in=new FileInputStream(f)) {
					ItemUtils.copy(buffer, in, out);
				}
				out.closeEntry();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		Toast.makeText(restore, ok ? R.string.br_done : R.string.br_failed, Toast.LENGTH_SHORT).show();
		restore.refreshList();
	}
}
