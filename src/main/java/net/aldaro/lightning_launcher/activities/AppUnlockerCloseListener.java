/*
 * Click listener that finishes the AppUnlocker activity it was built with, whichever view was
 * clicked.
 */
package net.aldaro.lightning_launcher.activities;

import android.view.View;

final class AppUnlockerCloseListener implements View.OnClickListener
{
	final AppUnlocker unlocker;
	
	AppUnlockerCloseListener( AppUnlocker unlocker ) 
	{
		this.unlocker = unlocker;
	}

	@Override
	public final void onClick( View v )
	{
		this.unlocker.finish();
	}
}
