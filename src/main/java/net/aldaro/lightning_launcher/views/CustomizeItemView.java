/*
 * Shows one button that opens a font chooser for the labels of a screen's items. The button's
 * click builds a list of three fixed entries followed by the sorted file names in the font dir,
 * then shows it in a dialog. The dialog's click maps the chosen position back into the screen's
 * default shortcut config, then saves and refreshes the screen. setScreen must be called before
 * the button is used, because both handlers read the screen.
 */
package net.aldaro.lightning_launcher.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Arrays;

import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.config.ShortcutConfig;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.Screen;

/**
 * Customizes the look of a page's items: its label font, picked from a list of the system
 * default, the app's typeface and the files of the font dir.
 */
public final class CustomizeItemView extends LinearLayout implements View.OnClickListener, DialogInterface.OnClickListener {
	File baseDir;
	private Screen screen;
	private String[] fontItems;

	public CustomizeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		baseDir=AppStorage.getBaseDir(context);
		setOrientation(VERTICAL);
		Button font=new Button(context);
		font.setText(R.string.cf_lf);
		font.setOnClickListener(this);
		addView(font);
	}

	public final void setScreen(Screen screen) {
		this.screen=screen;
	}

	/**
	 * Opens the font list: a heading, the system default, the app's typeface, then the font files.
	 */
	@Override
	public final void onClick(View v) {
		String[] files=AppStorage.getFontDir(baseDir).list();
		// File.list gives null when the font dir is missing or cannot be read, so an empty list is
		// used instead.
		if(files==null) {
			files=new String[0];
		}
		Arrays.sort(files);
		fontItems=new String[files.length+3];
		fontItems[0]=getContext().getString(R.string.cf_lf);
		fontItems[1]=getContext().getString(R.string.cf_sd);
		fontItems[2]=getContext().getString(R.string.cf_af);
		System.arraycopy(files, 0, fontItems, 3, files.length);
		String font=screen.config.defaultShortcutConfig.labelFont;
		// Preselects position 1 for null and 2 for the empty string; otherwise the last position
		// of the file name, which is -1 when that file is no longer in the dir.
		int selected=font==null ? 1 : font.length()==0 ? 2 : Arrays.asList(fontItems).lastIndexOf(font);
		new AlertDialog.Builder(getContext()).setAdapter(new FontChooserAdapter(this, getContext(), fontItems, selected), this).show();
	}

	/**
	 * Keeps the picked font for the page's labels: null the system default, "" the app's typeface,
	 * else the file name.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Position 0 is the heading, so picking it changes nothing.
		if(which==0) {
			return;
		}
		ShortcutConfig sc=screen.config.defaultShortcutConfig;
		// Positions 3 and up are file names, read from the list built by the most recent button
		// click.
		sc.labelFont=which==1 ? null : which==2 ? "" : fontItems[which];
		screen.save();
		screen.refresh();
	}
}
