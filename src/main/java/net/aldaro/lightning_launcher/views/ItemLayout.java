/*
 * Lays out a screen's items as child views on a grid of cells and rebuilds those children whenever
 * the screen reports a change. rebuild makes one vertical LinearLayout per item, holding an icon
 * and then a label, and tags it with the item. The measure and layout passes read each item's cell
 * position and size from that tag. Transform and rotation values set here are passed to the
 * screen. An undo stack and a redo stack hold item lists per screen, so whole steps can be
 * restored across several screens. setScreen empties both stacks and moves the listener
 * registration to the new screen.
 */
package net.aldaro.lightning_launcher.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.config.ShortcutConfig;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.Item;
import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.LauncherItem;
import net.aldaro.lightning_launcher.data.Screen;
import net.aldaro.lightning_launcher.data.ScreenListener;
import net.aldaro.lightning_launcher.data.ShortcutItem;

/**
 * Shows one screen's items, each as an icon over its label, at its cells of the screen's grid, and
 * follows the screen's changes.
 */
public final class ItemLayout extends ViewGroup implements ScreenListener {
	private Screen screen;
	/**
	 * Records whether this layout is registered on screen, so setScreen knows whether to
	 * unregister it.
	 */
	private boolean listening;
	/**
	 * Starts true, so the first layout pass resets the transform to identity.
	 */
	private boolean needsReset=true;
	private final Matrix transformMatrix=new Matrix();
	/**
	 * Applied before transformMatrix; applyTransform combines the two.
	 */
	private final Matrix localTransform=new Matrix();
	private int orientation;
	// the size of a cell at the last measure
	private int cellWidth;
	private int cellHeight;
	private boolean locked;
	private boolean showLabels=true;
	boolean exclusive;
	/**
	 * Each item view takes these at rebuild time, so a change to them only shows after a rebuild.
	 */
	View.OnClickListener itemClickListener;
	View.OnLongClickListener itemLongClickListener;
	ChangeListener changeListener;
	// steps to go back to by undo and forward to by redo, last one last: the items of each
	// screen the step changed
	private final ArrayList<HashMap<Screen, ArrayList<Item>>> undoStates=new ArrayList<HashMap<Screen, ArrayList<Item>>>();
	private final ArrayList<HashMap<Screen, ArrayList<Item>>> redoStates=new ArrayList<HashMap<Screen, ArrayList<Item>>>();

	public ItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows this screen; with listen, the layout follows the screen's changes.
	 */
	public final void setScreen(Screen screen, boolean listen) {
		// Only unregisters when registered, because a screen set without listen never had this
		// layout added.
		if(this.screen!=null && listening) {
			this.screen.removeListener(this);
		}
		this.screen=screen;
		// Stored steps belong to the previous screen's items, so both stacks are emptied.
		undoStates.clear();
		redoStates.clear();
		// A null screen is never listened to, whatever listen says.
		listening=listen && screen!=null;
		if(listening) {
			screen.addListener(this);
		}
		rebuild();
	}

	public final Screen getScreen() {
		return screen;
	}

	public final void setItemListeners(View.OnClickListener click, View.OnLongClickListener longClick) {
		itemClickListener=click;
		itemLongClickListener=longClick;
		// Item views that already exist keep the old listeners until they are rebuilt.
		rebuild();
	}

	/**
	 * The view showing this item, or null.
	 */
	public final View getItemView(Item item) {
		for(int i=0; i<getChildCount(); i++) {
			// Compares by identity against the tag that rebuild set.
			if(getChildAt(i).getTag()==item) {
				return getChildAt(i);
			}
		}
		return null;
	}

