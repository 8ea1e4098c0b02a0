/*
 * Sends every touch on the view to the gesture detector and reports it consumed. Because it
 * returns true, the view's own touch handling never runs, whether or not a gesture was recognised.
 */
package net.aldaro.lightning_launcher.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ScriptTouchListener implements View.OnTouchListener
{
	final ScriptEditor editor;
	final GestureDetector detector;
	
	ScriptTouchListener( ScriptEditor editor, GestureDetector detector ) 
	{
		this.editor = editor;
		this.detector = detector;
	}

	@Override
	public final boolean onTouch( View v, MotionEvent event )
	{
		this.detector.onTouchEvent( event );
		return true;
	}
}
