/*
 * Builds launcher shortcuts, or plugin settings for a Locale/Tasker-style host, from a list of
 * actions. onCreate picks the mode from the launching component name: a name ending in "TS" opens
 * the script picker at once, the exact class name lists settings screens, and any other alias
 * lists the DashboardActions labels. A click becomes an Intent for Dashboard or a settings
 * activity, sometimes only after a dialog or a sub-activity reply. returnResult wraps it as a
 * shortcut with name and icon or as a plugin bundle and blurb, then finishes; returnScriptResult
 * in edit-setting mode sets the plugin result itself.
 */
package net.aldaro.lightning_launcher.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.PackageUtils;
import net.aldaro.lightning_launcher.data.ShortcutPickListener;
import net.aldaro.lightning_launcher.data.TaskerSupport;
import net.aldaro.lightning_launcher.script.ShortcutEntry;
import net.aldaro.lightning_launcher.script.ShortcutRegistry;

public class Shortcuts extends ResourceWrapperListActivity implements ShortcutPickListener {
	private String[] items;
	private boolean settingsMode;

	/**
	 * Turns a chosen script into a result: encodeIdAndData merges id and data into one "d" string
	 * for action 35. In edit-setting mode the host gets a bundle plus a blurb, and this branch
	 * sets the result without calling finish; otherwise the Dashboard intent goes through
	 * returnResult, which finishes.
	 */
	static void returnScriptResult(Shortcuts shortcuts, int id, String data, int type) {
		ShortcutEntry entry = ShortcutRegistry.getInstance().getScript(AppStorage.getBaseDir(shortcuts), id);
		String encoded = ShortcutEntry.encodeIdAndData(id, data);
		if(shortcuts.isLocaleEditAction()) {
			Intent r = new Intent();

			Bundle b = new Bundle();
			// "t" keeps the picker filter type, which loadShortcutSettings reads back (default 3)
			// when this setting is edited again.
			b.putInt("a", 35);
			b.putString("d", encoded);
			b.putInt("t", type);

			// Tasker above version 80 replaces variables even when it does not announce it
			boolean replaceVariables = TaskerSupport.supportsVariableReplacement(shortcuts.getIntent().getExtras());
			if(!replaceVariables) {
				String packageName = shortcuts.getCallingActivity().getPackageName();
				if(packageName.startsWith("net.dinglisch.android.tasker") && PackageUtils.getVersionCode(shortcuts.getPackageManager(), packageName) > 80) {
					replaceVariables = true;
				} else {
					replaceVariables = false;
				}
			}
			if(replaceVariables) {
				// Listing "d" lets the host substitute its variables inside the encoded script
				// data.
				TaskerSupport.setVariableReplaceKeys(b, new String[] {"d"});
			}
			r.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", b);

			// Blurb shortening: null data adds nothing, and data over 30 characters keeps its
			// first 30 plus an ellipsis, so a 45-character argument shows as the entry name, 30
			// characters and "…".
			if(data == null) {
				data = "";
			} else if(data.length() > 30) {
				data = data.substring(0, 30) + "\u2026";
			}
			r.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", entry.name + data);
			shortcuts.setResult(RESULT_OK, r);
		} else {
			Intent intent = new Intent(shortcuts, Dashboard.class);
			intent.putExtra("a", 35);
			intent.putExtra("d", encoded);
			shortcuts.returnResult(entry.name, intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The activity is reached through several component names, and that name alone decides the
		// mode.
		String cl = getIntent().getComponent().getClassName();
		localeMode = cl.endsWith("TS");
		settingsMode = cl.equals(Shortcuts.class.getName());

		// The theme is set before super.onCreate so the window is built with it; plugin mode
		// passes 1, the others 0.
		ItemUtils.applyTheme(this, localeMode?1:0);
		
		super.onCreate(savedInstanceState);

		if(localeMode) {
			loadShortcutSettings();
		} else {
			if(settingsMode) {
				// onListItemClick decodes these by index: 0 root settings, 1–4 general, 5–15
				// dashboard, 16–28 app drawer, 29 page manager, 30 backup, so adding an entry
				// shifts every case there. The leading spaces indent sub-sections and are trimmed
				// off for labels.
				items = new String[] {
						getString(R.string.settings),
						getString(R.string.general_t),
						"    "+getString(R.string.language_t),
						"    "+getString(R.string.events_t),
						"    "+getString(R.string.s_ls_t),
						getString(R.string.dashboard_t),
						"    "+getString(R.string.icons_t),
						"    "+getString(R.string.background_t),
						"    "+getString(R.string.grid_t),
						"    "+getString(R.string.folder_look_t),
						"    "+getString(R.string.sb_t),
						"    "+getString(R.string.layout_t),
						"    "+getString(R.string.zoom_scroll_t),
						"    "+getString(R.string.events_t),
						"    "+getString(R.string.folder_feel_t),
						"    "+getString(R.string.pg_misc_t),
						getString(R.string.app_drawer_t),
						"    "+getString(R.string.items_t),
						"    "+getString(R.string.icons_t),
						"    "+getString(R.string.background_t),
						"    "+getString(R.string.grid_t),
						"    "+getString(R.string.folder_look_t),
						"    "+getString(R.string.sb_t),
						"    "+getString(R.string.layout_t),
						"    "+getString(R.string.zoom_scroll_t),
						"    "+getString(R.string.events_t),
						"    "+getString(R.string.folder_feel_t),
						"    "+getString(R.string.adm_t),
						"    "+getString(R.string.pg_misc_t),
						getString(R.string.configure_pages_t),
						getString(R.string.backup_restore_t),
				};
			} else {
				// Positions in this list are mapped back to action codes by getActionForPosition
				// in onListItemClick.
				items = DashboardActions.INSTANCE.getLabels(this);
			}

			setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		int action;

		Intent intent;
		String label;
		if(settingsMode) {
			// settings shortcut
			if(position==29) {
				intent=new Intent(this, ScreenManager.class);
				intent.setAction(Intent.ACTION_EDIT);
				label = items[position].trim();
			} else if(position==30) {
				intent=new Intent(this, BackupRestore.class);
				label = items[position].trim();
			} else {
				// Index 0 opens RootSettings; all other indices below 29 open Customize.
				intent=new Intent(this, position==0?RootSettings.class:Customize.class);
				label = items[position].trim();

				String group = null;
				// Dashboard and drawer sub-sections share group codes, e.g. 6 and 18 (icons) both
				// give "gb"; indices 0, 1, 5, 16 and 17 get no group and open the screen at its
				// top.
				switch(position) {
					case 2 : group = "g1"; break; 
					case 3 : group = "g2"; break; 
					case 4 : group = "gc"; break;
					case 6 :
					case 18 : group = "gb"; break;
					case 7 :
					case 19 : group = "g4"; break;
					case 8 :
					case 20 : group = "g5"; break; 
					case 9 :
					case 21 : group = "g6"; break; 
					case 10 :
					case 22 : group = "ge"; break; 
					case 11 :
					case 23 : group = "g7"; break; 
					case 12 :
					case 24 : group = "g8"; break; 
					case 13 :
					case 25 : group = "gd"; break; 
					case 14 :
					case 26 : group = "g9"; break; 
					case 15 :
					case 28 : group = "ga"; break; 
					case 27 : group = "gf"; break; 
				}
				if(group!=null) intent.putExtra("g", group);

				// Dashboard entries 5–15 target the current page; drawer entries 16–28 use page
				// 99, which returnResult also checks to choose the all-apps icon.
				if(position>=5 && position<16) {
					intent.putExtra("p", ItemUtils.getCurrentPage(this, 0));
				} else if(position>=16 && position<29) {
					intent.putExtra("p", 99);
				}						
			}
		} else {
			// Actions 32, 20, 23, 35 and 33 need more input and return early; their result comes
			// later via onShortcutPicked, onActivityResult or the script picker callback.
			action=DashboardActions.INSTANCE.getActionForPosition(position);

			if(action==32) {
				showDialog(1);
				return;
			}
			if(action==20) {
				// Action 20 picks an app in the drawer; the reply arrives as request 1.
				intent=new Intent(this, AppDrawerX.class);
				intent.setAction(Intent.ACTION_PICK_ACTIVITY);
				startActivityForResult(intent, 1);
				return;
			}
			if(action==23) {
				// Action 23 lets the system list every activity that creates shortcuts; the one
				// picked is launched from onActivityResult.
				Intent callableFilter = new Intent(Intent.ACTION_CREATE_SHORTCUT);

				intent = new Intent(Intent.ACTION_PICK_ACTIVITY);
				intent.putExtra(Intent.EXTRA_INTENT, callableFilter);
				intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.tools_pick_shortcut));
				try {
					startActivityForResult(intent, 2);
				} catch (Exception e) {
					// no activity able to pick a shortcut
				}
				return;
			
			}
			if(action==35) {
				loadShortcutSettings();
				return;
			}
			if(action==33) {
				// Action 33 uses ScreenManager as a shortcut creator, answered as request 4.
				intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
				intent.setClass(this, ScreenManager.class);
				startActivityForResult(intent, 4);
				return;
			}
			// Remaining actions need no extra data: Dashboard receives only the code in "a".
			intent=new Intent(this, Dashboard.class);
			intent.putExtra("a", action);
			label = items[position];
		}

		returnResult(label, intent);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg;
		switch (id) {
		default:
			dlg=super.onCreateDialog(id);
			break;
			
		case 1:
			dlg=ItemUtils.createPickScreenDialog(this, this);
			break;
		}
		
		return dlg;
	}
	
	/**
	 * In edit-setting mode the whole intent is serialized with toUri(0) under "i" for the host;
	 * otherwise it becomes a standard shortcut-creation result. Both paths end the activity.
	 */
	private void returnResult(String label, Intent intent) {
		if(isLocaleEditAction()) {
			Intent r = new Intent();

			Bundle b = new Bundle();
			b.putString("i", intent.toUri(0));
			r.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", b);
			r.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", label);
			setResult(RESULT_OK, r);
		} else {
			ShortcutIconResource icon;
			if(intent.getIntExtra("p", 0)==99) {
				icon = ShortcutIconResource.fromContext(this, R.drawable.all_apps);
			} else {
				icon = ShortcutIconResource.fromContext(this, R.drawable.icon);
			}

			Intent r = new Intent();
			r.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			r.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
			r.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			setResult(RESULT_OK, r);
		}

		finish();
	}

	@Override
	public final void onShortcutPicked(String name, int id) {
		Intent intent=new Intent(this, Dashboard.class);
		intent.putExtra("a", 32);
		intent.putExtra("d", String.valueOf(id));

		returnResult(name, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request 2 is the activity picker, 3 the shortcut creator it leads to, 1 the drawer app
		// pick and 4 ScreenManager.
		switch(requestCode) {
		case 2:
			if(resultCode==RESULT_OK) {
				// The picked activity is started as is, so its shortcut reply comes back as
				// request 3.
				startActivityForResult(intent, 3);
			}
			break;

		case 1:
		case 3:
		case 4:
			if(resultCode==RESULT_OK) {
				try {
					// Request 1 returns the launch intent itself, while 3 and 4 reply with a
					// shortcut result, so the target is unwrapped from EXTRA_SHORTCUT_INTENT. The
					// label is a fixed string per request, not the name the creator supplied.
					if(requestCode!=1) {
						intent=intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
					}

					int resId = 0;
					switch (requestCode) {
						case 1:  resId = R.string.an_la; break;
						case 3:  resId = R.string.an_ls; break;
						case 4:  resId = R.string.an_gdp; break;
					}
					String label = getString(resId);
					returnResult(label, intent);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * Set in onCreate; true when started through a component name ending in "TS".
	 */
	boolean localeMode;
	private void loadShortcutSettings() {
		boolean isEdit = isLocaleEditAction();
		// When editing, the saved "d" and "t" (default 3) of the host's bundle, which a new
		// setting has not, are passed to the picker. Otherwise it receives null and -1.
		Bundle saved = getIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		if(saved == null) saved = Bundle.EMPTY;
		String id = isEdit?saved.getString("d"):null;
		int filter = isEdit?saved.getInt("t", 3):-1;
		ShortcutRegistry.showPicker(this, id, filter, new ShortcutSelectionCallback(this));
	}

	/**
	 * True only when the host opened this activity to edit a plugin setting, which switches
	 * results from shortcuts to bundles.
	 */
	final boolean isLocaleEditAction() {
		String action=getIntent().getAction();
		return action!=null && action.equals("com.twofortyfouram.locale.intent.action.EDIT_SETTING");
	}
}
