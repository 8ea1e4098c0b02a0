package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;

final class ScriptOpenClickListener implements DialogInterface.OnClickListener
{
	final MultiPurposeTransparentActivity activity;
	final int index;
	
	ScriptOpenClickListener( MultiPurposeTransparentActivity activity, int index ) 
	{
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		// Opens the script at the captured index, then closes this activity; the button pressed is
		// ignored.
		ScriptEditor.openScript( activity, index );
		activity.finish();
	}
}
