/*
 * Robolectric tests for AppDrawerX, the list of all launchable apps, with the apps registered in
 * the shadow PackageManager. The app list loads in an AsyncTask whose executor is paused. Each
 * start therefore first sees the progress view, then runs the queued work and idles the main
 * looper before the list appears. The tests cover the labels and width of the list, starting an
 * app by a tap or after scrolling, returning a picked intent, following screen changes, the
 * running-apps mode and dropping removed apps.
 */
package net.aldaro.lightning_launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.ItemUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {
	// the launcher is launchable itself, and comes after the apps given
	final String SELF=" "+RuntimeEnvironment.getApplication().getString(R.string.app_name);
	final Intent launcher=new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	final PausedExecutorService loader=new PausedExecutorService();
	final PackageManager pm=RuntimeEnvironment.getApplication().getPackageManager();

	@Before
	public void giveThreeApps() {
		// Queues background tasks instead of running them, so start can see the progress view
		// before the load.
		ShadowPausedAsyncTask.overrideExecutor(loader);
		give("Alpha", "Beta", "Gamma");
	}

	void give(String... names) {
		for(String n : names) {
			ResolveInfo ri=new ResolveInfo();
			ri.nonLocalizedLabel=n;
			ri.activityInfo=new ActivityInfo();
			// Each name becomes package app.<name> with activity app.<name>.Main, registered for
			// the launcher intent.
			ri.activityInfo.packageName="app."+n;
			ri.activityInfo.name="app."+n+".Main";
			shadowOf(pm).addResolveInfoForIntent(launcher, ri);
		}
	}

	AppDrawerX start(String action) {
		AppDrawerX d=Robolectric.buildActivity(AppDrawerX.class, new Intent(action)).setup().get();
		assertEquals(View.VISIBLE, d.findViewById(R.id.drawer_progress).getVisibility());
		// Runs the queued load; one second of main-loop time then lets its result reach the views.
		loader.runAll();
		idle(1);
		assertEquals(View.GONE, d.findViewById(R.id.drawer_progress).getVisibility());
		return d;
	}

	static void idle(int s) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
	}

	static String labels(AppDrawerX d) {
		String s="";
		for(int i=0; i<d.itemLayout.getChildCount(); i++) {
			// Child 1 of each item view is its label, as ItemLayout builds it.
			s+=((TextView)((ViewGroup)d.itemLayout.getChildAt(i)).getChildAt(1)).getText()+" ";
		}
		return s.trim();
	}

	@Test
	public void showsProgressThenApps() {
		AppDrawerX d=start(Intent.ACTION_MAIN);
		assertEquals("Alpha Beta Gamma"+SELF, labels(d));
		// The item layout fills the drawer's content width.
		assertEquals(d.contentView.getWidth(), d.itemLayout.getWidth());
	}

	@Test
	public void tapStartsApp() {
		AppDrawerX d=start(Intent.ACTION_MAIN);
		// Child 1 is the second app listed.
		d.itemLayout.getChildAt(1).performClick();
		assertEquals("app.Beta", shadowOf(d).getNextStartedActivity().getComponent().getPackageName());
	}

	static void touch(View v, int action, int time, int y) {
		// Builds a MotionEvent at x 10 and the given y, with down time 0 and no meta state.
		v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 10, y, 0));
	}

	@Test
	public void lastOf25AppsIsScrolledToAndStarted() {
		// Adds 22 more apps to the three given, so the last one has to be scrolled to.
		String[] more=new String[22];
		for(int i=0; i<22; i++) {
			more[i]="App"+(i+3);
		}
		give(more);
		AppDrawerX d=start(Intent.ACTION_MAIN);
		assertNotNull(d.getActionBar());
		View scroll=(View)d.itemLayout.getParent();
		int h=scroll.getHeight();
		// Drags from the bottom edge up to the top, moving the content up by about one view
		// height.
		touch(scroll, MotionEvent.ACTION_DOWN, 0, h-1);
		touch(scroll, MotionEvent.ACTION_MOVE, 50, h-100);
		touch(scroll, MotionEvent.ACTION_MOVE, 100, 0);
		touch(scroll, MotionEvent.ACTION_UP, 2000, 0);
		idle(1);
		// Takes child 24's bottom in the scroll view's coordinates by subtracting the scroll
		// offset, then moves 5 px up so the tap lands inside it.
		int y=d.itemLayout.getChildAt(24).getBottom()-scroll.getScrollY()-5;
		assertTrue(y<h);
		// A down and an up 50 ms apart at the same point make a tap.
		touch(scroll, MotionEvent.ACTION_DOWN, 3000, y);
		touch(scroll, MotionEvent.ACTION_UP, 3050, y);
		idle(1);
		assertEquals("app.App24", shadowOf(d).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void pickReturnsIntent() {
		// With ACTION_PICK_ACTIVITY a tap sets the activity's result instead of starting the app.
		AppDrawerX d=start(Intent.ACTION_PICK_ACTIVITY);
		d.itemLayout.getChildAt(0).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
		assertEquals("app.Alpha.Main", shadowOf(d).getResultIntent().getComponent().getClassName());
	}

	@Test
	public void relaysChangesOfItsScreens() {
		AppDrawerX d=start(Intent.ACTION_MAIN);
		d.allAppsScreen.items.get(0).setLabel("Zed");
		// The drawer's labels must follow updateItem without any further call.
		d.allAppsScreen.updateItem(d.allAppsScreen.items.get(0));
		assertEquals("Zed Beta Gamma"+SELF, labels(d));
	}

	@Test
	public void runningModeRefreshesAndSwitchesBack() {
		AppDrawerX d=start(Intent.ACTION_MAIN);
		running("app.Beta");
		// Menu item 5 is expected to list only running apps.
		shadowOf(d).clickMenuItem(5);
		idle(1);
		assertEquals("Beta", labels(d));
		running("app.Beta", "app.Gamma");
		// Six seconds of main-loop time, during which the running list is expected to refresh by
		// itself.
		idle(6);
		assertEquals("Beta Gamma", labels(d));
		shadowOf(d).clickMenuItem(0);
		idle(1);
		assertEquals("Alpha Beta Gamma"+SELF, labels(d));
	}

	void running(String... packages) {
		// One process whose package list holds every given package is enough.
		ActivityManager.RunningAppProcessInfo p=new ActivityManager.RunningAppProcessInfo();
		p.pkgList=packages;
		shadowOf((ActivityManager)RuntimeEnvironment.getApplication().getSystemService(Activity.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(p));
	}

	@Test
	public void removedAppIsGoneOnReopen() {
		start(Intent.ACTION_MAIN);
		// Beta is removed from the package manager between the two starts.
		shadowOf(pm).removeResolveInfosForIntent(launcher, "app.Beta");
		assertEquals("Alpha Gamma"+SELF, labels(start(Intent.ACTION_MAIN)));
		// Screen 99's saved file holds an object array whose third element is the item list; it
		// must have three items, matching the three labels shown.
		File saved=new File(AppStorage.getScreenIdsDir(AppStorage.getScreensDir(RuntimeEnvironment.getApplication())), "99/screen");
		assertEquals(3, ((java.util.List)((Object[])ItemUtils.readObject(saved))[2]).size());
	}
}
