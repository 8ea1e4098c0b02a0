package net.aldaro.lightning_launcher.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.config.Settings;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.EventAction;
import net.aldaro.lightning_launcher.data.Item;
import net.aldaro.lightning_launcher.data.ItemContainer;
import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.LauncherItem;
import net.aldaro.lightning_launcher.data.Screen;
import net.aldaro.lightning_launcher.data.ScreenStore;
import net.aldaro.lightning_launcher.data.ShortcutItem;
import net.aldaro.lightning_launcher.script.ShortcutEntry;
import net.aldaro.lightning_launcher.script.ShortcutRegistry;
import net.aldaro.lightning_launcher.views.FolderPopupView;
import net.aldaro.lightning_launcher.views.ItemLayout;
import net.aldaro.lightning_launcher.views.ResizeHandle;

/**
 * The launcher's home: shows the current screen's items, runs the actions of the shortcuts that
 * start it, and edits the pages.
 */
public final class Dashboard extends ResourceWrapperActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
	Settings settings;
	File screensDir;
	final Handler handler=new Handler();
	FrameLayout container;
	View rightBar;
	View bottomBar;
	View extraBar;
	boolean hasExtraBar=true;
	boolean barAnimateEdit=true;
	boolean barAnimateHider;
	boolean editing;
	boolean hiderShown;
	long animStart;
	final Runnable animRunnable=new DashboardAnimationRunnable(this);
	int lockedValue=-1;

	// the page shown, its view, the pages loaded, and the folder pages' layouts by page id
	int currentPage;
	ItemLayout pageView;
	final ArrayList<Screen> pages=new ArrayList<Screen>();
	private final HashMap<Integer, ItemLayout> layouts=new HashMap<Integer, ItemLayout>();

	int orientation;
	Method rotationMethod;
	final Runnable orientationRunnable=new DashboardLayoutUpdater(this);
	DashboardOrientationListener orientationListener;
	DashboardBroadcastReceiver receiver;
	// the folder popups made so far, by folder page id
	final HashMap<Integer, FolderPopupView> folders=new HashMap<Integer, FolderPopupView>();

	// the last item tapped while editing, and all the selected ones (several with multiSelect)
	Item selectedItem;
	final ArrayList<Item> selectedItems=new ArrayList<Item>();
	float touchX;
	float touchY;
	boolean propPositionMode;
	int cellWidth;
	int spacingX;
	int spacingY;
	int paddingLeft;
	int paddingTop;
	int sizeId;
	// 0: sizes in cells, the one unit the layout knows
	int sizeUnit;
	final DashboardGestureHelper gestureHelper=new DashboardGestureHelper();
	final DashboardGestureHelper pinnedHelper=gestureHelper;
	DashboardPropertiesPanel editPropMode;
	View geometryBox;
	// the edit sub-mode: 1 customize, 2 position, 3 actions
	int editMode=1;
	boolean multiSelect;
	boolean snap=true;
	// the ResizeHandle dragged, 0 for none
	int resizeHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings=LLApp.getInstance().getSettings();
		screensDir=AppStorage.getScreensDir(this);
		setContentView(R.layout.dashboard);
		container=(FrameLayout)findViewById(R.id.dashboard_container);
		rightBar=findViewById(R.id.edit_bar_right);
		bottomBar=findViewById(R.id.edit_bar_bottom);
		extraBar=findViewById(R.id.edit_bar_extra);
		geometryBox=findViewById(R.id.geometry_box);
		View.OnClickListener barClick=new DashboardEditBarClickListener(this);
		View.OnLongClickListener barLongClick=new DashboardEditBarLongClickListener(this);
		for(View bar : new View[] { rightBar, bottomBar, extraBar }) {
			for(int i=0; i<((android.view.ViewGroup)bar).getChildCount(); i++) {
				((android.view.ViewGroup)bar).getChildAt(i).setOnClickListener(barClick);
				((android.view.ViewGroup)bar).getChildAt(i).setOnLongClickListener(barLongClick);
			}
		}
		for(int id : new int[] { R.id.gb_e1, R.id.gb_e2 }) {
			findViewById(id).setFocusable(false);
			findViewById(id).setOnClickListener(this);
		}
		editPropMode=new DashboardPropertiesPanel(this);
		((FrameLayout)rightBar.getParent()).addView(editPropMode, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP|android.view.Gravity.LEFT));
		pinnedHelper.setHonourPinned(settings.honourPinnedItemsEdit);
		findViewById(R.id.eb_hp).setSelected(settings.honourPinnedItemsEdit);
		findViewById(R.id.eb_snap).setSelected(snap);
		hiderShown=barAnimateHider=(settings.switches&8)!=0;

		pageView=new ItemLayout(this, null);
		pageView.setItemListeners(this, this);
		pageView.setOnTouchListener(this);
		container.addView(pageView);
		handler.post(new DashboardItemLayoutRunnable(this, pageView));
		pageView.setChangeListener(new DashboardLayoutChangeListener(this));

		Thread.setDefaultUncaughtExceptionHandler(new DashboardCrashHandler(this));
		try {
			rotationMethod=Display.class.getMethod("getRotation");
		} catch (NoSuchMethodException e) {
		}
		orientationListener=new DashboardOrientationListener(this, this, getWindowManager().getDefaultDisplay());

		displayPage(settings.currentScreen, 0);
		receiver=new DashboardBroadcastReceiver(this);
		IntentFilter filter=new IntentFilter("net.aldaro.lightning_launcher.ACTION_DISPLAY_PAGE");
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction("net.aldaro.lightning_launcher_extreme.ACTION_RELOAD");
		filter.addAction("net.aldaro.lightning_launcher_extreme.ACTION_LOCKED");
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, RECEIVER_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		if(savedInstanceState==null) {
			handleIntent(getIntent());
		}
		// a folder open before the activity was recreated opens again
		if(savedInstanceState!=null && savedInstanceState.containsKey("f")) {
			handler.post(new DashboardPageOpener(this, savedInstanceState.getInt("f")));
		}
		if((settings.hints&0x100)==0) {
			showHint(R.string.hint_edit, null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		orientationListener.enable();
		switch(DashboardEffectSwitchMap.SCREEN_ORIENTATION[settings.orientation.ordinal()]) {
			case 1:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case 2:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				break;
		}
		handler.post(new DashboardUpdateRunnable(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		orientationListener.disable();
		commitChanges(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		for(FolderPopupView f : folders.values()) {
			if(f.isOpen()) {
				outState.putInt("f", f.getItemId());
			}
		}
	}

	@Override
	public void onBackPressed() {
		dismissPopups();
	}

	/**
	 * A touch outside an open folder closes the open folders.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		for(FolderPopupView f : folders.values()) {
			if(f.isOpen() && ev.getAction()==MotionEvent.ACTION_DOWN) {
				int[] l=new int[2];
				f.getLocationOnScreen(l);
				float x=ev.getRawX()-l[0];
				float y=ev.getRawY()-l[1];
				if(x<0 || y<0 || x>f.getWidth() || y>f.getHeight()) {
					dismissPopups();
					return true;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Shows a hint with a "don't show again" box: without an action, OK sets hint 0x100; with
	 * one, OK runs it and Cancel does not, both setting hint 0x400 when ticked.
	 */
	final void showHint(int text, Runnable action) {
		CheckBox box=new CheckBox(this);
		box.setText(R.string.hint_dont_show);
		AlertDialog.Builder b=new AlertDialog.Builder(this).setMessage(text).setView(box);
		if(action==null) {
			b.setPositiveButton(android.R.string.ok, new DashboardCheckHintListener(this, box));
		} else {
			b.setPositiveButton(android.R.string.ok, new DashboardHintRunnableListener(this, box, action));
			b.setNegativeButton(android.R.string.cancel, new DashboardHintSaveListener(this, box));
		}
		b.show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	/**
	 * Shows the screen in "p", then runs the action in "a" with its data "d".
	 */
	private void handleIntent(Intent intent) {
		if(intent.hasExtra("p")) {
			displayPage(intent.getIntExtra("p", 0), 0);
		}
		if(intent.hasExtra("a")) {
			runAction(intent.getIntExtra("a", 0), intent.getStringExtra("d"));
		}
	}

	final Screen getPage(int id) {
		Screen s=ScreenStore.getInstance().getScreen(screensDir, id);
		if(!pages.contains(s)) {
			pages.add(s);
		}
		return s;
	}

	final Screen getScreen() {
		return getPage(currentPage);
	}

	final int currentPageIndex() {
		return currentPage;
	}

	final ItemLayout getLayout(int id) {
		return id==currentPage ? pageView : layouts.get(id);
	}

	final void displayPage(int page, int direction) {
		// another page comes in with the settings' animation; a higher page slides in from the right or bottom
		float from=page<currentPage ? -1 : 1;
		Animation anim=null;
		switch(DashboardEffectSwitchMap.PAGE_ANIMATION[settings.pageAnimation.ordinal()]) {
			case 1:
				anim=new AlphaAnimation(0, 1);
				break;
			case 2:
				anim=new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, 0, 0, 0, 0, 0);
				break;
			case 3:
				anim=new TranslateAnimation(0, 0, 0, 0, Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, 0);
				break;
		}
		if(anim!=null && page!=currentPage) {
			anim.setDuration(300);
			pageView.startAnimation(anim);
		}
		if(page!=currentPage) {
			dismissPopups();
		}
		currentPage=page;
		settings.currentScreen=page;
		pageView.setScreen(getPage(page), true);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.gb_e1 || v.getId()==R.id.gb_e2) {
			showSizeDialog(v.getId());
			return;
		}
		Item item=(Item)v.getTag();
		if(editing) {
			select(item);
			return;
		}
		if(item instanceof ShortcutItem) {
			// an app that was removed: the home screen stays
			try {
				startActivity(((ShortcutItem)item).getIntent());
			} catch (android.content.ActivityNotFoundException e) {
			}
		} else if(item instanceof LauncherItem) {
			openItem(new ItemContainer(getScreen(), item), -1);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// the long tap action: 2 starts editing, 1 (locked) does nothing; while editing it selects
		if(!editing) {
			runAction(settings.itemLongTap.mode, settings.itemLongTap.data);
		}
		if(editing) {
			select((Item)v.getTag());
		}
		return true;
	}

	/**
	 * Runs a DashboardActions action with its data.
	 */
	final void runAction(int action, String data) {
		switch(action) {
			case 2: setEditing(!editing); break;
			case 7: startActivity(new Intent(this, AppDrawerX.class)); break;
			case 10: startActivity(new Intent(this, ScreenManager.class).setAction(Intent.ACTION_RUN)); break;
			case 12: startActivity(new Intent(this, RootSettings.class)); break;
			case 32:
			case 33: displayPage(Integer.parseInt(data), 0); break;
			case 35: runScript(data); break;
		}
	}

	/**
	 * Runs the script whose id and data are encoded together.
	 */
	final void runScript(String idAndData) {
		Pair<Integer, String> p=ShortcutEntry.decodeIdAndData(idAndData);
		ShortcutEntry script=ShortcutRegistry.getInstance().getScript(AppStorage.getBaseDir(this), p.first);
		if(script==null || script.hasFlag(1)) {
			return;
		}
		// interpreted: there is no bytecode generation on Android; the script sees "data" and "context"
		org.mozilla.javascript.Context cx=org.mozilla.javascript.Context.enter();
		try {
			cx.setInterpretedMode(true);
			org.mozilla.javascript.ScriptableObject scope=cx.initStandardObjects();
			scope.put("data", scope, p.second);
			scope.put("context", scope, org.mozilla.javascript.Context.javaToJS(this, scope));
			cx.evaluateString(scope, script.text, script.name, 1, null);
		} catch (org.mozilla.javascript.RhinoException e) {
			startActivity(new Intent(this, MultiPurposeTransparentActivity.class).putExtra("i", script.id).putExtra("m", e.getMessage()));
		} finally {
			org.mozilla.javascript.Context.exit();
		}
	}

	/**
	 * Enters or leaves edit mode.
	 */
	final void setEditing(boolean on) {
		editing=on;
		if(on) {
			rightBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			extraBar.setVisibility(hasExtraBar ? View.VISIBLE : View.GONE);
		} else {
			select(null);
			geometryBox.setVisibility(View.GONE);
			editPropMode.setVisibility(View.GONE);
		}
		// open folders take their edit layout; on leaving, each folder its popup layout
		int[] l=new int[2];
		container.getLocationInWindow(l);
		for(FolderPopupView f : folders.values()) {
			if(f.isOpen() || !on) {
				f.setEditMode(on, l);
			}
		}
		animStart=android.view.animation.AnimationUtils.currentAnimationTimeMillis();
		handler.post(animRunnable);
	}

	static void applyScreenState(Dashboard dashboard, EventAction action, String source) {
		dashboard.runAction(action.mode, action.data);
	}

	/**
	 * Opens a folder item's page as a popup; the first time, after a hint.
	 */
	final void openItem(final ItemContainer container, int origin) {
		Runnable open=new Runnable() {
			@Override
			public void run() {
				showFolder((LauncherItem)container.item);
			}
		};
		if((settings.hints&0x400)==0) {
			showHint(R.string.hint_folder, open);
		} else {
			open.run();
		}
	}

	private void showFolder(LauncherItem item) {
		Screen s=getPage(item.getPageIndex());
		FolderPopupView f=folders.get(s.id);
		if(f==null) {
			f=new FolderPopupView(this);
			// opaque enough to read the folder's items over the page's
			f.setBackgroundColor(0xe0303030);
			f.getItemLayout().setItemListeners(this, this);
			f.getItemLayout().setOrientation(orientation);
			container.addView(f);
			folders.put(s.id, f);
		}
		f.bindItem(item, s);
		layouts.put(s.id, f.getItemLayout());
		// the popup grows out of the folder's icon
		View v=pageView.getItemView(item);
		f.show(v==null ? new Point() : new Point((v.getLeft()+v.getRight())/2, (v.getTop()+v.getBottom())/2));
	}

	/**
	 * The device was locked: leave edit mode, save and redraw.
	 */
	final void onLock() {
		setEditing(false);
		handler.post(new DashboardRefreshRunnable(this));
	}

	final void dismissPopups() {
		for(FolderPopupView f : folders.values()) {
			if(f.isOpen()) {
				f.hide();
			}
		}
	}

	final void refreshAll() {
		for(Screen s : pages) {
			s.refresh();
		}
		redraw();
		refreshItems();
	}

	final void refreshDesktop() {
		getScreen().refresh();
	}

	static void commitChanges(Dashboard dashboard) {
		dashboard.handler.post(new DashboardFlushRunnable(dashboard, ScreenStore.getInstance()));
	}

	final void redraw() {
		pageView.setDrawFlags(LLApp.getInstance().isAppLocked(), ItemUtils.shouldShowItemsLabel(currentPage));
		pageView.invalidate();
	}

	/**
	 * Marks the item's view as selected, with the other selected items'.
	 */
	static void refreshItemView(Dashboard dashboard, Item item) {
		dashboard.markSelection(0x8033b5e5);
	}

	// colours the views of the selected items on the pages shown (0 takes the mark off)
	private void markSelection(int color) {
		for(Item i : selectedItems) {
			ItemLayout l=getLayout(ItemUtils.getScreenId(i));
			View v=l==null ? null : l.getItemView(i);
			if(v!=null) {
				v.setBackgroundColor(color);
			}
		}
	}

	final int getPageColumns(int page) {
		return getPage(page).config.gridColumns;
	}

	/**
	 * Puts the page's items one per cell in the order they were added, leaving no gaps.
	 */
	static void rearrangePage(Dashboard dashboard, int page) {
		Screen s=dashboard.getPage(page);
		for(int i=0; i<s.items.size(); i++) {
			s.items.get(i).cellX=i%s.config.gridColumns;
			s.items.get(i).cellY=i/s.config.gridColumns;
		}
		s.save();
		s.refresh();
	}

	// the selected item's width (gb_e1) or height (gb_e2)
	final float getSize(int id) {
		return selectedItem==null ? 0 : id==R.id.gb_e1 ? selectedItem.width : selectedItem.height;
	}

	// keeps the item's page's state before the item changes, for undo
	final void prepareItem(Item item) {
		prepareItems(Collections.singletonList(item));
	}

	// keeps the state of these items' pages as one undo step
	private void prepareItems(List<Item> items) {
		Screen[] p=new Screen[items.size()];
		for(int i=0; i<p.length; i++) {
			p[i]=getPage(ItemUtils.getScreenId(items.get(i)));
		}
		pageView.saveState(p);
	}

	final void setItemSize(Item item, int unit, float width, float height, boolean snap) {
		item.width=snap ? Math.round(width) : width;
		item.height=snap ? Math.round(height) : height;
	}

	// saves the changed item; its page shows it anew
	final void refreshItem(Item item) {
		getPage(ItemUtils.getScreenId(item)).updateItem(item);
	}

	/**
	 * Shows the selection: its mark, the geometry fields and the properties panel.
	 */
	final void refreshItems() {
		((android.widget.TextView)findViewById(R.id.gb_e1)).setText(String.valueOf(getSize(R.id.gb_e1)));
		((android.widget.TextView)findViewById(R.id.gb_e2)).setText(String.valueOf(getSize(R.id.gb_e2)));
		editPropMode.refresh();
		handler.post(new DashboardPageRefreshRunnable(this));
	}

	/**
	 * Shows or hides the hider: the page shrinks out from under the edit bars.
	 */
	static void setHiderVisible(Dashboard dashboard, boolean visible) {
		dashboard.barAnimateHider=visible;
		dashboard.container.setScaleX(1);
		dashboard.container.setScaleY(1);
		dashboard.animStart=android.view.animation.AnimationUtils.currentAnimationTimeMillis();
		dashboard.handler.post(dashboard.animRunnable);
	}

	final void toggleHider() {
		setHiderVisible(this, hiderShown=!hiderShown);
	}

	/**
	 * Selects the item alone, or with multiSelect adds it to the selection or takes it out;
	 * null clears the selection.
	 */
	final void select(Item item) {
		markSelection(0);
		if(!multiSelect || item==null) {
			selectedItems.clear();
		}
		if(item!=null && !selectedItems.remove(item)) {
			selectedItems.add(item);
		}
		selectedItem=selectedItems.isEmpty() ? null : selectedItems.get(selectedItems.size()-1);
		refreshItems();
	}

	final void setEditMode(int mode) {
		editMode=mode;
	}

	// each mode button flips its mode and returns it, for the button to show
	final boolean isMultiSelect() {
		return multiSelect=!multiSelect;
	}

	final boolean isSnapEnabled() {
		return snap=!snap;
	}

	final boolean isGeometryEnabled() {
		return flipVisibility(geometryBox);
	}

	final boolean isPropertiesShown() {
		return flipVisibility(editPropMode);
	}

	private static boolean flipVisibility(View v) {
		v.setVisibility(v.getVisibility()==View.VISIBLE ? View.GONE : View.VISIBLE);
		return v.getVisibility()==View.VISIBLE;
	}

	/**
	 * Moves the properties panel to the bottom (true) or the top.
	 */
	final void setPropertiesPosition(boolean bottom) {
		propPositionMode=bottom;
		((FrameLayout.LayoutParams)editPropMode.getLayoutParams()).gravity=(bottom ? android.view.Gravity.BOTTOM : android.view.Gravity.TOP)|android.view.Gravity.LEFT;
		editPropMode.requestLayout();
	}

	/**
	 * Locks (a long tap does nothing, edit mode ends) or unlocks (a long tap edits).
	 */
	final void toggleLock() {
		settings.itemLongTap.mode=settings.itemLongTap.mode==1 ? 2 : 1;
		LLApp.getInstance().saveSettings(settings);
		if(settings.itemLongTap.mode==1) {
			setEditing(false);
		}
	}

	final void showAddDialog() {
		new AlertDialog.Builder(this).setItems(new CharSequence[] { getString(R.string.add_app), getString(R.string.add_shortcut), getString(R.string.add_folder) }, new DashboardAddListener(this)).show();
	}

	/**
	 * The column (or row) of the cell at the last touch.
	 */
	final int cellAt(boolean column) {
		Screen s=getScreen();
		return column ? (int)(gestureHelper.touchX*s.config.gridColumns/pageView.getWidth()) : (int)(gestureHelper.touchY*s.config.gridRows/pageView.getHeight());
	}

	/**
	 * Adds the item at the last touch's cell, undoably, and selects it.
	 */
	final void addItem(Item item) {
		item.cellX=cellAt(true);
		item.cellY=cellAt(false);
		pageView.saveState();
		getScreen().addItem(item);
		select(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode!=RESULT_OK || data==null) {
			return;
		}
		if(requestCode==1) {
			android.content.pm.ResolveInfo ri=getPackageManager().resolveActivity(data, 0);
			addItem(new ShortcutItem(getScreen().nextItemId(), ri==null ? "" : ri.loadLabel(getPackageManager()).toString(), data));
		} else if(requestCode==2) {
			startActivityForResult(data, 3);
		} else if(requestCode==3) {
			addItem(new ShortcutItem(getScreen().nextItemId(), data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME), (Intent)data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)));
		}
	}

	/**
	 * Clones the selected items on their own pages, undoably in one step, the last tapped one's
	 * clone at the last touch's cell and the others as placed around it; the clones are selected.
	 */
	final void cloneSelection() {
		if(selectedItem!=null) {
			ArrayList<Item> selection=new ArrayList<Item>(selectedItems);
			prepareItems(selection);
			int dx=cellAt(true)-selectedItem.cellX;
			int dy=cellAt(false)-selectedItem.cellY;
			select(null);
			for(Item i : selection) {
				Screen s=getPage(ItemUtils.getScreenId(i));
				Item c=ItemUtils.copyItem(i, s.nextItemId());
				c.cellX+=dx;
				c.cellY+=dy;
				s.addItem(c);
				select(c);
			}
		}
	}

	final void removeSelection() {
		if(selectedItem!=null) {
			prepareItems(selectedItems);
			for(Item i : selectedItems) {
				getPage(ItemUtils.getScreenId(i)).removeItem(i);
			}
			select(null);
		}
	}

	/**
	 * Runs an undo or redo step; it brings back copies of the items, so the selection goes.
	 */
	final void runWithUndo(Runnable step) {
		step.run();
		select(null);
	}

	final void showSizeDialog(int id) {
		if(selectedItem==null) {
			return;
		}
		sizeId=id;
		android.widget.EditText e=new android.widget.EditText(this);
		e.setText(String.valueOf(getSize(id)));
		new AlertDialog.Builder(this).setView(e).setPositiveButton(android.R.string.ok, new DashboardSizeListener(this, e)).setNegativeButton(android.R.string.cancel, null).show();
	}

	final void changeCellStyle() {
		if(selectedItem!=null) {
			startActivity(new Intent(this, StyleChooser.class).putExtra("p", ItemUtils.getScreenId(selectedItem)).putExtra("i", selectedItem.getId()));
		}
	}

	final void changePageStyle() {
		startActivity(new Intent(this, StyleChooser.class).putExtra("p", currentPage));
	}

	/**
	 * Opens Customize on this page and settings group (g5 grid, g7 layout, null all).
	 */
	private void customize(int page, String group) {
		startActivity(new Intent(this, Customize.class).putExtra("p", page).putExtra("g", group));
	}

	final void toggleGridSettings() {
		customize(currentPage, "g5");
	}

	/**
	 * Customizes the selected folder's page, or else the current page (a folder's, the app
	 * drawer or a desktop page).
	 */
	final void showSettings(boolean fromEditBar) {
		customize(selectedItem instanceof LauncherItem ? ((LauncherItem)selectedItem).getPageIndex() : currentPage, null);
	}

	/**
	 * Customizes the selected item, or else the page's layout.
	 */
	final void openObjectsLayout() {
		if(selectedItem!=null) {
			showSettings(false);
		} else {
			customize(currentPage, "g7");
		}
	}

	/**
	 * Keeps the last touch on the page, and drags the selected item's resize handles.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if(ev.getAction()==MotionEvent.ACTION_DOWN) {
			touchX=ev.getX();
			touchY=ev.getY();
			resizeHandle=editing && selectedItem!=null ? findHandle(ev.getX(), ev.getY()) : 0;
			if(resizeHandle!=0) {
				prepareItem(selectedItem);
			}
		} else if(resizeHandle!=0) {
			resize(ev.getX(), ev.getY());
			if(ev.getAction()==MotionEvent.ACTION_UP) {
				refreshItem(selectedItem);
				refreshItems();
			}
		}
		return resizeHandle!=0;
	}

	// the edges each handle moves, by its case of DashboardEffectSwitchMap less one (bottom, top
	// right, top left, right, bottom right, top, bottom left, left): -1 left or top, 1 right or bottom
	private static final int[] HANDLE_X={ 0, 1, -1, 1, 1, 0, -1, -1 };
	private static final int[] HANDLE_Y={ 1, -1, -1, 0, 1, -1, 1, 0 };

	/**
	 * The handle of the selected item's view near this point, or 0.
	 */
	private int findHandle(float x, float y) {
		View v=pageView.getItemView(selectedItem);
		if(v==null) {
			return 0;
		}
		float r=pageView.getWidth()/getScreen().config.gridColumns/4f;
		for(int h : ResizeHandle.values()) {
			int m=DashboardEffectSwitchMap.RESIZE_HANDLE[h-1]-1;
			if(Math.abs(x-(v.getLeft()+v.getRight()+HANDLE_X[m]*v.getWidth())/2f)<r && Math.abs(y-(v.getTop()+v.getBottom()+HANDLE_Y[m]*v.getHeight())/2f)<r) {
				return h;
			}
		}
		return 0;
	}

	/**
	 * Moves the dragged handle's edges of the selected item to this point, in cells.
	 */
	private void resize(float x, float y) {
		Screen s=getScreen();
		float cx=x*s.config.gridColumns/pageView.getWidth();
		float cy=y*s.config.gridRows/pageView.getHeight();
		if(snap) {
			cx=Math.round(cx);
			cy=Math.round(cy);
		}
		Item i=selectedItem;
		int m=DashboardEffectSwitchMap.RESIZE_HANDLE[resizeHandle-1]-1;
		int l=HANDLE_X[m]<0 ? (int)cx : i.cellX;
		int t=HANDLE_Y[m]<0 ? (int)cy : i.cellY;
		float r=HANDLE_X[m]>0 ? cx : i.cellX+i.width;
		float b=HANDLE_Y[m]>0 ? cy : i.cellY+i.height;
		if(r>l && b>t) {
			i.cellX=l;
			i.cellY=t;
			setItemSize(i, sizeUnit, r-l, b-t, false);
			pageView.requestLayout();
		}
	}
}
