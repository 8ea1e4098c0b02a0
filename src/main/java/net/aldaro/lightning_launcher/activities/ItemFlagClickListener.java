package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;

import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.script.ShortcutEntry;
import net.aldaro.lightning_launcher.script.ShortcutRegistry;

final class ItemFlagClickListener implements DialogInterface.OnClickListener
{
	final MultiPurposeTransparentActivity activity;
	final int scriptId;
	
	ItemFlagClickListener( MultiPurposeTransparentActivity activity, int scriptId ) 
	{
		this.activity = activity;
		this.scriptId = scriptId;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		// Sets flag 1 on the script registered for scriptId, saves it, then closes; a script must
		// exist for that id.
		ShortcutEntry script = ShortcutRegistry.getInstance().getScript( AppStorage.getBaseDir(activity), scriptId);
		script.setFlag( 1, true);
		ShortcutRegistry.getInstance().saveScript( AppStorage.getBaseDir(activity), script );
		activity.finish();
	}
}
