/*
 * Exercises ScreenManager, which lists launcher screens as tiles, in each mode chosen by its
 * intent action: edit, pick, create shortcut, run, and a multiple selection default. setUp creates
 * three screens and writes their order and names into the shared settings. Tests click tiles or
 * buttons and read back the tile labels, the result intent or the next started activity. In
 * labels() a trailing "*" marks the home tile. An unnamed screen shows its id plus one, so screen
 * 1 appears as "2" wherever it moves.
 */
package net.aldaro.lightning_launcher.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.Screen;
import net.aldaro.lightning_launcher.data.ScreenItem;
import net.aldaro.lightning_launcher.data.ScreenStore;
import net.aldaro.lightning_launcher.data.ShortcutItem;
import net.aldaro.lightning_launcher.views.ItemLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * EditModeTest names this same shadow in its own config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows=ScreenManagerTest.NoWallpaperShadow.class)
public class ScreenManagerTest {
	/** Robolectric's own WallpaperManager shadow needs an SDK 36 class that SDK 35 lacks. */
	@Implements(WallpaperManager.class)
	public static final class NoWallpaperShadow {
	}

	LLApp app;
	File dir;
	/**
	 * Controller of the last started ScreenManager, kept so a test can pause it and trigger its
	 * save.
	 */
	ActivityController<ScreenManager> c;

	/** Three screens 0 "A", 1 unnamed, 2 "C"; home is 0. */
	@Before
	public void setUp() {
		app=LLApp.getInstance();
		dir=AppStorage.getScreensDir(app);
		for(int i=0; i<3; i++) {
			// The order and names arrays below assume these three screens get ids 0, 1 and 2.
			Screen.create(dir, false);
		}
		app.getSettings().screensOrder=new int[] { 0, 1, 2 };
		// A null entry leaves screen 1 unnamed.
		app.getSettings().screensNames=new String[] { "A", null, "C" };
	}

	ScreenManager start(Intent intent) {
		// setClass is applied to whatever intent is passed, so tests only supply the action and
		// extras.
		c=Robolectric.buildActivity(ScreenManager.class, intent.setClass(app, ScreenManager.class)).setup();
		return c.get();
	}

	static View tile(ScreenManager sm, int i, int id) {
		return sm.container.getChildAt(i).findViewById(id);
	}

	static String labels(ScreenManager sm) {
		String r="";
		for(int i=0; i<sm.container.getChildCount(); i++) {
			// Each tile adds its label, a "*" when its home marker is visible, and a space, giving
			// for example "A* 2 C ".
			r+=((TextView)tile(sm, i, R.id.screen_label)).getText()+(tile(sm, i, R.id.screen_home).getVisibility()==View.VISIBLE ? "*" : "")+" ";
		}
		return r;
	}

	static void click(ScreenManager sm, int id) {
		sm.findViewById(id).performClick();
	}

	static String started(ScreenManager sm) {
		return shadowOf(sm).getNextStartedActivity().getComponent().getClassName();
	}

	static int shownPage() {
		// A fresh Dashboard reports the page the launcher now shows, which checks run mode's
		// effect outside sm.
		return Robolectric.buildActivity(Dashboard.class).setup().get().currentPageIndex();
	}

	static void ok(AlertDialog d) {
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the looper so work the dialog's positive button posts has run before the caller
		// asserts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void editMovesAddsClonesAndSaves() {
		ScreenStore.getInstance().getScreen(dir, 1).addItem(new ShortcutItem(0, "x", new Intent()));
		ScreenManager sm=start(new Intent(Intent.ACTION_EDIT));
		assertEquals("A* 2 C ", labels(sm));
		((ImageView)tile(sm, 0, R.id.screen_preview)).getDrawable().draw(new Canvas());
		sm.findViewById(R.id.sm_first).performLongClick();
		assertEquals("Move first", ShadowToast.getTextOfLatestToast());
		// Selects screen 1 ("2"). First and home put it in front as home. Clone then makes the
		// copy the selection, so last, previous and next move the copy and leave it at the end: 2
		// A C Copy.
		tile(sm, 1, R.id.screen).performClick();
		for(int id : new int[] { R.id.sm_first, R.id.sm_home, R.id.sm_clone, R.id.sm_last, R.id.sm_previous, R.id.sm_next }) {
			click(sm, id);
		}
		tile(sm, 1, R.id.screen).performClick();
		// With A selected, Add inserts the new screen right after A.
		click(sm, R.id.sm_add);
		assertEquals("2* A New screen C Copy of 2 ", labels(sm));
		assertEquals(1, ScreenStore.getInstance().getScreen(dir, 3).items.size());
		// Pausing saves. A newly started ScreenManager shows the same order and home.
		c.pause();
		assertEquals("2* A New screen C Copy of 2 ", labels(start(new Intent(Intent.ACTION_EDIT))));
	}

