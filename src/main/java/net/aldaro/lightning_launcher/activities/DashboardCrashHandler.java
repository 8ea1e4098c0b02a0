/*
 * Uncaught exception handler that builds a crash report and offers it through an email chooser. It
 * then clears the pending crash flag, flushes the screen store and ends the process with status 1.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.ScreenStore;

final class DashboardCrashHandler
	implements Thread.UncaughtExceptionHandler {
	final Dashboard dashboard;

	DashboardCrashHandler(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {
		throwable.printStackTrace();
		// If building the report throws IOException, the email is still offered with an empty
		// body.
		String report = "";
		try {
			report = ItemUtils.buildCrashReport(dashboard, throwable);
		} catch (IOException iOException) {
		}
		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
		// A new task lets the chooser start on its own while this process is ending.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"crash-reports@launcher.example"});
		intent.putExtra(Intent.EXTRA_SUBJECT, "LL just crashed, here is a bug report");
		intent.putExtra(Intent.EXTRA_TEXT, report);
		intent.setType("message/rfc822");
		dashboard.startActivity(Intent.createChooser(intent, "Crash :-( Please send a bug report by email"));
		ItemUtils.setCrashPending(dashboard, false);
		// Any failure while flushing is swallowed so the exit below still runs.
		try {
			ScreenStore.getInstance().flush();
		} catch (Throwable t) {
		}
		System.exit(1);
	}
}
