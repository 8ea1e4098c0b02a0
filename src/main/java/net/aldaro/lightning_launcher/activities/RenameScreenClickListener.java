package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import net.aldaro.lightning_launcher.data.ScreenItem;

final class RenameScreenClickListener implements DialogInterface.OnClickListener
{
	final ScreenManager manager;
	final ScreenItem screen;
	final EditText nameField;
	
	RenameScreenClickListener( ScreenManager manager, ScreenItem screen, EditText nameField ) 
	{
		this.manager = manager;
		this.screen = screen;
		this.nameField = nameField;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		// Keep the previous name, as shown (id+1 when unnamed), before overwriting it; relabelShortcuts
		// gets it after the views show the new name.
		String oldName = screen.label != null ? screen.label : String.valueOf( screen.id + 1 );
		screen.label = nameField.getText().toString();
		this.manager.refreshViews();
		ScreenManager.relabelShortcuts( this.manager, screen, oldName );
	}
}
