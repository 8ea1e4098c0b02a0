/*
 * Routes every resource lookup through one ThemedResources, built on the first getResources call
 * around the platform's resources and reused after that.
 */
package net.aldaro.lightning_launcher.activities;

import android.app.ListActivity;
import android.content.res.Resources;

/**
 * A list activity whose resources come through the app's theme.
 */
public class ResourceWrapperListActivity extends ListActivity {
	private ThemedResources themedResources;

	@Override
	public Resources getResources() {
		// Built once per list activity instance; every later call returns the same wrapper's
		// resources.
		if(themedResources==null) {
			themedResources=new ThemedResources(this, super.getResources());
		}
		return themedResources.getResources();
	}
}
