package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;

final class ScriptOpenClickListener implements DialogInterface.OnClickListener
{
	final MultiPurposeTransparentActivity activity;
	final int scriptId;
	
	ScriptOpenClickListener( MultiPurposeTransparentActivity activity, int scriptId ) 
	{
		this.activity = activity;
		this.scriptId = scriptId;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		// Opens the script with the captured id, then closes this activity; the button pressed is
		// ignored.
		ScriptEditor.openScript( activity, scriptId );
		activity.finish();
	}
}
