/*
 * Receives the plug-in host's fire broadcast and turns its saved bundle into an activity start. A
 * bundle with "i" becomes a parsed intent URI; any other bundle goes to the Dashboard as extras,
 * as it stands.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.net.URISyntaxException;

/**
 * The Locale/Tasker plug-in's receiver: the host fires a saved setting, the bundle Shortcuts
 * returned, and it runs as a shortcut would: "a"/"d" as the Dashboard's own extras, or "i" an
 * intent URI started as such.
 */
public final class FireSettingReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle b=intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		try {
			Intent run=b.containsKey("i") ? Intent.parseUri(b.getString("i"), 0) : new Intent(context, Dashboard.class).putExtras(b);
			// A receiver's context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to
			// start an activity from it.
			context.startActivity(run.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (URISyntaxException e) {
			// A malformed URI is only logged, and nothing is started.
			e.printStackTrace();
		}
	}
}
