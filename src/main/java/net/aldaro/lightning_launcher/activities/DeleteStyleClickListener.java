/*
 * On confirmation, deletes the selected style's file, clears the chooser's selection and reloads
 * the style list so the removed style no longer appears.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;

final class DeleteStyleClickListener implements DialogInterface.OnClickListener
{
	final StyleChooser chooser;
	
	DeleteStyleClickListener( StyleChooser chooser ) 
	{
		this.chooser = chooser;
	}

	@Override
	public final void onClick( DialogInterface dialog, int whichButton )
	{
		this.chooser.selectedStyleFile.delete();
		StyleChooser.clearSelectedStyle( this.chooser );
		this.chooser.refreshStyleList();
	}
}
