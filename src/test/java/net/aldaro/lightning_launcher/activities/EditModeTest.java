/*
 * Drives the Dashboard's edit mode end to end under Robolectric. setUp puts two shortcuts on page
 * 0 and launches the Dashboard as the home activity. Each test then long-taps an item view to
 * enter editing and presses bar buttons by view id. Helpers turn cell coordinates into pixel
 * touches, confirm the latest dialog and read the next started activity. idle() moves the shadow
 * clock past delayed posts before assertions. Results are read from the Screen's items list and
 * the shared LLApp settings as well as from views.
 */
package net.aldaro.lightning_launcher.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.time.Duration;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.Item;
import net.aldaro.lightning_launcher.data.LauncherItem;
import net.aldaro.lightning_launcher.data.Screen;
import net.aldaro.lightning_launcher.data.ScreenStore;
import net.aldaro.lightning_launcher.data.ShortcutItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * Reuses ScreenManagerTest's empty wallpaper shadow so the Dashboard can start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows=ScreenManagerTest.NoWallpaperShadow.class)
public class EditModeTest {
	LLApp app;
	/**
	 * Page 0. The tests read s.items after UI actions, which relies on the store handing out the
	 * same instance the Dashboard edits.
	 */
	Screen s;
	ActivityController<Dashboard> c;
	Dashboard d;

	/** Page 0 with the shortcuts A at cell 0,0 and B at 1,0, shown in the Dashboard. */
	@Before
	public void setUp() {
		app=LLApp.getInstance();
		// Screen id 0 inside the app's screens directory, which is the page the Dashboard opens
		// on.
		s=ScreenStore.getInstance().getScreen(AppStorage.getScreensDir(app), 0);
		s.addItem(new ShortcutItem(0, "A", new Intent()));
		s.addItem(new ShortcutItem(1, "B", new Intent()));
		// Both shortcuts start at cell 0,0, so B is moved one column right to sit beside A.
		s.items.get(1).cellX=1;
		// setup() runs create, start and resume; the MAIN plus HOME intent launches the Dashboard
		// as the home screen.
		c=Robolectric.buildActivity(Dashboard.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
		d=c.get();
	}

	View item(int i) {
		// Looks up by position in s.items, not by item id, so indexes shift after clones and
		// removals.
		return d.pageView.getItemView(s.items.get(i));
	}

	void click(int id) {
		d.findViewById(id).performClick();
	}

	/** Runs what is posted, past the 200 ms bar animation (which reposts itself until then). */
	static void idle() {
		// The clock is advanced 300 ms before idling so that posts delayed up to 200 ms are
		// already due when the looper runs.
		ShadowSystemClock.advanceBy(Duration.ofMillis(300));
		ShadowLooper.idleMainLooper();
	}

	static void ok(String text) {
		AlertDialog dlg=ShadowAlertDialog.getLatestAlertDialog();
		// A null text leaves the dialog's view untouched, for dialogs that only need confirming.
		if(text!=null) {
			((EditText)shadowOf(dlg).getView()).setText(text);
		}
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	void touch(int action, float cellX, float cellY) {
		// Converts cell units to pixels by splitting the page into 4 columns and 5 rows; on a
		// 400-pixel-wide page, cellX 2.5 gives x = 2.5*400/4 = 250.
		d.pageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, cellX*d.pageView.getWidth()/4, cellY*d.pageView.getHeight()/5, 0));
	}

	String started() {
		Intent i=shadowOf(d).getNextStartedActivity();
		// Missing extras show as -1 and null, as in ".activities.Customize 100 null".
		return i.getComponent().getShortClassName()+" "+i.getIntExtra("p", -1)+" "+i.getStringExtra("g");
	}

	@Test
	public void longTapEditsHiderShrinksPageActionLeaves() {
		// Entering edit mode by long tap shows the right bar; the hider button then shrinks the
		// container, and a new intent with extra a=2 leaves edit mode and hides the bar again.
		item(0).performLongClick();
		idle();
		assertTrue(d.editing);
		assertEquals(View.VISIBLE, d.rightBar.getVisibility());
		click(R.id.eb_hider);
		idle();
		assertTrue(d.container.getScaleX()<1);
		d.findViewById(R.id.eb_hider).performLongClick();
		assertEquals(0, app.getSettings().switches&8);
		c.newIntent(new Intent().putExtra("a", 2));
		idle();
		assertFalse(d.editing);
		assertEquals(View.GONE, d.rightBar.getVisibility());
	}

	@Test
	public void selectCloneUndoRedoRemoveAndAddFolder() {
		item(0).performLongClick();
		idle();
		click(R.id.eb_clone);
		assertEquals(3, s.items.size());
		click(R.id.eb_undo);
		assertEquals(2, s.items.size());
		click(R.id.eb_redo);
		assertEquals(3, s.items.size());
		item(1).performClick();
		click(R.id.bbl_rm);
		assertEquals("A A", s.items.get(0).getLabel()+" "+s.items.get(1).getLabel());
		// The touch-down point sets where Add places its item: cell 2.5,3.5 ends up stored as 2,3.
		touch(MotionEvent.ACTION_DOWN, 2.5f, 3.5f);
		click(R.id.eb_add);
		// The third entry of the Add dialog produces a LauncherItem.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		idle();
		Item f=s.items.get(2);
		assertTrue(f instanceof LauncherItem);
		assertEquals("2,3", f.cellX+","+f.cellY);
	}

