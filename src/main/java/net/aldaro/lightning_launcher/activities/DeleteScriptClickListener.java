/*
 * Deletes the editor's current script from storage and from the list, then selects the script
 * before it, or the one now at its index, or tells the editor the list is empty.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.DialogInterface;

final class DeleteScriptClickListener implements DialogInterface.OnClickListener
{
	final ScriptEditor editor;
	
	DeleteScriptClickListener( ScriptEditor editor ) 
	{
		this.editor = editor;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		this.editor.scriptManager.deleteScript( this.editor.baseDir, this.editor.currentScript );
		// Index taken before removal so a neighbour can be picked. Example: removing index 3
		// selects index 2, and removing index 0 selects the script that shifted into index 0.
		int index = this.editor.scripts.indexOf( this.editor.currentScript );
		this.editor.scripts.remove( index );
		this.editor.currentScript = null;
		if( this.editor.scripts.size() == 0 ) 
		{
			this.editor.onScriptListEmpty();
		}
		else
		{
			this.editor.currentScript = this.editor.scripts.get( index > 0 ? index - 1 : index );
			this.editor.editText.setText( this.editor.currentScript.text );
			this.editor.refreshEditor();
			this.editor.onScriptSelected( this.editor.currentScript.id );
		}
		this.editor.scriptAdapter.notifyDataSetChanged();
		// When the list became empty currentScript is null, so indexOf gives -1 here.
		this.editor.scriptSpinner.setSelection( this.editor.scripts.indexOf( this.editor.currentScript ) );
	}
}
