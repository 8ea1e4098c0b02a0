/*
 * Hides the script editor's side panel on a single tap, or on a scroll whose current point lies
 * left of the gesture's start; other scrolls are left unconsumed.
 */
package net.aldaro.lightning_launcher.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScriptGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final ScriptEditor editor;
	
	ScriptGestureListener( ScriptEditor editor )
	{
		this.editor = editor;
	}

	@Override
	public final boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY )
	{
		// Compares the total horizontal travel since the down event, not the last step. Example:
		// start x 300 and current x 250 give -50, so the panel hides.
		if( e2.getX() - e1.getX() < 0 ) 
		{
			this.editor.hideSidePanel();
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public final boolean onSingleTapUp( MotionEvent e )
	{
		this.editor.hideSidePanel();
		return true;
	}
}
