package net.aldaro.lightning_launcher.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.Item;
import net.aldaro.lightning_launcher.data.Screen;
import net.aldaro.lightning_launcher.data.ScreenStore;
import net.aldaro.lightning_launcher.data.ShortcutItem;
import net.aldaro.lightning_launcher.views.ItemLayout;

/**
 * The launchable apps, kept on page 99: all of them (mode 0) or the running ones (mode 5,
 * refreshed while shown). A tap starts an app, or returns its intent to a pick.
 */
public final class AppDrawerX extends ResourceWrapperActivity implements View.OnClickListener {
	File baseDir;
	int mode;
	int nextContent;
	View contentView;
	ItemLayout itemLayout;
	Screen allAppsScreen;
	final Matrix localTransform=new Matrix();
	final Matrix localInverseTransform=new Matrix();
	final Handler handler=new Handler();
	final Runnable stateRunnable=new AppDrawerStateRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseDir=AppStorage.getScreensDir(this);
		allAppsScreen=ScreenStore.getInstance().getScreen(baseDir, 99);
		setContentView(R.layout.app_drawer);
		contentView=findViewById(R.id.drawer_content);
		contentView.setVisibility(View.INVISIBLE);
		itemLayout=new ItemLayout(this, null);
		itemLayout.setItemListeners(this, null);
		// the apps scroll over the rows they use
		ScrollView scroll=new ScrollView(this);
		scroll.addView(itemLayout);
		((FrameLayout)contentView).addView(scroll);
		handler.post(new ItemLayoutFillRunnable(this, itemLayout));
		handler.post(new AppDrawerUpdateRunnable(this));
		new AppDrawerLoadTask(this, handler, contentView).execute();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(stateRunnable);
		itemLayout.setScreen(null, false);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, R.string.adm_all);
		menu.add(0, 5, 0, R.string.adm_running);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		showContent(this, item.getItemId(), true);
		return true;
	}

	@Override
	public void onClick(View v) {
		Intent intent=((ShortcutItem)v.getTag()).getIntent();
		if(Intent.ACTION_PICK_ACTIVITY.equals(getIntent().getAction())) {
			setResult(RESULT_OK, intent);
			finish();
		} else {
			startActivity(intent);
		}
	}

	/**
	 * Shows the content of this mode; animated, the content fades out, is switched, and fades in.
	 */
	static void showContent(AppDrawerX drawer, int mode, boolean animate) {
		if(animate) {
			drawer.nextContent=mode;
			Animation out=AnimationUtils.loadAnimation(drawer, android.R.anim.fade_out);
			out.setAnimationListener(new DrawerAnimationListener(drawer, AnimationUtils.loadAnimation(drawer, android.R.anim.fade_in)));
			drawer.contentView.startAnimation(out);
			return;
		}
		drawer.mode=mode;
		HashSet<String> running=new HashSet<String>();
		if(mode==5) {
			for(ActivityManager.RunningAppProcessInfo p : ((ActivityManager)drawer.getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses()) {
				running.addAll(Arrays.asList(p.pkgList));
			}
		}
		ArrayList<Item> items=new ArrayList<Item>();
		for(Item i : drawer.allAppsScreen.items) {
			if(mode==0 || running.contains(((ShortcutItem)i).getIntent().getComponent().getPackageName())) {
				items.add(i);
			}
		}
		drawer.itemLayout.setScreen(new AppDrawerItemGroupListener(drawer, drawer.allAppsScreen.config, items), true);
		drawer.handler.removeCallbacks(drawer.stateRunnable);
		if(mode==5) {
			drawer.handler.postDelayed(drawer.stateRunnable, 5000);
		}
	}

	final void onScreenOpened(Screen screen) {
		// a folder page opened over the drawer: the drawer's content stays as it is
	}

	final void onScreenClosed(Screen screen) {
		// a folder page closed: nothing of the drawer changed
	}

	/**
	 * Gives the item layout the drawer's own transform, keeping its inverse.
	 */
	final void updateLayout() {
		localTransform.invert(localInverseTransform);
		itemLayout.setLocalTransform(localTransform);
	}
}
