/*
 * Implements the editor view's callback interface for the script editor. a() opens the side panel,
 * b() closes it or clears the completion bar, and c() records the current text size. a(double)
 * then scales the text from the size recorded by c().
 */
package net.aldaro.lightning_launcher.activities;

import android.view.View;

import fr.xgouchet.texteditor.ui.a_2;

final class TextEditorListener implements a_2
{
	private float baseTextSize;
	final ScriptEditor editor;
	
	TextEditorListener( ScriptEditor editor ) 
	{
		this.editor = editor;
	}

	@Override
	public final boolean a()
	{
		ScriptEditor.showSidePanel( this.editor );
		return true;
	}

	@Override
	public final boolean b()
	{
		// Returns true only when it closed a visible panel; otherwise it clears the completions
		// and returns false.
		if( editor.sidePanel.getVisibility() == View.VISIBLE ) 
		{
			editor.hideSidePanel();
			return true;
		}
		else
		{
			editor.completionsBar.removeAllViews();
			return false;
		}
	}

	@Override
	public final void c()
	{
		this.baseTextSize = this.editor.editText.getTextSize();
	}

	@Override
	public final void a( double zoom )
	{
		// Base size in pixels times zoom, divided by scaledDensity, gives scaled pixels for
		// setTextSize, clamped to 3 through 150. Example: base 30 px, zoom 2 and density 2 give
		// 30.
		float sz = (float) (zoom * this.baseTextSize / this.editor.scaledDensity);
		if( sz < 3.0f ) 
		{
			sz = 3.0f;
		}
		else if( sz > 150.0f ) 
		{
			sz = 150.0f;
		}
		this.editor.editText.setTextSize( sz );
	}
}
