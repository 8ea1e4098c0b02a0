/*
 * Deferred step that gives the given ItemLayout FrameLayout layout parameters matching its parent
 * in both width and height.
 */
package net.aldaro.lightning_launcher.activities;

import android.widget.FrameLayout;

import net.aldaro.lightning_launcher.views.ItemLayout;

final class ItemLayoutFillRunnable implements Runnable
{
	final AppDrawerX drawer;
	final ItemLayout layout;
	
	ItemLayoutFillRunnable( AppDrawerX drawer, ItemLayout layout ) 
	{
		this.drawer = drawer;
		this.layout = layout;
	}

	@Override 
	public final void run()
	{
		this.layout.setLayoutParams(new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) );
	}
}
