/*
 * Loads the app drawer items on the AsyncTask worker thread, then on the main thread resets the
 * drawer's transforms and reveals its item layout with a fade-in.
 */
package net.aldaro.lightning_launcher.activities;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.ItemUtils;

final class AppDrawerLoadTask extends AsyncTask
{
	final AppDrawerX drawer;
	final Handler handler;
	final View view;
	
	AppDrawerLoadTask( AppDrawerX drawer, Handler handler, View view ) 
	{
		this.drawer = drawer;
		this.handler = handler;
		this.view = view;
	}

	@Override
	protected final Object doInBackground( Object[] objects )
	{
		// Runs off the main thread, so views are only touched in onPostExecute.
		ItemUtils.loadAppDrawerItems( this.drawer, this.drawer.baseDir, this.handler );
		return null;
	}

	@Override
	protected final void onPostExecute( Object aVoid )
	{
		// If the drawer's layout does not exist when loading finishes, nothing is shown here.
		boolean needToOpenIcon = this.drawer.itemLayout != null;
		
		if(needToOpenIcon) 
		{	
			// The transform and its inverse are both reset to identity so they stay consistent
			// before the layout receives the transform.
			this.drawer.localTransform.reset();
			this.drawer.localInverseTransform.reset();
			this.drawer.itemLayout.setLocalTransform(this.drawer.localTransform);
			view.setVisibility(View.VISIBLE);
			AppDrawerX.showContent(this.drawer, this.drawer.mode, true);
		}
		
		if( this.drawer.itemLayout != null ) 
		{
			// The progress indicator is hidden and the layout fades in with the platform fade_in
			// animation.
			drawer.findViewById( R.id.drawer_progress ).setVisibility( View.GONE );
			this.drawer.itemLayout.setVisibility( View.VISIBLE );
			this.drawer.itemLayout.startAnimation( AnimationUtils.loadAnimation( this.drawer, android.R.anim.fade_in ) );
		}
	}
}
