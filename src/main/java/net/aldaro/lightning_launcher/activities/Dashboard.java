package net.aldaro.lightning_launcher.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.config.Settings;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.EventAction;
import net.aldaro.lightning_launcher.data.Item;
import net.aldaro.lightning_launcher.data.ItemContainer;
import net.aldaro.lightning_launcher.data.LauncherItem;
import net.aldaro.lightning_launcher.data.Screen;
import net.aldaro.lightning_launcher.data.ScreenStore;
import net.aldaro.lightning_launcher.data.ShortcutItem;
import net.aldaro.lightning_launcher.views.ItemLayout;

/**
 * The launcher's home: shows the current screen's items, runs the actions of the shortcuts that
 * start it, and edits the pages.
 */
public final class Dashboard extends ResourceWrapperActivity implements View.OnClickListener, View.OnLongClickListener {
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

	// the page shown, its view, and the pages whose layouts were made, by page id
	int currentPage;
	ItemLayout pageView;
	final ArrayList<Screen> pages=new ArrayList<Screen>();
	private final HashMap<Integer, ItemLayout> layouts=new HashMap<Integer, ItemLayout>();

	int orientation;
	Method rotationMethod;
	final Runnable orientationRunnable=new DashboardLayoutUpdater(this);

	Item selectedItem;
	float touchX;
	float touchY;
	boolean propPositionMode;
	int cellWidth;
	int spacingX;
	int spacingY;
	int paddingLeft;
	int paddingTop;
	int sizeId;
	int sizeUnit;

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

		pageView=new ItemLayout(this, null);
		pageView.setItemListeners(this, this);
		container.addView(pageView);
		handler.post(new DashboardItemLayoutRunnable(this, pageView));

		displayPage(settings.currentScreen, 0);
		handleIntent(getIntent());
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
		currentPage=page;
		settings.currentScreen=page;
		pageView.setScreen(getPage(page), true);
		layouts.put(page, pageView);
	}

	@Override
	public void onClick(View v) {
		Item item=(Item)v.getTag();
		if(item instanceof ShortcutItem) {
			startActivity(((ShortcutItem)item).getIntent());
		} else if(item instanceof LauncherItem) {
			openItem(new ItemContainer(getScreen(), item), -1);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// TODO issue 6: edit mode from a long tap while unlocked
		return true;
	}

	/**
	 * Runs a DashboardActions action with its data.
	 */
	final void runAction(int action, String data) {
		// TODO issue 4
	}

	/**
	 * Runs the script whose id and data are encoded together.
	 */
	final void runScript(String idAndData) {
		// TODO issue 8
	}

	/**
	 * Enters or leaves edit mode.
	 */
	final void setEditing(boolean on) {
		// TODO issue 6
	}

	static void applyScreenState(Dashboard dashboard, EventAction action, String source) {
		// TODO issue 5
	}

	final void openItem(ItemContainer container, int origin) {
		// TODO issue 5
	}

	final void onLock() {
		// TODO issue 5
	}

	final void dismissPopups() {
		// TODO issue 5
	}

	final void refreshAll() {
		// TODO issue 5
	}

	final void refreshDesktop() {
		// TODO issue 5
	}

	static void commitChanges(Dashboard dashboard) {
		// TODO issue 5
	}

	final void redraw() {
		// TODO issue 5
	}

	static void refreshItemView(Dashboard dashboard, Item item) {
		// TODO issue 6
	}

	final int getPageColumns(int page) {
		return getPage(page).config.gridColumns;
	}

	static void rearrangePage(Dashboard dashboard, int page) {
		// TODO issue 6
	}

	final float getSize(int id) {
		// TODO issue 6
		return 0;
	}

	final void prepareItem(Item item) {
		// TODO issue 6
	}

	final void setItemSize(Item item, int unit, float width, float height, boolean snap) {
		// TODO issue 6
	}

	final void refreshItem(Item item) {
		// TODO issue 6
	}

	final void refreshItems() {
		// TODO issue 6
	}

	static void setHiderVisible(Dashboard dashboard, boolean visible) {
		// TODO issue 6
	}
}
