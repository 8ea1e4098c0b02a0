/*
 * Shows the launcher's screens as rows in a container and, depending on the intent action, lets
 * the user pick one screen, pick several, open one, build a shortcut to one, or edit the list. The
 * screens list and the container's child rows are kept in the same order, each row's views are
 * tagged with its screen id, and indexOfScreen maps ids back to list positions. In edit mode,
 * reordering, adding, cloning, renaming, icon and home changes happen in memory and are written to
 * Settings in onPause. Icon and rename changes also rewrite matching Dashboard shortcuts on every
 * screen through updateShortcuts. currentScreen, set by highlightScreen, is the target of the edit
 * buttons and of both dialogs.
 */
package net.aldaro.lightning_launcher.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.config.Settings;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.Item;
import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.Screen;
import net.aldaro.lightning_launcher.data.ScreenItem;
import net.aldaro.lightning_launcher.data.ScreenStore;
import net.aldaro.lightning_launcher.data.ShortcutItem;

public class ScreenManager extends ResourceWrapperActivity implements View.OnClickListener, View.OnLongClickListener {

	ViewGroup container;
	private Drawable defaultIcon;
	/**
	 * ScreenItem entries in display order, index-aligned with the container's child rows; in edit
	 * mode onPause writes this order to Settings.
	 */
	List screens;

	private static final int DIALOG_RENAME=2;
	private static final int DIALOG_DELETE=3;
	
	/**
	 * Request code for ImagePicker, checked in onActivityResult; it shares its value with
	 * DIALOG_RENAME, but request codes and dialog ids never meet.
	 */
	private static final int SET_ICON=2;

	// modes, chosen from the intent action
	private static final int EDIT=1;
	private static final int SELECT=2;
	private static final int SELECT_MULTIPLE=3;
	private static final int RUN=4;
	private static final int SCREEN_SHORTCUT=5;
	
	/**
	 * Views inside each row that receive the click listener and carry the row's screen id as their
	 * tag.
	 */
	private static final int[] screenViewIds=new int[] { R.id.screen, R.id.screen_icon, R.id.screen_label, R.id.screen_selected };
	
	File screensDir;
	/**
	 * Id of the screen marked as home; written back to Settings only in edit mode.
	 */
	int homeScreen;
	/**
	 * Id of the highlighted screen, which the edit buttons and dialogs act on.
	 */
	int currentScreen;
	private int mode;
	Rect tempRect=new Rect();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ItemUtils.applyTheme(this, 2);

		super.onCreate(savedInstanceState);

		screensDir=AppStorage.getScreensDir(this);
		
		defaultIcon=getResources().getDrawable(R.drawable.icon);

		Window w = getWindow();
		WallpaperManager wm=WallpaperManager.getInstance(this);
		// If the wallpaper can't be read, the exception is swallowed and the window keeps its
		// default background.
		try {
			w.setBackgroundDrawable(wm.getDrawable());
		} catch (Throwable ignored) {
		}

		setContentView(R.layout.screen_manager);

		container=(ViewGroup)findViewById(R.id.sm_container);

		int[] buttons_ids=new int[]{R.id.sm_first, R.id.sm_previous, R.id.sm_next, R.id.sm_last, R.id.sm_home, R.id.sm_delete, R.id.sm_add, R.id.sm_clone};
		Typeface typeface = LLApp.getInstance().getTypeface();
		// One character per button, matched by index to buttons_ids and drawn in the app typeface,
		// so the two must stay the same length.
		String symbols="ABCDF476";
		for(int i1=0; i1<buttons_ids.length; i1++) {
			Button b=(Button)findViewById(buttons_ids[i1]);
			b.setOnClickListener(this);
			b.setOnLongClickListener(this);
			b.setText(symbols.substring(i1, i1+1));
			b.setTypeface(typeface);
			b.setTextColor(0xff000000);
		}

		screens=new ArrayList();

		Settings settings=LLApp.getInstance().getSettings();
		int[] screens_order=settings.screensOrder;
		String[] screens_names=settings.screensNames;