	@Test
	public void multipleSelectionMarksRemovesAndUndoesAll() {
		// In multiple selection a plain tap adds B to the selection begun with A, and both get a
		// non-transparent background colour.
		item(0).performLongClick();
		click(R.id.eb_ms);
		item(1).performClick();
		idle();
		for(int i=0; i<2; i++) {
			assertNotEquals(0, ((ColorDrawable)item(i).getBackground()).getColor());
		}
		click(R.id.bbl_rm);
		// Remove acts on the whole selection, and one undo brings both items back in their old
		// order.
		assertEquals(0, s.items.size());
		click(R.id.eb_undo);
		assertEquals("A B", s.items.get(0).getLabel()+" "+s.items.get(1).getLabel());
	}

	@Test
	public void sizeDialogAndResizeHandleChangeSize() {
		// The width dialog takes "1,5" with a decimal comma as 1.5.
		item(0).performLongClick();
		click(R.id.eb_ge);
		idle();
		click(R.id.gb_e1);
		ok("1,5");
		assertEquals(1.5f, s.items.get(0).width, 0);
		// The press starts just below A's one-cell bottom edge; dragging to row 2.4 leaves a
		// height of exactly 2, a whole number of cells.
		touch(MotionEvent.ACTION_DOWN, 0.75f, 1.05f);
		touch(MotionEvent.ACTION_MOVE, 0.75f, 2.4f);
		touch(MotionEvent.ACTION_UP, 0.75f, 2.4f);
		assertEquals(2f, s.items.get(0).height, 0);
	}

	@Test
	public void modeAndSettingsButtons() {
		// Item id 2; the 100 shows up again later as the p extra of the Customize activity started
		// for it.
		s.addItem(new LauncherItem(2, "F", 100));
		item(2).performLongClick();
		idle();
		// Each button is clicked once. Snap reads unselected afterwards, so it starts out
		// selected.
		for(int id : new int[] { R.id.eb_snap, R.id.eb_ms, R.id.eb_hp, R.id.eb_prop, R.id.edit_prop_mode, R.id.edit_prop_pos, R.id.eb_action }) {
			click(id);
		}
		assertFalse(d.findViewById(R.id.eb_snap).isSelected());
		assertTrue(d.findViewById(R.id.eb_ms).isSelected() && app.getSettings().honourPinnedItemsEdit);
		assertEquals("0: 4x5", d.editPropMode.getText().toString());
		assertEquals(0x53, ((FrameLayout.LayoutParams)d.editPropMode.getLayoutParams()).gravity);
		assertEquals(3, d.editMode);
		click(R.id.eb_cs);
		// Customizing the item passes its 100 and no g; page settings pass p 0 and g "g5".
		assertEquals(".activities.Customize 100 null", started());
		click(R.id.eb_gs);
		assertEquals(".activities.Customize 0 g5", started());
	}

	@Test
	public void lockIgnoresLongTapUntilUnlocked() {
		item(0).performLongClick();
		click(R.id.eb_lock);
		idle();
		assertTrue(app.isAppLocked());
		item(0).performLongClick();
		assertFalse(d.editing);
		ScreenManager sm=Robolectric.buildActivity(ScreenManager.class, new Intent(Intent.ACTION_EDIT).setClass(app, ScreenManager.class)).setup().get();
		sm.container.getChildAt(0).findViewById(R.id.screen).performClick();
		AppUnlocker u=Robolectric.buildActivity(AppUnlocker.class, shadowOf(sm).getNextStartedActivity()).setup().get();
		u.findViewById(R.id.ul_unlock).performClick();
		assertFalse(app.isAppLocked());
	}

	@Test
	public void styleSavedFromOneItemAppliesToOtherThenDeleted() {
		s.items.get(0).width=2;
		item(0).performLongClick();
		idle();
		click(R.id.eb_cstyle);
		StyleChooser sc=Robolectric.buildActivity(StyleChooser.class, shadowOf(d).getNextStartedActivity()).setup().get();
		sc.findViewById(R.id.style_save).performClick();
		ok("wide");
		item(1).performClick();
		click(R.id.eb_cstyle);
		sc=Robolectric.buildActivity(StyleChooser.class, shadowOf(d).getNextStartedActivity()).setup().get();
		ListView list=(ListView)sc.findViewById(R.id.style_list);
		assertEquals("Default", list.getItemAtPosition(0).toString());
		shadowOf(list).performItemClick(1);
		assertEquals(2f, s.items.get(1).width, 0);
		// Calls the listener directly with a null view and position and id 1, the saved style.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ok(null);
		assertEquals(1, list.getCount());
	}

	@Test
	public void longPressShowsEachButtonsLabel() {
		String labels="";
		for(View bar : new View[] { d.rightBar, d.bottomBar, d.extraBar }) {
			for(int i=0; i<((ViewGroup)bar).getChildCount(); i++) {
				int n=ShadowToast.shownToastCount();
				((ViewGroup)bar).getChildAt(i).performLongClick();
				labels+=(ShadowToast.shownToastCount()>n ? ShadowToast.getTextOfLatestToast() : "-")+",";
			}
		}
		assertEquals("Customize,Position,Actions,Item style,Page style,Add,Clone,Remove,Undo,Redo,Multiple selection,"
				+"Honour pinned items,Snap,Geometry,Properties,Lock,Grid settings,Desktop settings,-,"
				+"Add,Clone,Remove,Objects layout,Desktop settings,-,-,", labels);
	}
}
