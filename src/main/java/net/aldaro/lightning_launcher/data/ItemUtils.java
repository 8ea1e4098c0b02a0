/*
 * Gathers static helpers for the activities and the data classes. They copy pages, build shortcut
 * intents, keep the drawer page in step with installed apps, and mark crashes. Java serialization
 * to files and in memory is here too. Screen saves and loads through writeObject and readObject,
 * and cloneScreen and copyItem make deep copies through copyObject, so everything saved must be
 * Serializable. Settings and pages are reached through LLApp and ScreenStore, so changes land in
 * the store's cached screens.
 */
package net.aldaro.lightning_launcher.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.activities.AppDrawerX;
import net.aldaro.lightning_launcher.activities.Dashboard;
import net.aldaro.lightning_launcher.config.Settings;
import net.aldaro.lightning_launcher.script.ShortcutEntry;

public final class ItemUtils {

	/**
	 * Sets the activity's theme before its window is made: 0 a list, 1 a dialog, 2 over the
	 * wallpaper.
	 */
	public static void applyTheme(Activity activity, int kind) {
		// Any kind other than 1 or 2 gets the plain Holo theme.
		activity.setTheme(kind==1 ? android.R.style.Theme_Holo_Dialog : kind==2 ? android.R.style.Theme_Holo_Wallpaper_NoTitleBar : android.R.style.Theme_Holo);
	}

	/**
	 * The page holding a folder item; 99 is the app drawer.
	 */
	public static int getPage(LauncherItem item) {
		return item.screenId;
	}

	public static int getScreenId(Item item) {
		return item.screenId;
	}

	public static int getDefaultScreenId(Context context, int fallback) {
		return LLApp.getInstance().getSettings().currentScreen;
	}

	public static int getCurrentPage(Context context, int fallback) {
		return LLApp.getInstance().getSettings().currentScreen;
	}

	/**
	 * Copies a screen with its look, items and icons to a new desktop screen; returns its id, or
	 * -1 when no id is left.
	 */
	public static int cloneScreen(Context context, Screen screen) {
		// Screen.create has already loaded and cached the new empty screen, so getScreen returns
		// that same instance.
		int id=Screen.create(screen.baseDir, false);
		if(id!=-1) {
			Screen copy=ScreenStore.getInstance().getScreen(screen.baseDir, id);
			// Config, properties and items go through one serialization round trip together, so
			// the copy shares no objects with the source. Folder settings inside the items are
			// copied as well.
			Object[] data=(Object[])copyObject(new Object[] { screen.config, screen.properties, screen.items });
			copy.config=(net.aldaro.lightning_launcher.config.ScreenConfig)data[0];
			copy.properties=(ScreenProperties)data[1];
			copy.items=(java.util.ArrayList<Item>)data[2];
			// Copied items still carry the source's screen id, and they must point at the new
			// page.
			for(Item i : copy.items) {
				i.screenId=id;
			}
			// One buffer serves every file copy.
			byte[] buffer=new byte[4096];
			File[] icons=screen.getIconsDir().listFiles();
			// listFiles gives null when the source has no icons dir, so then no icons dir is made
			// for the copy.
			if(icons!=null) {
				copy.getIconsDir().mkdirs();
				for(File f : icons) {
					copyFile(buffer, f, new File(copy.getIconsDir(), f.getName()));
				}
			}
			// copyFile deletes the copy's preview when the source has none.
			copyFile(buffer, screen.getPreviewFile(), copy.getPreviewFile());
			// Until this save, the new page's file holds only the empty defaults written by load.
			copy.save();
		}
		return id;
	}

	/**
	 * A launcher shortcut (name, icon) whose intent shows this screen in the Dashboard.
	 */
	public static Intent createShortcutIntent(Context context, Screen screen, String label, Bitmap icon) {
		Intent target=new Intent(context, Dashboard.class);
		// The target carries the screen id in extra "p".
		target.putExtra("p", screen.id);
		Intent r=new Intent();
		r.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
		// With no label the name is the one-based number, so screen 0 is named "1".
		r.putExtra(Intent.EXTRA_SHORTCUT_NAME, label!=null ? label : String.valueOf(screen.id+1));
		if(icon!=null) {
			r.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
		} else {
			// With no bitmap the app's own icon resource is used.
			r.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
		}
		return r;
	}

