/*
 * Forwards a script picker's outcome to the Shortcuts activity. A pick is decoded into an id and
 * data, then passed with its type to Shortcuts.returnScriptResult.
 */
package net.aldaro.lightning_launcher.activities;

import android.util.Pair;

import net.aldaro.lightning_launcher.script.ScriptPickerListener;
import net.aldaro.lightning_launcher.script.ShortcutEntry;

final class ShortcutSelectionCallback implements ScriptPickerListener
{
	final Shortcuts shortcuts;
	
	ShortcutSelectionCallback( Shortcuts shortcuts ) 
	{
		this.shortcuts = shortcuts;
	}

	@Override
	public final void onScriptPicked( String idAndData, int type )
	{
		// idAndData holds an id and data encoded together, split here. In locale mode a pick and a
		// cancel both close the activity.
		Pair<Integer, String> pair = ShortcutEntry.decodeIdAndData( idAndData );
		Shortcuts.returnScriptResult( this.shortcuts, pair.first, pair.second, type );
		if( this.shortcuts.localeMode ) 
		{
			shortcuts.finish();
		}
	}

	@Override
	public final void onPickCancelled()
	{
		// Outside locale mode, a cancel leaves the activity open, as a pick does.
		if( this.shortcuts.localeMode ) 
		{
			this.shortcuts.finish();
		}
	}
}
