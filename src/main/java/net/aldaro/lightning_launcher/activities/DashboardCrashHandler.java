package net.aldaro.lightning_launcher.activities;

import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.ScreenStore;

/**
 * Last resort handler that offers an emailed report, saves data and ends the process.
 */
final class DashboardCrashHandler
	implements Thread.UncaughtExceptionHandler {
	final Dashboard dashboard;

	DashboardCrashHandler(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {
		throwable.printStackTrace();
		String string = "";
		try {
			// If building the report fails, the mail body is empty.
			string = ItemUtils.buildCrashReport(dashboard, throwable);
		} catch (IOException iOException) {
		}
		Intent intent = new Intent("android.intent.action.SEND", Uri.parse("mailto:"));
		// 268435456 is the new task flag, which lets the chooser start on its own task while this
		// process is ending.
		intent.addFlags(268435456);
		intent.putExtra("android.intent.extra.EMAIL", new String[]{"crash-reports@launcher.example"});
		intent.putExtra("android.intent.extra.SUBJECT", "LL just crashed, here is a bug report");
		intent.putExtra("android.intent.extra.TEXT", string);
		intent.setType("message/rfc822");
		dashboard.startActivity(Intent.createChooser(intent, "Crash :-( Please send a bug report by email"));
		// The crash is marked as no longer pending before exiting.
		ItemUtils.setCrashPending(dashboard, false);
		try {
			// Flush errors are swallowed so the process still exits.
			ScreenStore.getInstance().flush();
		} catch (Throwable t) {
		}
		System.exit(1);
	}
}
