// Stand-in for the text view of an outside text-editor library that no registry serves.
package fr.xgouchet.texteditor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that tells its a_2 of the menu key (a key shortcut), back, and a two-finger pinch.
 */
public class AdvancedEditText extends EditText {
	private a_2 listener;
	private double startDistance;

	public AdvancedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(a_2 listener) {
		this.listener=listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(listener!=null && event.getPointerCount()==2) {
			double distance=Math.hypot(event.getX(0)-event.getX(1), event.getY(0)-event.getY(1));
			if(event.getActionMasked()==MotionEvent.ACTION_POINTER_DOWN) {
				startDistance=distance;
				listener.c();
			} else if(event.getActionMasked()==MotionEvent.ACTION_MOVE && startDistance>0) {
				listener.a(distance/startDistance);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(listener!=null && (keyCode==KeyEvent.KEYCODE_BACK && listener.b() || keyCode==KeyEvent.KEYCODE_MENU && listener.a())) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
