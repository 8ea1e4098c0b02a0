/*
 * Wraps a call to the drawer's updateLayout in a Runnable so that it can be posted and run later.
 */
package net.aldaro.lightning_launcher.activities;

final class AppDrawerUpdateRunnable implements Runnable
{
	final AppDrawerX drawer;
	
	AppDrawerUpdateRunnable( AppDrawerX drawer ) 
	{
		this.drawer = drawer;
	}

	@Override
	public final void run()
	{
		this.drawer.updateLayout();
	}
}
