/*
 * Draws a thumbnail of one screen at 30% of the display size. The constructor loads the screen
 * from ScreenStore, attaches it to an offscreen ItemLayout, and measures and lays that out once at
 * full display size. draw then scales the canvas and renders the layout. The intrinsic size uses
 * the same 0.3 factor, so the drawable's bounds match the scaled drawing.
 */
package net.aldaro.lightning_launcher.activities;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.Screen;
import net.aldaro.lightning_launcher.data.ScreenStore;
import net.aldaro.lightning_launcher.views.ItemLayout;

final class ScreenPreviewDrawable extends Drawable 
{
	private ItemLayout layout;
	private int screenId;
	final ScreenManager manager;
	private int width;
	private int height;
	
	public ScreenPreviewDrawable( ScreenManager manager, int screenId ) 
	{
		this.manager = manager;
		this.screenId = screenId;
		// Full display size in pixels, so items are laid out as they would appear on the device.
		DisplayMetrics metrics = this.manager.getResources().getDisplayMetrics();
		this.width = metrics.widthPixels;
		this.height = metrics.heightPixels;
		Screen screen = ScreenStore.getInstance().getScreen( manager.screensDir, screenId );
		this.layout = new ItemLayout( manager, null );
		this.layout.setScreen( screen, false );
		// EXACTLY specs fix the layout at the display size whatever it would request, and layout
		// then places it at the origin.
		this.layout.measure( View.MeasureSpec.makeMeasureSpec( this.width, View.MeasureSpec.EXACTLY ), View.MeasureSpec.makeMeasureSpec( this.height, View.MeasureSpec.EXACTLY ) );
		this.layout.layout( 0, 0, this.width, this.height );
	}

	@Override
	public final int getIntrinsicWidth() 
	{
		// Example: a 1080-pixel-wide display gives (int)(1080 * 0.3f) = 324.
		return (int) (this.width * 0.3f);
	}

	@Override
	public final int getIntrinsicHeight() 
	{
		return (int) (this.height * 0.3f);
	}

	@Override
	public final void draw( Canvas canvas ) 
	{
		// setDrawFlags is called with false for the preview and then given back the saved lock
		// state, so the layout's state is the same after drawing as before.
		boolean locked = this.layout.isLocked();
		boolean showItemsLabel = ItemUtils.shouldShowItemsLabel( this.screenId );
		this.layout.setDrawFlags( false, showItemsLabel );
		// Same 0.3 factor as the intrinsic size, which fits the full-size layout into the
		// thumbnail.
		canvas.scale( 0.3f, 0.3f );
		// Anti-aliasing and bitmap filtering for the scaled-down drawing.
		canvas.setDrawFilter( new PaintFlagsDrawFilter( 0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG ) );
		this.layout.draw( canvas );
		this.layout.setDrawFlags( locked, showItemsLabel );
	}

	@Override
	public final int getOpacity() 
	{
		// Reported as translucent, since the drawn layout need not cover every pixel.
		return PixelFormat.TRANSLUCENT;
	}

	/**
	 * Alpha and color filter requests have no effect on the preview.
	 */
	@Override
	public final void setAlpha( int alpha ) 
	{
	}

	@Override
	public final void setColorFilter( ColorFilter cf ) 
	{
	}
}
