package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;

import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.script.ShortcutEntry;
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
		// Sets flag 1 on the script registered for itemId, saves it, then closes; a script must
		// exist for that id.
		ShortcutEntry script = ShortcutRegistry.getInstance().getScript( AppStorage.getBaseDir(activity), itemId);
		script.setFlag( 1, true);
		ShortcutRegistry.getInstance().saveScript( AppStorage.getBaseDir(activity), script );
		activity.finish();
	}
}