	final void rebuild() {
		// Every item view is made anew on each call; no view is reused.
		removeAllViews();
		if(screen==null) {
			return;
		}
		ShortcutConfig sc=screen.config.defaultShortcutConfig;
		Typeface tf=Typeface.DEFAULT;
		// Picks the typeface. null keeps the default, and an empty name gives the app's typeface.
		// Any other name loads that file from the font dir, or falls back to the default when the
		// file is gone.
		if(sc.labelFont!=null) {
			File f=new File(AppStorage.getFontDir(screen.baseDir), sc.labelFont);
			if(sc.labelFont.length()==0) {
				tf=LLApp.getInstance().getTypeface();
			} else if(f.exists()) {
				tf=Typeface.createFromFile(f);
			}
		}
		for(Item item : screen.items) {
			LinearLayout v=new LinearLayout(getContext());
			v.setOrientation(LinearLayout.VERTICAL);
			v.setGravity(Gravity.CENTER);
			ImageView icon=new ImageView(getContext());
			// Only a ShortcutItem has an icon file. Without one, a LauncherItem shows the all_apps
			// drawable and any other item shows the default icon.
			File iconFile=item instanceof ShortcutItem ? ((ShortcutItem)item).getDefaultIconFile(screen.getIconsDir()) : null;
			if(iconFile!=null && iconFile.exists()) {
				icon.setImageBitmap(BitmapFactory.decodeFile(iconFile.getPath()));
			} else {
				icon.setImageResource(item instanceof LauncherItem ? R.drawable.all_apps : R.drawable.icon);
			}
			v.addView(icon);
			TextView label=new TextView(getContext());
			label.setText(item.getLabel());
			label.setTextColor(sc.labelFontColor);
			label.setTypeface(tf);
			label.setGravity(Gravity.CENTER);
			label.setSingleLine();
			// The label is child 1 of the item view, and setDrawFlags relies on that position.
			label.setVisibility(showLabels ? VISIBLE : GONE);
			v.addView(label);
			// The tag links each view to its item for getItemView, onMeasure and onLayout.
			v.setTag(item);
			v.setOnClickListener(itemClickListener);
			v.setOnLongClickListener(itemLongClickListener);
			addView(v);
		}
		requestLayout();
		invalidate();
	}

	/**
	 * The cells divide the size offered; under wrap content the layout is the size of the cells
	 * its items use.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w=MeasureSpec.getSize(widthMeasureSpec);
		int h=MeasureSpec.getSize(heightMeasureSpec);
		// Set early, so the measured size is still valid when there is no screen.
		setMeasuredDimension(w, h);
		if(screen==null) {
			return;
		}
		// Example: 480 px wide with 4 columns gives 120 px cells, so an item 2 cells wide at cellX
		// 1 is measured 240 px wide and reaches a right edge of 360.
		cellWidth=w/screen.config.gridColumns;
		cellHeight=h/screen.config.gridRows;
		int right=0;
		int bottom=0;
		for(int i=0; i<getChildCount(); i++) {
			View v=getChildAt(i);
			Item item=(Item)v.getTag();
			v.measure(MeasureSpec.makeMeasureSpec((int)(item.width*cellWidth), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int)(item.height*cellHeight), MeasureSpec.EXACTLY));
			right=Math.max(right, item.cellX*cellWidth+v.getMeasuredWidth());
			bottom=Math.max(bottom, item.cellY*cellHeight+v.getMeasuredHeight());
		}
		// With an exact spec the offered size wins. Otherwise the size is the extent of the
		// furthest item, capped by the offered size under AT_MOST.
		setMeasuredDimension(resolveSize(right, widthMeasureSpec), resolveSize(bottom, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if(needsReset) {
			transformMatrix.reset();
			needsReset=false;
		}
		if(screen==null) {
			return;
		}
		for(int i=0; i<getChildCount(); i++) {
			View v=getChildAt(i);
			Item item=(Item)v.getTag();
			// Positions use the cell size from the last measure. For example, cellX 2 with 120 px
			// cells puts the left edge at 240.
			int x=item.cellX*cellWidth;
			int y=item.cellY*cellHeight;
			v.layout(x, y, x+v.getMeasuredWidth(), y+v.getMeasuredHeight());
		}
	}

	/**
	 * With a reset, the transform goes back to identity at the next layout.
	 */
	public final void setNeedsReset(boolean needsReset) {
		this.needsReset=needsReset;
		if(needsReset) {
			requestLayout();
		}
	}

	public final Matrix getTransformMatrix() {
		// Returns a copy, so callers cannot change the stored matrix.
		return new Matrix(transformMatrix);
	}

	public final void setTransformMatrix(Matrix matrix) {
		transformMatrix.set(matrix);
		applyTransform();
	}

	public final void setLocalTransform(Matrix matrix) {
		localTransform.set(matrix);
		applyTransform();
	}

	private void applyTransform() {
		Matrix m=new Matrix(transformMatrix);
		// preConcat makes the local transform apply first and the layout's transform after it.
		m.preConcat(localTransform);
		Matrix inverse=new Matrix();
		m.invert(inverse);
		if(screen!=null) {
			screen.setTransform(m, inverse);
		}
		invalidate();
	}

	/**
	 * Turns the content against the device's rotation, so items stay upright.
	 */
	public final void setOrientation(int degrees) {
		orientation=degrees;
		// The view turns by -degrees. The screen gets the centre of the current size and the cos
		// and sin of that angle; for 90 degrees these are 0 and -1.
		setRotation(-degrees);
		if(screen!=null) {
			double a=Math.toRadians(-degrees);
			screen.setRotationParams(getWidth()/2, getHeight()/2, (float)Math.cos(a), (float)Math.sin(a));
		}
	}

