/*
 * Robolectric tests that run the launcher's home activity against the real screen store. One test
 * saves a shortcut on screen 0 and starts the Dashboard as the HOME activity. It then checks the
 * item's label and width, writes a PNG of the window and checks that a tap starts the shortcut's
 * target. The other test saves settings and a screen, reloads the app and reads both back.
 */
package net.aldaro.lightning_launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import net.aldaro.lightning_launcher.activities.Dashboard;
import net.aldaro.lightning_launcher.config.Settings;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.Screen;
import net.aldaro.lightning_launcher.data.ScreenStore;
import net.aldaro.lightning_launcher.data.ShortcutItem;
import net.aldaro.lightning_launcher.views.ItemLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes drawing onto the Canvas produce real pixels for the screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDashboardTest {

	/** Starts the Dashboard as the HOME activity, hints seen, taps its saved shortcut and writes a screenshot. */
	@Test
	public void homeShowsSavedItemAndTapStartsIt() throws Exception {
		LLApp app=LLApp.getInstance();
		app.getSettings().hints=0x100;
		Screen screen=ScreenStore.getInstance().getScreen(AppStorage.getScreensDir(app), 0);
		Intent target=new Intent(Intent.ACTION_VIEW).setComponent(new ComponentName("com.example.notes", "com.example.notes.Main"));
		screen.addItem(new ShortcutItem(screen.nextItemId(), "Notes", target));

		Intent home=new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ActivityController<Dashboard> c=Robolectric.buildActivity(Dashboard.class, home).setup();
		Dashboard dashboard=c.get();
		View root=dashboard.getWindow().getDecorView();
		// The item's view is found by its tag, which ItemLayout sets to the item; its parent is
		// the page's layout.
		ItemLayout layout=(ItemLayout)root.findViewWithTag(screen.items.get(0)).getParent();
		View item=layout.getChildAt(0);
		assertEquals("Notes", ((TextView)((android.view.ViewGroup)item).getChildAt(1)).getText().toString());
		// ItemLayout measures an item at item.width times the cell width, and the cell width is
		// the layout width divided by the column count. So this holds for an item one cell wide.
		assertEquals(layout.getWidth()/screen.config.gridColumns, item.getWidth());

		Bitmap shot=Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File out=new File("target/dashboard.png");
		// The output folder may not exist yet, so it is created first.
		out.getParentFile().mkdirs();
		// try-with-resources closes the stream even if compress throws.
		try (FileOutputStream fos=new FileOutputStream(out)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}

		item.performClick();
		// Robolectric records started activities instead of running them, so the started intent
		// can be compared with the target.
		assertEquals(target.getComponent(), shadowOf(dashboard).getNextStartedActivity().getComponent());
	}

	/** What was saved is read back from the files once the caches are dropped, as after a restart. */
	@Test
	public void settingsAndScreensSurviveRestart() {
		LLApp app=LLApp.getInstance();
		Settings settings=app.getSettings();
		// Screens 0 and 3, with a null name for 3, check that null entries survive the round trip.
		settings.screensOrder=new int[] { 0, 3 };
		settings.screensNames=new String[] { "Home", null };
		settings.homeScreen=3;
		app.saveSettings(settings);
		Screen screen=ScreenStore.getInstance().getScreen(AppStorage.getScreensDir(app), 3);
		screen.addItem(new ShortcutItem(screen.nextItemId(), "Notes", new Intent(Intent.ACTION_VIEW)));

		app.reload();

		Settings read=app.getSettings();
		assertArrayEquals(new int[] { 0, 3 }, read.screensOrder);
		assertArrayEquals(new String[] { "Home", null }, read.screensNames);
		assertEquals(3, read.homeScreen);
		Screen readScreen=ScreenStore.getInstance().getScreen(AppStorage.getScreensDir(app), 3);
		assertEquals("Notes", readScreen.items.get(0).getLabel());
		assertEquals(Intent.ACTION_VIEW, ((ShortcutItem)readScreen.items.get(0)).getIntent().getAction());
	}
}
