/*
 * Robolectric tests for the BackupRestore activity, which names, lists, restores, renames and
 * deletes backups. AsyncTasks run on the calling thread, and the ok helper fills and confirms
 * whatever dialog is showing, so each user step is one click followed by ok. The tests check that
 * a restore brings back deleted screens, settings and scripts and then opens the Dashboard. They
 * also check that restoring by a typed name finishes the activity, and that rename and delete
 * update the list.
 */
package net.aldaro.lightning_launcher.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.config.Settings;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.Screen;
import net.aldaro.lightning_launcher.data.ScreenStore;
import net.aldaro.lightning_launcher.data.ShortcutItem;
import net.aldaro.lightning_launcher.script.ShortcutEntry;
import net.aldaro.lightning_launcher.script.ShortcutRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

	@Before
	public void runTasksAtOnce() {
		// Runs each task on the calling thread, so a backup or restore is done when the click
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static AlertDialog ok(String name) {
		AlertDialog d=(AlertDialog)ShadowAlertDialog.getLatestDialog();
		if(name!=null) {
			// When the dialog asks for a name, its custom view is the text field.
			EditText text=(EditText)shadowOf(d).getView();
			text.setText(name);
		}
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posted, such as list refreshes.
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}

	/** Two screens and a script are backed up as "a"; a screen and the script go; restoring "a" brings them back. */
	@Test
	public void backupThenRestoreBringsBackScreensAndScript() {
		LLApp app=LLApp.getInstance();
		File dir=AppStorage.getScreensDir(app);
		Screen two=ScreenStore.getInstance().getScreen(dir, Screen.create(dir, false));
		two.addItem(new ShortcutItem(0, "Notes", new Intent()));
		Settings s=app.getSettings();
		// The settings list the new screen after screen 0, so the backup holds both screens and
		// their order.
		s.screensOrder=new int[] { 0, two.id };
		s.screensNames=new String[] { null, "two" };
		app.saveSettings(s);
		ShortcutEntry script=new ShortcutEntry();
		script.id=1;
		script.name="s";
		ShortcutRegistry.getInstance().saveScript(dir, script);

		BackupRestore br=Robolectric.buildActivity(BackupRestore.class).setup().get();
		br.findViewById(R.id.br_backup).performClick();
		ok("a");
		// The new backup is the only entry in the list.
		assertEquals(1, br.list.getCount());
		assertEquals("a", br.list.getItemAtPosition(0));

		// Deletes the screen, removes it from the settings and deletes the script, so the restore
		// must bring back each of them.
		ScreenStore.getInstance().deleteScreen(dir, two.id);
		s.screensOrder=new int[] { 0 };
		s.screensNames=new String[] { null };
		app.saveSettings(s);
		ShortcutRegistry.getInstance().deleteScript(dir, script);

		// Tapping the entry opens a confirmation; ok(null) presses OK without typing anything.
		br.list.performItemClick(br.list.getChildAt(0), 0, 0);
		ok(null);
		// A finished restore starts the Dashboard.
		assertEquals(Dashboard.class.getName(), shadowOf(br).getNextStartedActivity().getComponent().getClassName());
		assertArrayEquals(new int[] { 0, two.id }, app.getSettings().screensOrder);
		assertEquals("Notes", ScreenStore.getInstance().getScreen(dir, two.id).items.get(0).getLabel());
		assertEquals("s", ShortcutRegistry.getInstance().getScript(dir, 1).name);
	}

	/** A typed name reaches the restore as a full path in the backup folder. */
	@Test
	public void restoreByTypedName() {
		BackupRestore br=Robolectric.buildActivity(BackupRestore.class).setup().get();
		br.findViewById(R.id.br_backup).performClick();
		ok("a");
		br.findViewById(R.id.br_restore).performClick();
		// The first ok types the name of the backup to restore, and the second confirms the
		// restore.
		ok("a");
		ok(null);
		assertTrue(br.isFinishing());
	}

	/** A long tap renames "a" to "b", another deletes "b": the list is empty. */
	@Test
	public void renameThenDeleteEmptiesList() throws Exception {
		// The backup file is created directly, so the list has one entry from the start.
		new File(AppStorage.backupPath).mkdirs();
		new File(AppStorage.backupPath, "a").createNewFile();
		BackupRestore br=Robolectric.buildActivity(BackupRestore.class).setup().get();

		br.list.getChildAt(0).performLongClick();
		// Item 0 of the long-tap menu renames the backup.
		shadowOf((AlertDialog)ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		ok("b");
		assertEquals("b", br.list.getItemAtPosition(0));

		// Lets the list refresh before its child view is used again.
		shadowOf(Looper.getMainLooper()).idle();
		br.list.getChildAt(0).performLongClick();
		// Item 1 deletes the backup after a confirmation.
		shadowOf((AlertDialog)ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		ok(null);
		assertEquals(0, br.list.getCount());
	}
}