	@Test
	public void previewOfScreenWithHiddenLabelsDrawsItems() throws Exception {
		Screen s=ScreenStore.getInstance().getScreen(dir, 1);
		s.config.defaultShortcutConfig.labelVisibility=false;
		s.addItem(new ShortcutItem(0, "x", new Intent()));
		Drawable preview=((ImageView)tile(start(new Intent(Intent.ACTION_EDIT)), 1, R.id.screen_preview)).getDrawable();
		preview.draw(new Canvas());
		Field layout=ScreenPreviewDrawable.class.getDeclaredField("layout");
		layout.setAccessible(true);
		ViewGroup item=(ViewGroup)((ItemLayout)layout.get(preview)).getChildAt(0);
		assertTrue(item.getChildAt(0).getWidth()>0);
		assertEquals(View.GONE, item.getChildAt(1).getVisibility());
	}

	@Test
	public void pickReturnsScreenUnlessLocked() {
		app.getSettings().itemLongTap.mode=1;
		ScreenManager sm=start(new Intent(Intent.ACTION_PICK));
		tile(sm, 2, R.id.screen).performClick();
		assertEquals(AppUnlocker.class.getName(), started(sm));
		app.getSettings().itemLongTap.mode=2;
		tile(sm, 2, R.id.screen).performClick();
		assertEquals(2, shadowOf(sm).getResultIntent().getIntExtra("s", -1));
	}

	@Test
	public void createShortcutReturnsDashboardIntent() {
		ScreenManager sm=start(new Intent(Intent.ACTION_CREATE_SHORTCUT));
		tile(sm, 1, R.id.screen).performClick();
		Intent r=shadowOf(sm).getResultIntent();
		assertEquals("2", r.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target=r.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(Dashboard.class.getName(), target.getComponent().getClassName());
		assertEquals(1, target.getIntExtra("p", -1));
	}

	@Test
	public void runAndLongPressShowScreenInDashboard() {
		ScreenManager sm=start(new Intent(Intent.ACTION_RUN));
		tile(sm, 2, R.id.screen).performClick();
		assertTrue(sm.isFinishing());
		assertEquals(2, shownPage());
		sm=start(new Intent(Intent.ACTION_RUN));
		tile(sm, 1, R.id.screen).performLongClick();
		assertEquals(Dashboard.class.getName(), started(sm));
		assertEquals(1, shownPage());
	}

	@Test
	public void otherActionSelectsSeveral() {
		ScreenManager sm=start(new Intent().putExtra("ss", new int[] { 0, 2 }).putExtra("st", "Pick"));
		assertEquals("Pick", ((TextView)sm.findViewById(R.id.sm_title)).getText().toString());
		tile(sm, 0, R.id.screen).performClick();
		tile(sm, 1, R.id.screen_selected).performClick();
		click(sm, R.id.sm_ok);
		assertArrayEquals(new int[] { 1, 2 }, shadowOf(sm).getResultIntent().getIntArrayExtra("ss"));
	}

	@Test
	public void renameAndIconReachShortcuts() throws Exception {
		Screen zero=ScreenStore.getInstance().getScreen(dir, 0);
		ShortcutItem sc=new ShortcutItem(0, "2", new Intent(app, Dashboard.class).putExtra("p", 1));
		zero.addItem(sc);
		ScreenManager sm=start(new Intent(Intent.ACTION_EDIT));
		tile(sm, 1, R.id.screen_label).performClick();
		AlertDialog d=(AlertDialog)ShadowAlertDialog.getLatestDialog();
		((EditText)((FrameLayout)shadowOf(d).getView()).getChildAt(0)).setText("Work");
		ok(d);
		assertEquals("Work", sc.getLabel());
		assertTrue(zero.items.contains(sc));

		// The icon tap starts ImagePicker for a result. The picker's first dialog entry starts
		// another activity for a result, which is answered with a freshly written 64x64 PNG. The
		// picker's result code is then passed back to sm.
		tile(sm, 1, R.id.screen_icon).performClick();
		Intent pick=shadowOf(sm).getNextStartedActivityForResult().intent;
		ImagePicker picker=Robolectric.buildActivity(ImagePicker.class, pick).setup().get();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent get=shadowOf(picker).getNextStartedActivityForResult().intent;
		File png=new File(app.getCacheDir(), "in.png");
		try (FileOutputStream out=new FileOutputStream(png)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(picker).receiveResult(get, ScreenManager.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		shadowOf(sm).receiveResult(pick, shadowOf(picker).getResultCode(), null);
		assertTrue(sc.getDefaultIconFile(zero.getIconsDir()).exists());
		assertTrue(zero.items.contains(sc));
		// A new ScreenManager loads the stored icon at its full 64-pixel width.
		assertEquals(64, ((ScreenItem)start(new Intent(Intent.ACTION_EDIT)).screens.get(1)).bitmap.getWidth());
	}

	@Test
	public void deleteMovesHomeClearsLockAndKeepsOne() {
		app.getSettings().lockScreen=0;
		ScreenManager sm=start(new Intent(Intent.ACTION_EDIT));
		click(sm, R.id.sm_delete);
		AlertDialog d=(AlertDialog)ShadowAlertDialog.getLatestDialog();
		ok(d);
		assertEquals("2* C ", labels(sm));
		assertEquals(-1, app.getSettings().lockScreen);
		assertFalse(Screen.getIconFile(dir, 0).getParentFile().exists());
		click(sm, R.id.sm_delete);
		ok(d);
		assertEquals(2, app.getSettings().homeScreen);
		click(sm, R.id.sm_delete);
		assertFalse(d.isShowing());
		assertEquals("C* ", labels(sm));
	}
}
