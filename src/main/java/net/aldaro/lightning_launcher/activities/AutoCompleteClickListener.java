/*
 * Applies a tapped completion: the word range recorded in the editor is replaced by the button's
 * text plus an opening parenthesis, the suggestion bar is cleared and the input method is
 * restarted.
 */
package net.aldaro.lightning_launcher.activities;

import android.view.View;
import android.widget.Button;

final class AutoCompleteClickListener implements View.OnClickListener
{
	final ScriptEditor editor;
	
	AutoCompleteClickListener( ScriptEditor editor ) 
	{
		this.editor = editor;
	}

	@Override
	public final void onClick( View v )
	{
		Button button = (Button) v;
		this.editor.editText.getEditableText().replace( this.editor.completionStart, this.editor.completionEnd, button.getText() + "(" );
		this.editor.completionsBar.removeAllViews();
		// The restart makes the input method pick up the text that was replaced in code.
		this.editor.inputMethodManager.restartInput( this.editor.editText );
	}
}