	public final int getOrientation() {
		return orientation;
	}

	public final boolean isLocked() {
		return locked;
	}

	public final void setDrawFlags(boolean locked, boolean showLabels) {
		// locked is only stored. Labels are switched only when the flag really changes.
		this.locked=locked;
		if(this.showLabels!=showLabels) {
			this.showLabels=showLabels;
			// in place: a layout in no window, such as a preview, is not laid out again
			for(int i=0; i<getChildCount(); i++) {
				((ViewGroup)getChildAt(i)).getChildAt(1).setVisibility(showLabels ? VISIBLE : GONE);
			}
		}
	}

	public final boolean isExclusive() {
		return exclusive;
	}

	/**
	 * Told of each change of this layout's size.
	 */
	public final void setChangeListener(ChangeListener listener) {
		changeListener=listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// told after the layout pass, so views the listener makes are measured
		if(changeListener!=null) {
			post(new Runnable() {
				@Override
				public void run() {
					changeListener.onChange(0);
				}
			});
		}
	}

	/**
	 * Keeps a copy of these screens' items (without any, this layout's screen's) as the step the
	 * next undo goes back to.
	 */
	public final void saveState(Screen... screens) {
		// Any new step empties the redo stack.
		undoStates.add(copyItems(screens.length==0 ? new Screen[] { screen } : screens));
		redoStates.clear();
	}

	private static HashMap<Screen, ArrayList<Item>> copyItems(Screen[] screens) {
		HashMap<Screen, ArrayList<Item>> step=new HashMap<Screen, ArrayList<Item>>();
		for(Screen s : screens) {
			step.put(s, (ArrayList<Item>)ItemUtils.copyObject(s.items));
		}
		return step;
	}

	public final boolean canUndo(boolean undo) {
		// true asks about the undo stack, false about the redo stack.
		return !(undo ? undoStates : redoStates).isEmpty();
	}

	public final void undo() {
		restoreState(undoStates, redoStates);
	}

	public final void redo() {
		restoreState(redoStates, undoStates);
	}

	/**
	 * Gives the screens of the last step of from their items back, keeping their current ones in to.
	 */
	private void restoreState(ArrayList<HashMap<Screen, ArrayList<Item>>> from, ArrayList<HashMap<Screen, ArrayList<Item>>> to) {
		if(from.isEmpty()) {
			return;
		}
		// The last step is taken off one stack, and the current items of the same screens are
		// pushed onto the other stack first, so the opposite call can return to them. Example: two
		// saveState calls then one undo leave one undo step and one redo step.
		HashMap<Screen, ArrayList<Item>> step=from.remove(from.size()-1);
		to.add(copyItems(step.keySet().toArray(new Screen[0])));
		for(Screen s : step.keySet()) {
			// The step's own lists become the screens' items, and each screen is then saved and
			// refreshed.
			s.items=step.get(s);
			s.save();
			s.refresh();
		}
	}

	/**
	 * Moves the item added last to this cell index; the layout works in cells, so the pixel
	 * sizes are not needed.
	 */
	public final void placeItem(int cellIndex, int page, int cellWidth, int spacingX, int spacingY, int paddingLeft, int paddingTop) {
		// Takes the last item in the list as the one to place, so the list must not be empty.
		Item item=screen.items.get(screen.items.size()-1);
		// Cells are counted row by row: cell index 7 with 4 columns gives cellX 3 and cellY 1.
		item.cellX=cellIndex%screen.config.gridColumns;
		item.cellY=cellIndex/screen.config.gridColumns;
		screen.updateItem(item);
	}

	@Override
	public final void onScreenChanged(Screen screen) {
		// Any change to the screen or its items rebuilds every item view.
		rebuild();
	}

	@Override
	public final void onItemAdded(Screen screen, Item item) {
		rebuild();
	}

	@Override
	public final void onItemRemoved(Screen screen, Item item) {
		rebuild();
	}

	@Override
	public final void onItemChanged(Screen screen, Item item) {
		rebuild();
	}

	@Override
	public final void onScreenReloaded(Screen screen) {
		rebuild();
	}

	@Override
	public final void onLayoutChanged() {
		// Only the grid's layout changed, so a new layout pass is enough.
		requestLayout();
	}

	@Override
	public final void onScreenOpened(Screen screen) {
	}

	@Override
	public final void onScreenClosed(Screen screen) {
	}
}
