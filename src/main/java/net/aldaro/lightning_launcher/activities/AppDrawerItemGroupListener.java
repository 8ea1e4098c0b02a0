/*
 * Presents a list of items drawn from several screens as one Screen and relays events between
 * those screens and the drawer. When a listener is added or removed, it collects the distinct
 * screen ids of its items into ids and registers or unregisters itself on each of those screens
 * through ScreenStore, so their change events arrive here. Rotation and transform settings given
 * to it are copied to the same set of screens. Item and screen events are forwarded to the most
 * recently added listener, with this object as the source, and the drawer then redisplays its
 * current mode.
 */
package net.aldaro.lightning_launcher.activities;

import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import net.aldaro.lightning_launcher.config.ScreenConfig;
import net.aldaro.lightning_launcher.data.Item;
import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.Screen;
import net.aldaro.lightning_launcher.data.ScreenListener;
import net.aldaro.lightning_launcher.data.ScreenStore;

final class AppDrawerItemGroupListener extends Screen implements ScreenListener
{
	/**
	 * Distinct screen ids of the items. It is rebuilt on each addListener and removeListener, and
	 * setRotationParams and setTransform use whatever set was built last, so it is empty until one
	 * of those has run.
	 */
	private HashSet ids;
	final AppDrawerX drawer;
	
	public AppDrawerItemGroupListener( AppDrawerX drawer, ScreenConfig settings, ArrayList items ) 
	{
		super();
		this.drawer = drawer;
		config = settings;
		this.items = items;
		// The baseDir is shared with the drawer so that ScreenStore lookups go through the same
		// directory for every source screen.
		id = 99;
		baseDir = drawer.baseDir;
		ids = new HashSet();
	}

	// also listen to the screens the items belong to
	@Override
	public final void addListener( ScreenListener listener )
	{
		// Rebuilt from the current items; the HashSet keeps each screen id once. Example: items on
		// screens 1, 1 and 4 give ids {1, 4}, so screen 1 is subscribed only once.
		this.ids.clear();
		Iterator<Item> iterator = this.items.iterator();
		while( iterator.hasNext() ) 
		{
			Item i = iterator.next();
			this.ids.add( ItemUtils.getScreenId( i ) );
		}
		ScreenStore ss = ScreenStore.getInstance();
		Iterator<Integer> iterator2 = this.ids.iterator();
		while( iterator2.hasNext() ) 
		{
			Integer s = iterator2.next();
			// This object subscribes itself, not the caller's listener, so the source screens
			// report here and the handlers below forward the events.
			ss.getScreen( drawer.baseDir, s ).addListener( this );
		}
		super.addListener( listener );
	}

	@Override
	public final void removeListener( ScreenListener listener )
	{
		// Recomputed from the items as they are now, in the same way as addListener.
		this.ids.clear();
		Iterator<Item> iterator = this.items.iterator();
		while( iterator.hasNext() ) 
		{
			Item i = iterator.next();
			this.ids.add( ItemUtils.getScreenId( i ) );
		}
		ScreenStore ss = ScreenStore.getInstance();
		Iterator<Integer> iterator2 = this.ids.iterator();
		while( iterator2.hasNext() ) 
		{
			Integer s = iterator2.next();
			ss.getScreen( drawer.baseDir, s ).removeListener( this );
		}
		super.removeListener( listener );
	}

	@Override
	public final void setRotationParams( int x, int y, float cosAngle, float sinAngle )
	{
		// The group's own parameters are set first, then each screen in ids gets the same values.
		super.setRotationParams( x, y, cosAngle, sinAngle );
		ScreenStore ss = ScreenStore.getInstance();
		Iterator<Integer> iterator = this.ids.iterator();
		while( iterator.hasNext() ) 
		{
			Integer s = iterator.next();
			ss.getScreen( drawer.baseDir, s ).setRotationParams( x, y, cosAngle, sinAngle );
		}
	}

	@Override
	public final void setTransform( Matrix matrix, Matrix inverse )
	{
		// Same order as setRotationParams: own transform first, then the same matrix pair for
		// every screen in ids.
		super.setTransform( matrix, inverse );
		ScreenStore ss = ScreenStore.getInstance();
		Iterator<Integer> iterator = this.ids.iterator();
		while( iterator.hasNext() ) 
		{
			Integer s = iterator.next();
			ss.getScreen( drawer.baseDir, s ).setTransform( matrix, inverse );
		}
	}

	@Override
	public final void onScreenChanged( Screen screen )
	{
		// Only the last listener in the list receives the event, and it sees this group as the
		// source instead of the original screen; with no listeners only the redisplay runs.
		if( this.listeners.size() > 0 ) 
		{
			this.listeners.get( this.listeners.size() - 1 ).onScreenChanged( this );
		}
		AppDrawerX.showContent( this.drawer, this.drawer.mode, true );
	}

	@Override
	public final void onItemAdded( Screen screen, Item item )
	{
		if( this.listeners.size() > 0 ) 
		{
			this.listeners.get( this.listeners.size() - 1 ).onItemAdded( this, item );
		}
		AppDrawerX.showContent( this.drawer, this.drawer.mode, true );
	}

	@Override
	public final void onItemRemoved( Screen screen, Item item )
	{
		if( this.listeners.size() > 0 ) 
		{
			this.listeners.get( this.listeners.size() - 1 ).onItemRemoved( this, item );
		}
		AppDrawerX.showContent( this.drawer, this.drawer.mode, true );
	}

	@Override
	public final void onItemChanged( Screen screen, Item item )
	{
		// A single item change updates that item in place rather than redisplaying the whole
		// drawer.
		updateItem( item );
	}

	@Override
	public final void onScreenReloaded( Screen screen )
	{
		// Only in mode 0 is the item list replaced with the contents of the drawer's allAppsScreen
		// items; in other modes the list is kept, and refresh runs either way.
		if( this.drawer.mode == 0 ) 
		{
			this.items.clear();
			this.items.addAll( this.drawer.allAppsScreen.items );
		}
		refresh();
	}

	/**
	 * Layout changes of the source screens are ignored.
	 */
	@Override
	public final void onLayoutChanged()
	{
	}

	/**
	 * Open and close events are passed to the drawer with the screen that raised them.
	 */
	@Override
	public final void onScreenOpened( Screen screen )
	{
		this.drawer.onScreenOpened( screen );
	}

	@Override
	public final void onScreenClosed( Screen screen )
	{
		this.drawer.onScreenClosed( screen );
	}
}
