/*
 * Scrolls the screen manager's horizontal scroller so the given child view comes fully into view,
 * reusing the manager's shared tempRect.
 */
package net.aldaro.lightning_launcher.activities;

import android.view.View;
import android.widget.HorizontalScrollView;

import net.aldaro.lightning_launcher.R;

final class ScrollToViewRunnable implements Runnable
{
	final ScreenManager manager;
	final View view;
	
	ScrollToViewRunnable( ScreenManager manager, View view ) 
	{
		this.manager = manager;
		this.view = view;
	}

	@Override
	public final void run()
	{
		this.view.getHitRect( this.manager.tempRect );
		// The hit rectangle is in the parent's coordinates; moving it to 0,0 expresses it in the
		// view's own coordinates, as requestChildRectangleOnScreen expects. Passing false asks for
		// a smooth, not an immediate, scroll.
		this.manager.tempRect.offsetTo( 0, 0 );
		((HorizontalScrollView) this.manager.findViewById( R.id.sm_scroller ))
			.requestChildRectangleOnScreen( this.view, this.manager.tempRect, false );
	}
}