		// screensNames is read at the same index as screensOrder. If an icon file is missing or
		// can't be decoded, bitmap stays null and refreshViews shows the default icon.
		for(int i1=0, c=screens_order.length; i1<c; i1++) {
			int screen_id=screens_order[i1];
			Bitmap bitmap = null;
			try {
				 bitmap=BitmapFactory.decodeFile(Screen.getIconFile(screensDir, screen_id).getAbsolutePath());
			} catch (Throwable ignored) {

			}
			ScreenItem screen=new ScreenItem(screen_id, bitmap, screens_names[i1], true);
			screens.add(screen);
		}

		homeScreen=settings.homeScreen;

		// Any action not listed, including none, falls through to multiple selection, which also
		// reads the "ss" preselection and the optional "st" title.
		String action=getIntent().getAction();
		if(Intent.ACTION_PICK.equals(action)) {
			mode=SELECT;
		} else if(Intent.ACTION_CREATE_SHORTCUT.equals(action)) {
			mode=SCREEN_SHORTCUT;
		} else if(Intent.ACTION_RUN.equals(action)) {
			mode=RUN;
		} else if(Intent.ACTION_EDIT.equals(action)) {
			mode=EDIT;
		} else {
			mode=SELECT_MULTIPLE;
			// This array is iterated without a null check, so callers that reach this mode must
			// pass "ss".
			int[] ss=getIntent().getIntArrayExtra("ss");
			Iterator i1=screens.iterator();
			while(i1.hasNext()) {
				ScreenItem screen=(ScreenItem)i1.next();
				screen.selected=false;
				for(int s:ss) {
					if(screen.id==s) {
						screen.selected=true;
						break;
					}
				}
			}

			String title=getIntent().getStringExtra("st");
			if(title!=null) {
				TextView titleView=(TextView)findViewById(R.id.sm_title);
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
			}

			Button ok=(Button)findViewById(R.id.sm_ok);
			ok.setOnClickListener(this);
			ok.setVisibility(View.VISIBLE);
		}

		// Rows are added at the same index as their list entry, which sets up the alignment that
		// later moves rely on.
		container.removeAllViews();
		for(int i1=0, c=screens.size(); i1<c; i1++) {
			addScreenView(i1, i1);
		}
		refreshViews();

		findViewById(R.id.sm_buttons).setVisibility(mode==EDIT ? View.VISIBLE : View.GONE);

		// On recreation the saved highlight is restored; otherwise pick and shortcut modes start
		// on the default screen, and the other modes start on home.
		int sid;
		if(savedInstanceState!=null) {
			sid=savedInstanceState.getInt("c");
		} else {
			if(mode==SELECT || mode==SCREEN_SHORTCUT) {
				sid=ItemUtils.getDefaultScreenId(this, 0);
			} else {
				sid=homeScreen;
			}
		}

