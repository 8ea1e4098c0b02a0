package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;

import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.script.ShortcutRegistry;

final class ItemFlagClickListener implements DialogInterface.OnClickListener
{
	final MultiPurposeTransparentActivity activity;
	final int itemId;
	
	ItemFlagClickListener( MultiPurposeTransparentActivity activity, int itemId ) 
	{
		this.activity = activity;
		this.itemId = itemId;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		// Sets flag 1 on the script registered for itemId, then closes; a script must exist for
		// that id.
		ShortcutRegistry.getInstance().getScript( AppStorage.getBaseDir(activity), itemId).setFlag( 1, true);
		activity.finish();
	}
}
