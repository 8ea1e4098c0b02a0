/*
 * Covers scripts from storage to every way of running them: the id/data encoding, the plugin
 * picker, the ScriptEditor's list, completions and zoom, and runs started from a Dashboard intent
 * or a plugin broadcast. Scripts are saved straight into ShortcutRegistry under the app's base
 * dir. Their bodies write the data argument to a file named out in context.getFilesDir(). The test
 * reads that file from baseDir, which works only where the two directories are the same.
 */
package net.aldaro.lightning_launcher.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.script.ShortcutEntry;
import net.aldaro.lightning_launcher.script.ShortcutRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScriptsTest {
	/**
	 * Directory that ShortcutRegistry stores scripts under, and where the out file is read back.
	 */
	final File baseDir=AppStorage.getBaseDir(RuntimeEnvironment.getApplication());
	final ShortcutRegistry registry=ShortcutRegistry.getInstance();
	/**
	 * Extra key of the settings bundle in plugin edit and fire intents.
	 */
	static final String BUNDLE="com.twofortyfouram.locale.intent.extra.BUNDLE";
	// adds the script's data to the file "out"
	static final String APPEND="var w=new java.io.FileWriter(new java.io.File(context.getFilesDir(), 'out'), true); w.write(data); w.close();";

	void save(int id, String text) {
		ShortcutEntry s=new ShortcutEntry();
		s.id=id;
		// Names come out as "s" plus the id, such as "s4".
		s.name="s"+id;
		s.text=text;
		registry.saveScript(baseDir, s);
	}

	static AlertDialog dialog() {
		return (AlertDialog)ShadowAlertDialog.getLatestDialog();
	}

	static void click(int button) {
		dialog().getButton(button).performClick();
		// Idles so what the button handler posts has run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent run(String idAndData) {
		// Action 35 with "d" as "id/data": "1/hi/there" asks for script 1 with data "hi/there".
		return new Intent(RuntimeEnvironment.getApplication(), Dashboard.class).putExtra("a", 35).putExtra("d", idAndData);
	}

	@Test
	public void idAndDataRoundTrip() {
		// Null, empty and slash-bearing data with a trailing slash must all come back unchanged,
		// with null and "" kept apart.
		for(String data : new String[] {null, "", "a/b/"}) {
			Pair<Integer, String> p=ShortcutEntry.decodeIdAndData(ShortcutEntry.encodeIdAndData(7, data));
			assertEquals(7, (int)p.first);
			assertEquals(data, p.second);
		}
	}

	@Test
	public void pickerReturnsScriptWithData() {
		save(4, "");
		Bundle saved=new Bundle();
		saved.putString("d", "4/old");
		// Addresses the "TS" alias of Shortcuts with the plugin edit action, a previously saved
		// bundle and a host capabilities value of 8.
		Intent i=new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING").setClassName(RuntimeEnvironment.getApplication(), Shortcuts.class.getName()+"TS")
			.putExtra(BUNDLE, saved).putExtra("net.dinglisch.android.tasker.extras.HOST_CAPABILITIES", 8);
		Shortcuts s=Robolectric.buildActivity(Shortcuts.class, i).setup().get();
		EditText data=(EditText)shadowOf(dialog()).getView();
		// The saved "4/old" pre-fills the data field with the part after the id.
		assertEquals("old", data.getText().toString());
		data.setText("x/y");
		// Row 0 is script 4, the only one saved, and the result joins its id to the new data as
		// "4/x/y".
		shadowOf(dialog()).clickOnItem(0);
		assertEquals("4/x/y", shadowOf(s).getResultIntent().getBundleExtra(BUNDLE).getString("d"));
	}

	@Test
	public void editorMakesSortsRenamesDeletesAndSaves() {
		ActivityController<ScriptEditor> c=Robolectric.buildActivity(ScriptEditor.class).setup();
		ScriptEditor e=c.get();
		// The editor already lists "Script 1". New adds "Script 2", and the text typed next
		// belongs to the new script (id 2).
		e.findViewById(R.id.sc_new).performClick();
		e.editText.setText("x=1");
		assertEquals("[Script 1, Script 2]", e.scripts.toString());
		e.findViewById(R.id.sc_rename).performClick();
		((EditText)shadowOf(dialog()).getView()).setText("A");
		click(AlertDialog.BUTTON_POSITIVE);
		// After the rename the list is re-sorted by name, and the renamed script stays selected.
		assertEquals("[A, Script 1]", e.scripts.toString());
		assertEquals("A", e.scriptSpinner.getSelectedItem().toString());
		c.pause();
		assertEquals("x=1", registry.getScript(baseDir, 2).text);
		// Deleting twice still leaves a "Script 1" that has id 1, the script that later receives
		// "y".
		for(int n=0; n<2; n++) {
			e.findViewById(R.id.sc_delete).performClick();
			click(AlertDialog.BUTTON_POSITIVE);
		}
		assertEquals("[Script 1]", registry.getScripts(baseDir).toString());
		e.editText.setText("y");
		c.pause();
		assertEquals("y", registry.getScript(baseDir, 1).text);
	}

	@Test
	public void completionsFavourTargetGroupAndInsert() {
		ScriptEditor e=Robolectric.buildActivity(ScriptEditor.class).setup().get();
		e.editText.setText("context.getFilesDir().");
		// Letters are appended one at a time so the completions bar updates on each change. For
		// the File returned by getFilesDir(), "getPath" ranks first. Choosing it replaces the
		// typed "get" with "getPath(".
		for(String c : new String[] {"g", "e", "t"}) {
			e.editText.append(c);
		}
		Button b=(Button)e.completionsBar.getChildAt(0);
		assertEquals("getPath", b.getText().toString());
		b.performClick();
		assertEquals("context.getFilesDir().getPath(", e.editText.getText().toString());
	}

	static void pinch(EditText v, float from, float to) {
		// Pointer 0 stays at x 0 while pointer 1, with id 1, moves from `from` to `to`, so the
		// finger gap grows or shrinks by that amount.
		MotionEvent.PointerProperties[] pp={new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		pp[1].id=1;
		MotionEvent.PointerCoords[] pc={new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		pc[1].x=from;
		// POINTER_DOWN carries pointer index 1 in its index bits, the second finger landing.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN|1<<MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		pc[1].x=to;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void pinchZoomsWithinBoundsAndTapHidesPanel() {
		ScriptEditor e=Robolectric.buildActivity(ScriptEditor.class).setup().get();
		// A large spread clamps the text size at 150 and a large squeeze at 3, both scaled by
		// scaledDensity into pixels.
		pinch(e.editText, 10, 1000);
		assertEquals(150*e.scaledDensity, e.editText.getTextSize(), 0.5);
		pinch(e.editText, 1000, 1);
		assertEquals(3*e.scaledDensity, e.editText.getTextSize(), 0.5);
		e.findViewById(R.id.sc_menu).performClick();
		assertEquals(View.VISIBLE, e.sidePanel.getVisibility());
		// A tap of down then up 10 ms later at x 5, y 400 inside the open side panel hides it.
		e.sidePanel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 400, 0));
		e.sidePanel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 400, 0));
		assertEquals(View.GONE, e.sidePanel.getVisibility());
	}

	@Test
	public void dashboardActionRunsScriptWithData() throws Exception {
		// Only the first slash splits id from data, so script 1 receives "hi/there".
		save(1, "var w=new java.io.FileWriter(new java.io.File(context.getFilesDir(), 'out')); w.write(data); w.close();");
		Robolectric.buildActivity(Dashboard.class, run("1/hi/there")).setup();
		assertEquals("hi/there", new String(Files.readAllBytes(new File(baseDir, "out").toPath())));
	}

	@Test
	public void recreatedDashboardDoesNotRunShortcutAgain() throws Exception {
		save(1, APPEND);
		// recreate() rebuilds the Dashboard from the same intent. Because APPEND appends, "x"
		// instead of "xx" shows the script ran only once.
		Robolectric.buildActivity(Dashboard.class, run("1/x")).setup().recreate();
		assertEquals("x", new String(Files.readAllBytes(new File(baseDir, "out").toPath())));
	}

	@Test
	public void pluginFireSettingRunsScript() throws Exception {
		save(1, APPEND);
		Bundle setting=new Bundle();
		setting.putInt("a", 35);
		setting.putString("d", "1/x");
		// The fire broadcast makes the app start a Dashboard, which the test builds from the
		// application's next started activity so the script runs.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING").putExtra(BUNDLE, setting));
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildActivity(Dashboard.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		assertEquals("x", new String(Files.readAllBytes(new File(baseDir, "out").toPath())));
	}

	@Test
	public void failedScriptOpensDialogAndDisableStopsIt() {
		save(1, "nosuch()");
		// "nosuch()" fails, and the Dashboard starts an activity whose "m" extra carries the error
		// text. That activity's neutral button finishes it, and the same intent afterwards starts
		// nothing.
		ActivityController<Dashboard> c=Robolectric.buildActivity(Dashboard.class, run("1")).setup();
		Intent failed=shadowOf(c.get()).getNextStartedActivity();
		assertTrue(failed.getStringExtra("m").contains("nosuch"));
		MultiPurposeTransparentActivity m=Robolectric.buildActivity(MultiPurposeTransparentActivity.class, failed).setup().get();
		click(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(m.isFinishing());
		c.newIntent(run("1"));
		assertNull(shadowOf(c.get()).getNextStartedActivity());
	}
}
