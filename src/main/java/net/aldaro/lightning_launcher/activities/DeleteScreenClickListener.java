/*
 * Confirms deletion of the screen manager's current screen. It deletes the screen from the store,
 * clears the lock-screen setting if it pointed there, and removes both the list entry and the
 * view. It then highlights a neighbouring screen, which also becomes the home screen when the
 * deleted one was home.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.config.Settings;
import net.aldaro.lightning_launcher.data.ScreenItem;
import net.aldaro.lightning_launcher.data.ScreenStore;

final class DeleteScreenClickListener implements DialogInterface.OnClickListener
{
	final ScreenManager manager;
	
	DeleteScreenClickListener( ScreenManager manager ) 
	{
		this.manager = manager;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		// Taken before deletion because the same index is used to remove both the list entry and
		// the container view.
		final int currentScreenIndex = this.manager.indexOfScreen( this.manager.currentScreen );
		ScreenStore.getInstance().deleteScreen( this.manager.screensDir, this.manager.currentScreen );
		LLApp app = LLApp.getInstance();
		Settings settings = app.getSettings();
		if( settings.lockScreen == this.manager.currentScreen ) 
		{
			// Reset to -1 and saved at once, so the settings no longer name the deleted screen.
			settings.lockScreen = -1;
			app.saveSettings( settings );
		}
		
		ScreenItem removedScreen = (ScreenItem) this.manager.screens.remove( currentScreenIndex );
		this.manager.container.removeViewAt( currentScreenIndex );
		final boolean notFirst = currentScreenIndex > 0;
		// Picks the previous screen, or the one that moved into index 0 when the first was
		// deleted. Example: deleting index 2 selects index 1, and deleting index 0 selects the new
		// index 0. At least one other screen must remain for this get to succeed.
		ScreenItem newScreen = (ScreenItem) this.manager.screens.get( (notFirst ? currentScreenIndex - 1 : currentScreenIndex) );
		// the deleted screen was the home screen: move home to its neighbour
		if( removedScreen.id == this.manager.homeScreen )
		{
			this.manager.homeScreen = newScreen.id;
			app.setHomeScreen( this.manager.homeScreen, true );
		}
		this.manager.refreshViews();
		this.manager.highlightScreen( newScreen.id );
	}
}
