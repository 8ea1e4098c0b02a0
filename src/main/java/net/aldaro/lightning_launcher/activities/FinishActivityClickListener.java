/*
 * Dialog listener that finishes the given transparent activity, whichever button was pressed.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener
{
	final MultiPurposeTransparentActivity activity;
	
	FinishActivityClickListener( MultiPurposeTransparentActivity activity ) 
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		activity.finish();
	}
}
