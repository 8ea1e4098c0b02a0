/*
 * Dialog listener that opens the scripting help page, built from Links.BASE_URL plus
 * Links.SCRIPTING_PAGE. It sends an ACTION_VIEW intent wrapped in an untitled chooser, so the user
 * picks which app shows the page.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.aldaro.lightning_launcher.Links;

final class OpenHelpClickListener implements DialogInterface.OnClickListener {
    final ScriptEditor editor;
    
    OpenHelpClickListener( ScriptEditor editor ) {
            this.editor = editor;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
            this.editor.startActivity( Intent.createChooser( new Intent( Intent.ACTION_VIEW, Uri.parse( Links.BASE_URL + Links.SCRIPTING_PAGE ) ), null ) );
    }
}