	public static int getMaxIconSize() {
		// Converts 48 density-independent pixels to pixels, for example 96 at density 2.
		return (int)(48*Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * Copies a file through the given buffer; a missing source removes the destination.
	 */
	public static void copyFile(byte[] buffer, File from, File to) {
		if(!from.exists()) {
			to.delete();
			return;
		}
		// Both streams close even when the copy fails. Errors are printed and not passed on.
		try (InputStream in=new FileInputStream(from); OutputStream out=new FileOutputStream(to)) {
			copy(buffer, in, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void copy(byte[] buffer, InputStream in, OutputStream out) throws IOException {
		int n;
		// Writes only the n bytes just read, since the last chunk is usually shorter than the
		// buffer.
		while((n=in.read(buffer))>0) {
			out.write(buffer, 0, n);
		}
	}

	/**
	 * Lists the screens in their order; a pick tells the listener the screen's name and id.
	 */
	public static Dialog createPickScreenDialog(Context context, final ShortcutPickListener listener) {
		Settings settings=LLApp.getInstance().getSettings();
		// Names are taken from screensNames by position, so that array must be at least as long as
		// screensOrder.
		final int[] ids=settings.screensOrder;
		final String[] names=new String[ids.length];
		for(int i=0; i<ids.length; i++) {
			// An unnamed screen shows its one-based id, so id 2 shows as "3".
			names[i]=settings.screensNames[i]!=null ? settings.screensNames[i] : String.valueOf(ids[i]+1);
		}
		AlertDialog.Builder b=new AlertDialog.Builder(context);
		b.setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listener gets the shown name and the id at the same position.
				listener.onShortcutPicked(names[which], ids[which]);
			}
		});
		return b.create();
	}

	/**
	 * Brings the drawer's page (99) in line with the launchable apps: apps gone are removed, new
	 * ones added with their icon after the others. The page is changed and saved on the
	 * handler's thread, where its views listen.
	 */
	public static void loadAppDrawerItems(AppDrawerX drawer, File baseDir, Handler handler) {
		// The package query runs on the calling thread; only the page changes run on the handler.
		final PackageManager pm=drawer.getPackageManager();
		// LinkedHashMap keeps the query's order, so new apps are placed in that order. It is keyed
		// by component, so duplicate entries collapse into one.
		final LinkedHashMap<ComponentName, ResolveInfo> apps=new LinkedHashMap<ComponentName, ResolveInfo>();
		for(ResolveInfo ri : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
			apps.put(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name), ri);
		}
		// Loads the drawer page from disk when it isn't cached yet.
		final Screen screen=ScreenStore.getInstance().getScreen(baseDir, 99);
		handler.post(new Runnable() {
			@Override
			public void run() {
				int next=0;
				// Iterates over a copy because removeItem changes screen.items.
				for(Item i : new ArrayList<Item>(screen.items)) {
					// remove checks that the app still exists and also takes it out of apps, so
					// afterwards apps holds only the apps that have no item yet. Items that aren't
					// shortcuts are kept.
					if(i instanceof ShortcutItem && apps.remove(((ShortcutItem)i).getIntent().getComponent())==null) {
						screen.removeItem(i);
					} else {
						// next ends one past the highest cell index in use. With 4 columns, an
						// item at cellX 2 and cellY 1 gives 1*4+2+1 = 7.
						next=Math.max(next, i.cellY*screen.config.gridColumns+i.cellX+1);
					}
				}
				int size=getMaxIconSize();
				for(Map.Entry<ComponentName, ResolveInfo> e : apps.entrySet()) {
					Intent intent=Intent.makeMainActivity(e.getKey()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					// nextItemId scans the current items, and each new item is added before the
					// next is made, so the ids stay unique.
					ShortcutItem item=new ShortcutItem(screen.nextItemId(), e.getValue().loadLabel(pm).toString(), intent);
					// Cell index 7 on 4 columns gives cellX 3 and cellY 1, and next then moves on
					// to 8.
					item.cellX=next%screen.config.gridColumns;
					item.cellY=next++/screen.config.gridColumns;
					// The icon is drawn at the max icon size into a new bitmap and saved as a PNG
					// named by the item id in the page's icons dir.
					Bitmap b=Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
					Drawable d=e.getValue().loadIcon(pm);
					d.setBounds(0, 0, size, size);
					d.draw(new Canvas(b));
					File f=item.getDefaultIconFile(screen.getIconsDir());
					f.getParentFile().mkdirs();
					try (OutputStream out=new FileOutputStream(f)) {
						b.compress(Bitmap.CompressFormat.PNG, 100, out);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
					// addItem saves the whole page and tells the listeners once for each new app.
					screen.addItem(item);
				}
			}
		});
	}

	public static void sortByName(List list) {
		// The list is raw, so every element must be a ShortcutEntry with a non-null name, or the
		// compare throws.
		Collections.sort(list, new Comparator<ShortcutEntry>() {
			@Override
			public int compare(ShortcutEntry a, ShortcutEntry b) {
				return a.name.compareToIgnoreCase(b.name);
			}
		});
	}

	public static boolean shouldShowItemsLabel(int screenId) {
		// Loads the page through the store if it isn't cached, then reads the label flag from the
		// page's default item look.
		return ScreenStore.getInstance().getScreen(AppStorage.getScreensDir(LLApp.getInstance()), screenId).config.defaultShortcutConfig.labelVisibility;
	}

	/**
	 * The index of a cell on a grid of this many columns, counted row by row.
	 */
	public static int computeCellIndex(Dashboard dashboard, int pageIndex, int itemPage, int cellX, int cellY, int columns, int fallback) {
		// For example, cell (1, 2) on 4 columns is 2*4+1 = 9.
		return cellY*columns+cellX;
	}

	/**
	 * A copy of the item with another id.
	 */
	public static Item copyItem(Item item, int id) {
		// Makes a deep copy through serialization. The copy keeps the source's screenId and cell
		// until the caller changes them.
		Item copy=(Item)copyObject(item);
		copy.id=id;
		return copy;
	}

	public static boolean isFolderPage(int page) {
		// Page 99, the app drawer, is not a folder page.
		return page>99;
	}

	/**
	 * The folder item whose content is this page, or null.
	 */
	public static LauncherItem findFolderAt(List<Screen> pages, int page) {
		// Scans only the given pages, in order, and returns the first folder whose page index
		// matches.
		for(Screen s : pages) {
			for(Item i : s.items) {
				if(i instanceof LauncherItem && ((LauncherItem)i).getPageIndex()==page) {
					return (LauncherItem)i;
				}
			}
		}
		return null;
	}

	public static String buildCrashReport(Context context, Throwable throwable) throws IOException {
		StringWriter sw=new StringWriter();
		PrintWriter pw=new PrintWriter(sw);
		pw.println("Android: "+Build.VERSION.SDK_INT+", device: "+Build.MODEL);
		// Any failure reading the package info gives "unknown" instead of losing the report.
		try {
			pw.println("Version: "+context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			pw.println("Version: unknown");
		}
		throwable.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	public static void setCrashPending(Context context, boolean pending) {
		// The marker is an empty file named "crash" in the base dir, and its presence is the flag.
		File f=new File(AppStorage.getBaseDir(context), "crash");
		try {
			if(pending) {
				// createNewFile does nothing when the file already exists, so setting the flag
				// twice does no harm.
				f.createNewFile();
			} else {
				f.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void writeObject(File file, Object o) {
		// Makes the parent dirs first, so callers can write into folders not yet made.
		file.getParentFile().mkdirs();
		// Overwrites the file. Errors are printed and not passed on, so the caller can't tell
		// whether the save worked.
		try (ObjectOutputStream out=new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(o);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The object saved in this file, or null when there is none or it can't be read.
	 */
	public static Object readObject(File file) {
		if(!file.exists()) {
			return null;
		}
		try (ObjectInputStream in=new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Object copyObject(Object o) {
		try {
			// Round-trips o through serialization in memory, giving a deep copy of everything it
			// reaches. If anything isn't Serializable, an IllegalStateException is thrown.
			ByteArrayOutputStream bytes=new ByteArrayOutputStream();
			ObjectOutputStream out=new ObjectOutputStream(bytes);
			out.writeObject(o);
			// Closing flushes the object stream, so toByteArray holds all the data.
			out.close();
			return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void deleteRecursive(File f) {
		// listFiles is null for a plain file or a missing path, which ends the recursion. Children
		// go first because a dir must be empty before it can be deleted.
		File[] children=f.listFiles();
		if(children!=null) {
			for(File c : children) {
				deleteRecursive(c);
			}
		}
		f.delete();
	}
}
