/*
 * Checks the Shortcuts activity under its aliases, each giving a different list: settings pages,
 * launcher actions, and scripts for a plugin edit intent. start() points the intent at an alias
 * built from the Shortcuts package name, and pick() clicks a row and reads EXTRA_SHORTCUT_INTENT
 * from the finished activity's result. Returned targets are fed to Customize, RootSettings,
 * ScreenManager or Dashboard to show they open the intended page or run the intended action. The
 * last test follows a font from the Customize dialog, through an app reload, to a Dashboard
 * label's typeface.
 */
package net.aldaro.lightning_launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.ScreenStore;
import net.aldaro.lightning_launcher.data.ShortcutItem;
import net.aldaro.lightning_launcher.script.ShortcutEntry;
import net.aldaro.lightning_launcher.script.ShortcutRegistry;
import net.aldaro.lightning_launcher.views.CustomizeItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {
	private static final String LOCALE="com.twofortyfouram.locale.intent.";
	private final LLApp app=LLApp.getInstance();

	private Shortcuts start(String alias, Intent intent) {
		// Sets the component by alias name, for example the package of Shortcuts followed by
		// ".ShortcutsLA", so the alias decides which list is built.
		intent.setComponent(new ComponentName(app.getPackageName(), Shortcuts.class.getPackage().getName()+"."+alias));
		return Robolectric.buildActivity(Shortcuts.class, intent).setup().get();
	}

	private Shortcuts start(String alias) {
		return start(alias, new Intent(Intent.ACTION_CREATE_SHORTCUT));
	}

	private static void pickInDialog(int position) {
		// Clicks through the dialog's ListView with a null row view.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, position, position);
	}

	/** Picks a row and returns the launcher shortcut's target intent. */
	private static Intent pick(Shortcuts s, int position) {
		s.getListView().performItemClick(null, position, position);
		return target(s);
	}

	private static Intent target(Shortcuts s) {
		// Checking for finishing first makes a missing result fail on a clear assertion.
		assertTrue(s.isFinishing());
		return shadowOf(s).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
	}

	@Test
	public void settingsShortcutsOpenTheirPages() {
		Shortcuts s=start("Shortcuts");
		assertEquals(31, s.getListAdapter().getCount());
		// Row 18 names "Icons", uses the all_apps icon resource and targets page g "gb" with p 99.
		// Customize built from that target shows a CustomizeItemView.
		Intent t=pick(s, 18);
		Intent r=shadowOf(s).getResultIntent();
		assertEquals("Icons", r.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertTrue(r.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE).toString().endsWith("drawable/all_apps"));
		assertEquals("gb", t.getStringExtra("g"));
		assertEquals(99, t.getIntExtra("p", 0));
		Customize c=Robolectric.buildActivity(Customize.class, t).setup().get();
		assertTrue(((ViewGroup)c.findViewById(android.R.id.content)).getChildAt(0) instanceof CustomizeItemView);

		// Row 0 opens RootSettings with five entries, and row 29 opens ScreenManager in edit mode.
		t=pick(start("Shortcuts"), 0);
		assertEquals(5, Robolectric.buildActivity(RootSettings.class, t).setup().get().getListAdapter().getCount());
		t=pick(start("Shortcuts"), 29);
		assertEquals(ScreenManager.class.getName(), t.getComponent().getClassName());
		assertEquals(Intent.ACTION_EDIT, t.getAction());
	}

	@Test
	public void launcherActionsReturnDashboardShortcuts() {
		Shortcuts s=start("ShortcutsLA");
		assertEquals(DashboardActions.INSTANCE.getLabels(s).length, s.getListAdapter().getCount());
		// Row 1 yields action 7, which the Dashboard test below shows starting AppDrawerX.
		assertEquals(7, pick(s, 1).getIntExtra("a", 0));

		s=start("ShortcutsLA");
		// Row 4 asks AppDrawerX to pick an activity, and the component it returns becomes the
		// shortcut's target.
		s.getListView().performItemClick(null, 4, 4);
		Intent req=shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals(AppDrawerX.class.getName(), req.getComponent().getClassName());
		assertEquals(Intent.ACTION_PICK_ACTIVITY, req.getAction());
		ComponentName notes=new ComponentName("com.example.notes", "com.example.notes.Main");
		shadowOf(s).receiveResult(req, Shortcuts.RESULT_OK, new Intent().setComponent(notes));
		assertEquals(notes, target(s).getComponent());

		app.getSettings().screensOrder=new int[] { 0, 3 };
		app.getSettings().screensNames=new String[] { null, "Work" };
		s=start("ShortcutsLA");
		// Row 6 lists screens in settings order. Entry 1 is screen 3, named "Work", and Dashboard
		// opened with the target shows screen 3.
		s.getListView().performItemClick(null, 6, 6);
		pickInDialog(1);
		Intent t=target(s);
		assertEquals("Work", shadowOf(s).getResultIntent().getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals(3, Robolectric.buildActivity(Dashboard.class, t).setup().get().pageView.getScreen().id);

		saveScript();
		s=start("ShortcutsLA");
		// Row 8 lists saved scripts. Entry 0 is script 5, giving action 35 and a "d" of just "5"
		// with no data part.
		s.getListView().performItemClick(null, 8, 8);
		pickInDialog(0);
		t=target(s);
		assertEquals(35, t.getIntExtra("a", 0));
		assertEquals("5", t.getStringExtra("d"));
	}

	private void saveScript() {
		ShortcutEntry e=new ShortcutEntry();
		e.id=5;
		// The trailing space makes the blurb later read as this name followed by the data, "Torch
		// x".
		e.name="Torch ";
		ShortcutRegistry.getInstance().saveScript(AppStorage.getBaseDir(app), e);
	}

	@Test
	public void pluginReturnsScriptBundle() {
		saveScript();
		Bundle saved=new Bundle();
		saved.putString("d", "5/x");
		// "t" has no role in the picker, and the test expects it back unchanged in the returned
		// bundle.
		saved.putInt("t", 2);
		Intent edit=new Intent(LOCALE+"action.EDIT_SETTING").putExtra(LOCALE+"extra.BUNDLE", saved)
				.putExtra("net.dinglisch.android.tasker.extras.HOST_CAPABILITIES", 8);
		Shortcuts s=start("ShortcutsTS", edit);
		pickInDialog(0);
		assertTrue(s.isFinishing());
		Intent r=shadowOf(s).getResultIntent();
		Bundle b=r.getBundleExtra(LOCALE+"extra.BUNDLE");
		assertEquals(35, b.getInt("a"));
		assertEquals("5/x", b.getString("d"));
		assertEquals(2, b.getInt("t"));
		// The "d" key is named in the variable replace keys so the host may substitute variables
		// into the data.
		assertEquals("d", b.getString("net.dinglisch.android.tasker.extras.VARIABLE_REPLACE_KEYS"));
		assertEquals("Torch x", r.getStringExtra(LOCALE+"extra.BLURB"));

		// A second run with a copy of the edit intent cancels the script dialog, which also
		// finishes the activity.
		s=start("ShortcutsTS", new Intent(edit));
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(s.isFinishing());
	}

	@Test
	public void dashboardShowsPageAndRunsAction() {
		// Extra p picks the page shown, and a later intent with a=7 starts AppDrawerX.
		ActivityController<Dashboard> c=Robolectric.buildActivity(Dashboard.class, new Intent(app, Dashboard.class).putExtra("p", 2)).setup();
		assertEquals(2, c.get().pageView.getScreen().id);
		c.newIntent(new Intent(app, Dashboard.class).putExtra("a", 7));
		assertEquals(AppDrawerX.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
	}

	private static AlertDialog openFonts(Customize c) {
		((ViewGroup)((ViewGroup)c.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void fontChosenInCustomizeShowsOnLabelsAfterRestart() throws Exception {
		ScreenStore.getInstance().getScreen(AppStorage.getScreensDir(app), 1).addItem(new ShortcutItem(0, "Notes", new Intent()));
		Customize c=Robolectric.buildActivity(Customize.class, new Intent(app, Customize.class).putExtra("p", 1)).setup().get();
		AlertDialog d=openFonts(c);
		// Three entries before any font file exists. An empty Serif.ttf in the font dir adds a
		// fourth, which is then picked at position 3.
		assertEquals(3, d.getListView().getAdapter().getCount());

		File font=new File(AppStorage.getFontDir(AppStorage.getBaseDir(app)), "Serif.ttf");
		font.getParentFile().mkdirs();
		font.createNewFile();
		d=openFonts(c);
		assertEquals(4, d.getListView().getAdapter().getCount());
		d.getListView().performItemClick(null, 3, 3);

		// The reload makes the next Dashboard read the settings again, and the label, the second
		// child of the first item view, reports the font file's name as its family.
		app.reload();
		Dashboard dash=Robolectric.buildActivity(Dashboard.class, new Intent(app, Dashboard.class).putExtra("p", 1)).setup().get();
		TextView label=(TextView)((ViewGroup)dash.pageView.getChildAt(0)).getChildAt(1);
		assertEquals(font.getName(), shadowOf(label.getTypeface()).getFontDescription().getFamilyName());
	}
}
