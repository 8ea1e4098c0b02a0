/*
 * Renames the editor's current script to the dialog field's text, saves it, re-sorts the script
 * list by name and reselects the script.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import net.aldaro.lightning_launcher.data.ItemUtils;

final class RenameScriptClickListener implements DialogInterface.OnClickListener
{
	final ScriptEditor editor;
	final EditText nameField;
	
	RenameScriptClickListener( ScriptEditor editor, EditText nameField ) 
	{
		this.editor = editor;
		this.nameField = nameField;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		this.editor.currentScript.name = this.nameField.getText().toString();
		this.editor.scriptManager.saveScript( this.editor.baseDir, this.editor.currentScript );
		// Renaming can move the script in the sorted order, so the spinner position is looked up
		// again after sorting rather than reusing the old index.
		ItemUtils.sortByName( this.editor.scripts );
		this.editor.scriptAdapter.notifyDataSetChanged();
		this.editor.scriptSpinner.setSelection( this.editor.scripts.indexOf( this.editor.currentScript ) );
	}
}
