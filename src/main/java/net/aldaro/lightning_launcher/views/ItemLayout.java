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
	private boolean listening;
	private boolean needsReset=true;
	private final Matrix transformMatrix=new Matrix();
	private final Matrix localTransform=new Matrix();
	private int orientation;
	private boolean locked;
	private boolean showLabels=true;
	boolean exclusive;
	View.OnClickListener itemClickListener;
	View.OnLongClickListener itemLongClickListener;
	ChangeListener changeListener;
	// states of the screen's items to go back to by undo and forward to by redo, last one last
	private final ArrayList<ArrayList<Item>> undoStates=new ArrayList<ArrayList<Item>>();
	private final ArrayList<ArrayList<Item>> redoStates=new ArrayList<ArrayList<Item>>();

	public ItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows this screen; with listen, the layout follows the screen's changes.
	 */
	public final void setScreen(Screen screen, boolean listen) {
		if(this.screen!=null && listening) {
			this.screen.removeListener(this);
		}
		this.screen=screen;
		undoStates.clear();
		redoStates.clear();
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
		rebuild();
	}

	/**
	 * The view showing this item, or null.
	 */
	public final View getItemView(Item item) {
		for(int i=0; i<getChildCount(); i++) {
			if(getChildAt(i).getTag()==item) {
				return getChildAt(i);
			}
		}
		return null;
	}

	final void rebuild() {
		removeAllViews();
		if(screen==null) {
			return;
		}
		ShortcutConfig sc=screen.config.defaultShortcutConfig;
		Typeface tf=Typeface.DEFAULT;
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
			label.setVisibility(showLabels ? VISIBLE : GONE);
			v.addView(label);
			v.setTag(item);
			v.setOnClickListener(itemClickListener);
			v.setOnLongClickListener(itemLongClickListener);
			addView(v);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w=MeasureSpec.getSize(widthMeasureSpec);
		int h=MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(w, h);
		if(screen==null) {
			return;
		}
		int cw=w/screen.config.gridColumns;
		int ch=h/screen.config.gridRows;
		for(int i=0; i<getChildCount(); i++) {
			View v=getChildAt(i);
			Item item=(Item)v.getTag();
			v.measure(MeasureSpec.makeMeasureSpec((int)(item.width*cw), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int)(item.height*ch), MeasureSpec.EXACTLY));
		}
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
		int cw=(r-l)/screen.config.gridColumns;
		int ch=(b-t)/screen.config.gridRows;
		for(int i=0; i<getChildCount(); i++) {
			View v=getChildAt(i);
			Item item=(Item)v.getTag();
			int x=item.cellX*cw;
			int y=item.cellY*ch;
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
		this.locked=locked;
		if(this.showLabels!=showLabels) {
			this.showLabels=showLabels;
			rebuild();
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
		if(changeListener!=null) {
			changeListener.onChange(0);
		}
	}

	/**
	 * Keeps a copy of the screen's items as the state the next undo goes back to.
	 */
	public final void saveState() {
		undoStates.add((ArrayList<Item>)ItemUtils.copyObject(screen.items));
		redoStates.clear();
	}

	public final boolean canUndo(boolean undo) {
		return !(undo ? undoStates : redoStates).isEmpty();
	}

	public final void undo() {
		restoreState(undoStates, redoStates);
	}

	public final void redo() {
		restoreState(redoStates, undoStates);
	}

	/**
	 * Gives the screen back the last state of from, keeping its current one in to.
	 */
	private void restoreState(ArrayList<ArrayList<Item>> from, ArrayList<ArrayList<Item>> to) {
		if(from.isEmpty()) {
			return;
		}
		to.add((ArrayList<Item>)ItemUtils.copyObject(screen.items));
		screen.items=from.remove(from.size()-1);
		screen.save();
		screen.refresh();
	}

	/**
	 * Moves the item added last to this cell index; the layout works in cells, so the pixel
	 * sizes are not needed.
	 */
	public final void placeItem(int cellIndex, int page, int cellWidth, int spacingX, int spacingY, int paddingLeft, int paddingTop) {
		Item item=screen.items.get(screen.items.size()-1);
		item.cellX=cellIndex%screen.config.gridColumns;
		item.cellY=cellIndex/screen.config.gridColumns;
		screen.updateItem(item);
	}

	@Override
	public final void onScreenChanged(Screen screen) {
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
		requestLayout();
	}

	@Override
	public final void onScreenOpened(Screen screen) {
	}

	@Override
	public final void onScreenClosed(Screen screen) {
	}
}