		highlightScreen(sid);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the highlighted id is kept. onCreate rebuilds the list from Settings, which onPause
		// has already updated in edit mode.
		outState.putInt("c", currentScreen);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Persists order, names and home. If the default screen id no longer appears in the list,
		// the launcher is switched to the home screen.
		if(mode==EDIT) {
			int default_screen_id=ItemUtils.getDefaultScreenId(this, 0);
			boolean default_exists=false;
			int count=screens.size();
			int[] order=new int[count];
			String[] names=new String[count];
			for(int i=0; i<count; i++) {
				ScreenItem s=(ScreenItem)screens.get(i);
				order[i]=s.id;
				names[i]=s.label;
				if(order[i]==default_screen_id) {
					default_exists=true;
				}
			}

			LLApp lm=LLApp.getInstance();
			Settings settings=lm.getSettings();
			settings.homeScreen=homeScreen;
			settings.screensOrder=order;
			settings.screensNames=names;
			lm.saveSettings(settings);
			
			if(!default_exists) {
				lm.showScreen(this.homeScreen, true);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d=null;
		// Both dialogs act on the highlighted screen, so currentScreen must be set before
		// showDialog.
		ScreenItem si=(ScreenItem)screens.get(indexOfScreen(currentScreen));
		switch(id) {
		case DIALOG_RENAME: {
			AlertDialog.Builder b=new AlertDialog.Builder(this);
			b.setMessage(R.string.l_custom);
			EditText item_name=new EditText(this);
			// An unnamed screen shows its id plus one; for example, id 0 appears as "1".
			String initial_name=(si.label!=null) ? si.label : (String.valueOf(si.id+1));
			item_name.setText(initial_name);
			item_name.setSelection(initial_name.length());
			FrameLayout fl=new FrameLayout(this);
			fl.setPadding(10, 10, 10, 10);
			fl.addView(item_name);
			b.setView(fl);
			b.setPositiveButton(android.R.string.ok, new RenameScreenClickListener(this, si, item_name));
			b.setNegativeButton(android.R.string.cancel, null);
			d=b.create();
		} break;

		case DIALOG_DELETE: {
			AlertDialog.Builder b=new AlertDialog.Builder(this);
			b.setMessage(R.string.confirm_delete);
			b.setPositiveButton(android.R.string.ok, new DeleteScreenClickListener(this));
			b.setNegativeButton(android.R.string.cancel, null);
			d=b.create();
		} break;
		}
		return d;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked image is decoded in two passes: the first reads only its size, the second
		// decodes with a power-of-two sample. For example, 1000x800 with a maximum icon size of 96
		// halves to 500x400, 250x200 and then 125x100, and stops because 62 < 96, giving sample 8.
		// If the picker left no temp file, the screen's icon is removed instead.
		if(requestCode==SET_ICON && resultCode==RESULT_OK) {
			FileOutputStream fos = null;
			try {
				File file=ImagePicker.getTempFile();
				File iconFile=ScreenStore.getInstance().getScreen(screensDir, currentScreen).getPreviewFile();
				ScreenItem screenItem= (ScreenItem) screens.get(indexOfScreen(currentScreen));
				if (file.exists()) {
					Uri uri= Uri.fromFile(file);
					BitmapFactory.Options bounds=new BitmapFactory.Options();
					bounds.inJustDecodeBounds=true;
					try (InputStream in=getContentResolver().openInputStream(uri)) {
						BitmapFactory.decodeStream(in, null, bounds);
					}
					int minSize= ItemUtils.getMaxIconSize();
					int width = bounds.outWidth;
					int height = bounds.outHeight;
					int sample=1;
					while(width/2>=minSize && height/2>=minSize) {
						width/=2;
						height/=2;
						sample*=2;
					}

					BitmapFactory.Options options=new BitmapFactory.Options();
					options.inSampleSize=sample;
					Bitmap bitmap;
					try (InputStream in=getContentResolver().openInputStream(uri)) {
						bitmap= BitmapFactory.decodeStream(in, null, options);
					}
					// The sampled bitmap is saved as PNG to the screen's preview file and kept on
					// the item so the row updates without reloading.
					iconFile.getParentFile().mkdirs();
					fos = new FileOutputStream(iconFile);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					screenItem.bitmap=bitmap;
				} else {
					iconFile.delete();
					screenItem.bitmap = null;
				}
				refreshViews();
				// Copies the new icon file into every Dashboard shortcut that points at this
				// screen.
				updateShortcuts(screenItem, true, false, null);
			} catch (Exception  e) {
				Toast.makeText(this, R.string.item_settings_icon_copy_failed, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} finally {
				if(fos != null) {
					try {
						fos.close();
					} catch (Exception ignored) {
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// While the app is locked, a click only asks for unlock and performs no action.
		if(LLApp.getInstance().isAppLocked()) {
			LLApp.getInstance().unlock(this);
		} else {
			if(mode==SELECT) {
				// The row's tag holds the screen id, which is returned to the caller under "s".
				int sid=(Integer)v.getTag();
				Intent i=new Intent();
				i.putExtra("s", sid);
				setResult(RESULT_OK, i);
				finish();
			} else if(mode==SCREEN_SHORTCUT) {
				int sid=(Integer)v.getTag();
				ScreenItem si= (ScreenItem) screens.get(indexOfScreen(sid));
				Intent i= ItemUtils.createShortcutIntent(this, ScreenStore.getInstance().getScreen(screensDir, sid), si.label, si.bitmap);
				setResult(RESULT_OK, i);
				finish();
			} else if(mode==SELECT_MULTIPLE) {
				if(v.getId()==R.id.sm_ok) {
					setSelectionResult();
					finish();
				} else {
					int sid=(Integer)v.getTag();
					ScreenItem si=(ScreenItem)screens.get(indexOfScreen(sid));
					si.selected=!si.selected;
					refreshViews();
				}
			} else if(mode==RUN) {
				int sid=(Integer)v.getTag();
				LLApp.getInstance().showScreen(sid, false);
				finish();
			} else {
				// Edit mode: cs is the list index of the highlighted screen and rv is its row.
				// Each move shifts both the row and the list entry, so the two stay aligned.
				int cs=indexOfScreen(currentScreen);
				View rv=container.getChildAt(cs);
				boolean do_focus=false;
				int last=screens.size()-1;

				switch(v.getId()) {
				case R.id.screen:
					highlightScreen((Integer)v.getTag());
					break;
				case R.id.screen_icon:
					highlightScreen((Integer)v.getTag());
					ImagePicker.pick(this, SET_ICON, false);
					break;
				case R.id.screen_label:
					highlightScreen((Integer)v.getTag());
					// The cached dialog is discarded so the rename field is rebuilt with the
					// current screen's name.
					try { removeDialog(DIALOG_RENAME); } catch (Exception ignored) {}
					showDialog(DIALOG_RENAME);
					break;
				case R.id.sm_first:
					if(cs>0) {
						container.removeViewAt(cs);
						container.addView(rv, 0);
						ScreenItem s=(ScreenItem)screens.remove(cs);
						screens.add(0, s);
						do_focus=true;
					}
					break;
				case R.id.sm_previous:
					if(cs>0) {
						container.removeViewAt(cs);
						container.addView(rv, cs-1);
						ScreenItem s=(ScreenItem)screens.remove(cs);
						screens.add(cs-1, s);
						do_focus=true;
					}
					break;
				case R.id.sm_next:
					if(cs<last) {
						container.removeViewAt(cs);
						container.addView(rv, cs+1);
						ScreenItem s=(ScreenItem)screens.remove(cs);
						screens.add(cs+1, s);
						do_focus=true;
					}
					break;
				case R.id.sm_last:
					if(cs<last) {
						container.removeViewAt(cs);
						container.addView(rv, last);
						ScreenItem s=(ScreenItem)screens.remove(cs);
						screens.add(last, s);
						do_focus=true;
					}
					break;
				case R.id.sm_home:
					homeScreen=currentScreen;
					refreshViews();
					break;
				case R.id.sm_delete:
					// The delete dialog is offered only while at least two screens remain, so the
					// list never becomes empty.
					if(screens.size()>1) {
						showDialog(DIALOG_DELETE);
					}
					break;
				case R.id.sm_add: {
					// Screen.create returns -1 on failure, and then nothing is added. Otherwise
					// the new screen goes right after the highlighted one.
					int new_id=Screen.create(screensDir, false);
					if(new_id!=-1) {
						screens.add(cs+1, new ScreenItem(new_id, null, getString(R.string.sm_an), false));
						// The new id was just inserted at cs+1, so this lookup finds that
						// position.
						int s=indexOfScreen(new_id);
						addScreenView(s, cs+1);
						refreshViews();
						highlightScreen(new_id);
					}
				} break;
				case R.id.sm_clone: {
					int new_id=ItemUtils.cloneScreen(this, ScreenStore.getInstance().getScreen(screensDir, currentScreen));
					// The clone is named from the current screen's shown name (id+1 when unnamed)
					// with a prefix.
					ScreenItem cur=(ScreenItem)screens.get(cs);
					screens.add(cs+1, new ScreenItem(new_id, null, getString(R.string.sm_cn)+" "+(cur.label!=null ? cur.label : String.valueOf(cur.id+1)), false));
					int s1=indexOfScreen(new_id);
					addScreenView(s1, cs+1);
					refreshViews();
					highlightScreen(new_id);
				} break;
				}

				// Scrolling is posted so it runs after the moved row has been laid out.
				if(do_focus) {
					container.post(new ScrollToViewRunnable(this, rv));
				}
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// A long press on a toolbar button shows its hint toast at the button's position. A long
		// press on any other tagged view opens that screen and starts Dashboard.
		int r=0;
		switch(v.getId()) {
			case R.id.sm_first: r=R.string.sm_f; break;
			case R.id.sm_previous: r=R.string.sm_p; break;
			case R.id.sm_next: r=R.string.sm_n; break;
			case R.id.sm_last: r=R.string.sm_l; break;
			case R.id.sm_home: r=R.string.sm_h; break;
			case R.id.sm_delete: r=R.string.sm_d; break;
			case R.id.sm_add: r=R.string.sm_a; break;
			case R.id.sm_clone: r=R.string.sm_c; break;
			default:
				int sid=(Integer)v.getTag();
				LLApp.getInstance().showScreen(sid, false);
                finish();
                Intent intent=new Intent(this, Dashboard.class);
				startActivity(intent);
		}

		if(r!=0) {
			int[] xy=new int[2];
			v.getLocationOnScreen(xy);
			Toast t=Toast.makeText(this, r, Toast.LENGTH_SHORT);
			t.setGravity(Gravity.TOP|Gravity.LEFT, xy[0], xy[1]);
			t.show();
		}
		return true;
	}

	/**
	 * Updates each row from the list entry matching its tag: home marker, selection checkbox
	 * (multiple mode only), label (id plus one when unnamed) and icon (default when no bitmap).
	 */
	final void refreshViews() {
		for(int i=0, count=container.getChildCount(); i<count; i++) {
			View view=container.getChildAt(i);
			int screen_id=(Integer)view.getTag();
			ScreenItem s=(ScreenItem)screens.get(indexOfScreen(screen_id));
			
			TextView home=(TextView)view.findViewById(R.id.screen_home);
			home.setTypeface(LLApp.getInstance().getTypeface());
			home.setVisibility(screen_id==homeScreen ? View.VISIBLE : View.INVISIBLE);

			home.setTextColor(0xffffffff);

			CheckBox selected=(CheckBox)view.findViewById(R.id.screen_selected);
			if(mode==SELECT_MULTIPLE) {
				selected.setVisibility(View.VISIBLE);
				selected.setChecked(s.selected);
			} else {
				selected.setVisibility(View.GONE);
			}

			TextView label=(TextView)view.findViewById(R.id.screen_label);
			label.setText(s.label != null ? s.label : String.valueOf(s.id + 1));

			ImageView icon=(ImageView)view.findViewById(R.id.screen_icon);
			if(s.bitmap ==null) {
				icon.setImageDrawable(defaultIcon);
			} else {
				icon.setImageBitmap(s.bitmap);
			}
		}
	}

	/**
	 * Relabels the Dashboard shortcuts of a renamed screen.
	 */
	static void relabelShortcuts(ScreenManager manager, ScreenItem screen, String oldName) {
		// Only shortcuts whose label still equals oldName are renamed, so labels the user changed
		// elsewhere are kept.
		manager.updateShortcuts(screen, false, true, oldName);
	}

	/**
	 * Walks every screen directory, parsing each name as an int id, and finds plain ShortcutItems
	 * that target Dashboard with a "p" extra equal to this screen's id. For each match it can copy
	 * the icon file and, if the label matches old_label, set the new name. old_label must be
	 * non-null when update_label is true. Only changed items are saved.
	 */
	final void updateShortcuts(ScreenItem si, boolean update_bitmap, boolean update_label, String old_label) {
		String[] screen_ids=AppStorage.getScreenIdsDir(screensDir).list();

		ComponentName cn_launcher=new ComponentName(this, Dashboard.class);

		File icon_file=Screen.getIconFile(screensDir, si.id);
		// A single copy buffer is reused for every icon copy in the loop.
		byte[] buffer=new byte[512];

		for(int i=0; i<screen_ids.length; i++) {
			int screen_id=Integer.parseInt(screen_ids[i]);
			Screen screen=ScreenStore.getInstance().getScreen(screensDir, screen_id);
			File icons_dir=screen.getIconsDir();
			Iterator<Item> it=screen.items.iterator();
			while(it.hasNext()) {
				Item item=it.next();
				boolean need_save=false;
				// The exact class is compared, so subclasses of ShortcutItem are skipped.
				if(item.getClass()== ShortcutItem.class) {
					ShortcutItem shortcut=(ShortcutItem)item;
					Intent shortcut_intent=shortcut.getIntent();
					ComponentName component_name=shortcut_intent.getComponent();
					if(component_name!=null && component_name.compareTo(cn_launcher)==0) {
						if(shortcut_intent.hasExtra("p")) {
							int extra_id=shortcut_intent.getIntExtra("p", 0);
							if(extra_id==si.id) {
								if(update_bitmap) {
									icons_dir.mkdirs();
									ItemUtils.copyFile(buffer, icon_file, shortcut.getDefaultIconFile(icons_dir));
									need_save=true;
								}
								if(update_label) {
									String shortcut_label=shortcut.getLabel();
									if(old_label.equals(shortcut_label)) {
										shortcut.setLabel(si.label);
										need_save=true;
									}
								}
							}
						}
					}
				}
				if(need_save) {
					screen.updateItem(item);
				}
			}
		}
	}

	/**
	 * Records the id and draws a translucent border on its row. In multiple-selection mode no
	 * border is drawn, because checkboxes show the state.
	 */
	final void highlightScreen(int screenId) {
		currentScreen=screenId;
		for(int i=0, c=container.getChildCount(); i<c; i++) {
			View cv=container.getChildAt(i);
			View border=cv.findViewById(R.id.screen_border);
			int cid=(Integer)cv.getTag();
			border.setBackgroundColor(mode!=SELECT_MULTIPLE && cid==screenId ? 0x80ffffff : 0);
			border.setPadding(10, 10, 10, 10);
		}
	}

	/**
	 * Searches from the end and returns 0 when the id is absent, so callers then silently act on
	 * the first screen.
	 */
	final int indexOfScreen(int id) {
		int c=screens.size();
		for(int i=c-1; i>=0; i--) {
			ScreenItem s=(ScreenItem)screens.get(i);
			if(s.id==id) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * item_index is the position in screens and view_index the position in the container; they may
	 * differ only while a new item is being inserted.
	 */
	private void addScreenView(int item_index, int view_index) {
		int s_id=((ScreenItem)screens.get(item_index)).id;

		View rv=getLayoutInflater().inflate(R.layout.screen, null);
		rv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		for(int id:screenViewIds) {
			View v=rv.findViewById(id);
			v.setOnClickListener(this);
			v.setTag(s_id);
		}
		rv.setOnLongClickListener(this);
		
		ImageView preview=(ImageView)rv.findViewById(R.id.screen_preview);
		preview.setImageDrawable(new ScreenPreviewDrawable(this, s_id));
		
		container.addView(rv, view_index);
	}
	
	/**
	 * Counts the selected screens first so the array can be sized exactly, then fills it in
	 * display order.
	 */
	private void setSelectionResult() {
		int c=0;
		Iterator i=screens.iterator();
		while(i.hasNext()) {
			ScreenItem s=(ScreenItem)i.next();
			if(s.selected) {
				c++;
			}
		}
		int[] selected_ids=new int[c];
		int cid=0;
		i=screens.iterator();
		while(i.hasNext()) {
			ScreenItem s=(ScreenItem)i.next();
			if(s.selected) {
				selected_ids[cid++]=s.id;
			}
		}
		
		Intent result=new Intent();
		result.putExtra("ss", selected_ids);
		setResult(RESULT_OK, result);
	}
	
}
