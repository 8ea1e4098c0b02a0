/*
 * Redisplays the drawer in mode 5 when run, but only if the drawer is still in mode 5 at that
 * moment; otherwise it does nothing.
 */
package net.aldaro.lightning_launcher.activities;

final class AppDrawerStateRunnable implements Runnable
{
	final AppDrawerX drawer;
	
	AppDrawerStateRunnable( AppDrawerX drawer ) 
	{
		this.drawer = drawer;
	}

	@Override
	public final void run()
	{
		if( this.drawer.mode == 5 ) 
		{
			AppDrawerX.showContent( this.drawer, 5, true );
		}
	}
}
