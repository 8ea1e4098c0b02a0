/*
 * Robolectric tests for the Dashboard home activity; each test starts from a home screen holding
 * an empty folder. They cover reactions to broadcasts and screen switches, the crash report flow,
 * delayed rotation of page and folder layouts, folder state across recreate and back, hint dialogs
 * that stay dismissed across starts, and saving on pause. Helper methods count the views showing a
 * text, send a back key and catch an exit of the process.
 */
package net.aldaro.lightning_launcher.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.config.ScreenOrientation;
import net.aldaro.lightning_launcher.config.Settings;
import net.aldaro.lightning_launcher.data.*;
import net.aldaro.lightning_launcher.views.FolderPopupView;
import net.aldaro.lightning_launcher.views.ItemLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	LLApp app;
	Settings settings;
	File dir;
	LauncherItem folder;

	/** Page 0 holds an empty folder "Games"; hints are already seen. */
	@Before
	public void setUp() {
		app=LLApp.getInstance();
		settings=app.getSettings();
		settings.hints=0x500;
		dir=AppStorage.getScreensDir(app);
		Screen home=ScreenStore.getInstance().getScreen(dir, 0);
		// The folder's page is a new screen made by Screen.create; the tests reach it through
		// getPageIndex.
		folder=new LauncherItem(home.nextItemId(), "Games", Screen.create(dir, true));
		home.addItem(folder);
	}

	ActivityController<Dashboard> start() {
		return Robolectric.buildActivity(Dashboard.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int shown(Dashboard d, String text) {
		ArrayList<View> out=new ArrayList<View>();
		// Collects every view in the window whose text matches, and returns how many there are.
		d.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
		return out.size();
	}

	static void back(Dashboard d) {
		// Sends both a down and an up event, as a real key press would.
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** r must end the process; the exit is stopped so the run goes on. */
	static void assertExits(Runnable r) {
		// checkExit throws, so System.exit comes back as a SecurityException. checkPermission is
		// left empty, so every other check passes.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			r.run();
			// Reached only when r returned without trying to exit.
			fail("no exit");
		} catch (SecurityException e) {
		} finally {
			// Removed in finally, so later tests run without the manager.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void broadcastsHaveTheirEffects() {
		Dashboard d=start().get();
		// Tapping the folder's item opens its popup, which is kept in folders under the folder's
		// page index.
		d.pageView.getItemView(folder).performClick();
		FolderPopupView f=d.folders.get(folder.getPageIndex());
		assertTrue(f.isOpen());
		// The lock broadcast must close the open folder.
		app.sendBroadcast(new Intent("net.aldaro.lightning_launcher_extreme.ACTION_LOCKED"));
		idle();
		assertFalse(f.isOpen());

		app.showScreen(2, false);
		// A single task is enough to switch the page, and the switch runs an alpha animation.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(2, d.pageView.getScreen().id);
		assertTrue(d.pageView.getAnimation() instanceof AlphaAnimation);
		// Asking for id 150 leaves the page on screen 0.
		app.showScreen(150, false);
		idle();
		assertEquals(0, d.pageView.getScreen().id);

		// the page's own action is unset: the global one, go to screen 3, runs
		settings.screenOff=new EventAction(32, "3");
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertEquals(3, d.pageView.getScreen().id);

		// The reload broadcast must end the process.
		assertExits(() -> {
			app.sendBroadcast(new Intent("net.aldaro.lightning_launcher_extreme.ACTION_RELOAD"));
			idle();
		});
	}

	@Test
	public void uncaughtExceptionOffersMailedReport() {
		Dashboard d=start().get();
		// Marks a crash as pending before the handler runs.
		ItemUtils.setCrashPending(d, true);
		Thread.UncaughtExceptionHandler h=Thread.getDefaultUncaughtExceptionHandler();
		// The app's handler must end the process after preparing the report.
		assertExits(() -> h.uncaughtException(Thread.currentThread(), new IllegalStateException("boom")));
		Intent chooser=shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail=chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("boom"));
		// Once the report is offered, the crash file in the base dir is gone.
		assertFalse(new File(AppStorage.getBaseDir(d), "crash").exists());
	}

	@Test
	public void rotationReachesEveryLayoutAfterDelay() {
		settings.orientation=ScreenOrientation.LANDSCAPE;
		Dashboard d=start().get();
		// The landscape setting becomes the activity's requested orientation.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, d.getRequestedOrientation());
		d.pageView.getItemView(folder).performClick();
		ItemLayout inFolder=d.folders.get(folder.getPageIndex()).getItemLayout();
		// A reading of 80 degrees is not applied at once. After 800 ms both the page and the open
		// folder's layout report 90.
		d.orientationListener.onOrientationChanged(80);
		assertEquals(0, d.pageView.getOrientation());
		shadowOf(Looper.getMainLooper()).idleFor(800, TimeUnit.MILLISECONDS);
		assertEquals(90, d.pageView.getOrientation());
		assertEquals(90, inFolder.getOrientation());
	}

	@Test
	public void folderOpensReopensAfterRecreateAndClosesOnBack() {
		ActivityController<Dashboard> c=start();
		c.get().pageView.getItemView(folder).performClick();
		// Games shows in two views, and the message for an empty folder shows once.
		assertEquals(2, shown(c.get(), "Games"));
		assertEquals(1, shown(c.get(), "This folder is empty"));
		back(c.get());
		assertFalse(c.get().folders.get(folder.getPageIndex()).isOpen());

		Screen in=ScreenStore.getInstance().getScreen(dir, folder.getPageIndex());
		in.addItem(new ShortcutItem(in.nextItemId(), "Chess", new Intent()));
		c.get().pageView.getItemView(folder).performClick();
		// The folder is left open across recreate, so the new activity must reopen it and show the
		// added Chess item.
		c.recreate();
		idle();
		Dashboard d=c.get();
		assertTrue(d.folders.get(folder.getPageIndex()).isOpen());
		assertEquals(1, shown(d, "Chess"));
		assertEquals(0, shown(d, "This folder is empty"));
		back(d);
		// 500 ms lets the exit animation end, after which the popup must be GONE.
		shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, d.folders.get(folder.getPageIndex()).getVisibility());
	}

	/**
	 * The hint dialog's view is a checkbox; ticking it before OK marks that hint as seen.
	 */
	static void tickAndConfirm(AlertDialog hint) {
		((CheckBox)shadowOf(hint).getView()).setChecked(true);
		hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void hintsTickedAreNotShownAgainAfterRestart() {
		// With no hint marked as seen, the first start shows one.
		settings.hints=0;
		Dashboard d=start().get();
		tickAndConfirm((AlertDialog)ShadowDialog.getLatestDialog());
		d.pageView.getItemView(folder).performClick();
		AlertDialog folderHint=(AlertDialog)ShadowDialog.getLatestDialog();
		tickAndConfirm(folderHint);
		assertTrue(d.folders.get(folder.getPageIndex()).isOpen());
		// The ticked hints must be written to the settings file on disk.
		assertEquals(0x500, ((Settings)ItemUtils.readObject(new File(AppStorage.getBaseDir(app), "settings"))).hints);

		d=start().get();
		d.pageView.getItemView(folder).performClick();
		// The latest dialog is still the folder hint from before, so the second start showed no
		// new hint.
		assertSame(folderHint, ShadowDialog.getLatestDialog());
		assertTrue(d.folders.get(folder.getPageIndex()).isOpen());
	}

	@Test
	public void editsAreWrittenOnPauseAndShownOnResume() {
		ActivityController<Dashboard> c=start();
		folder.setLabel("Cards");
		c.pause();
		idle();
		// The screen file sits in the same folder as screen 0's icon file, and its item list is
		// the third element of the stored array.
		Object[] saved=(Object[])ItemUtils.readObject(new File(Screen.getIconFile(dir, 0).getParentFile(), "screen"));
		assertEquals("Cards", ((ArrayList<Item>)saved[2]).get(0).getLabel());
		// The new label is written on pause but is not shown until the resume.
		assertEquals(0, shown(c.get(), "Cards"));
		c.resume();
		idle();
		assertEquals(1, shown(c.get(), "Cards"));
	}
}
