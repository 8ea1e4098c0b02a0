/*
 * Adapts a list of font names for a chooser. Each row shows the name with a single-choice check
 * mark and, below it, the alphabet drawn in that font. Row 0 has neither a check mark nor a
 * sample. Row 1 uses the default typeface and row 2 the app's typeface. Later rows load a font
 * file of that name from the font directory and cache it by name.
 */
package net.aldaro.lightning_launcher.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.AppStorage;

final class FontChooserAdapter extends ArrayAdapter {
	private File fontDir;

	private int selectedIndex;

	/**
	 * Keyed by font name. It lives as long as the adapter, so each file is loaded at most once
	 * unless loading returns null.
	 */
	private HashMap typefaceCache = new HashMap();
	private int checkMarkRes;
	private LayoutInflater inflater;
	final CustomizeItemView parentView;

	public FontChooserAdapter(final CustomizeItemView parentView, final Context context, final String[] items, final int selectedIndex) {
		super(context, 0, items);
		this.parentView = parentView;
		fontDir = AppStorage.getFontDir(parentView.baseDir);

		this.selectedIndex = selectedIndex;
		TypedValue tv = new TypedValue();
		// Uses the theme's single-choice indicator, so the check mark matches the platform radio
		// style.
		context.getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorSingle, tv, true);
		checkMarkRes = tv.resourceId;
		inflater = LayoutInflater.from(context);
    }

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.two_lines_list_item, null);
		}

		String item = (String) getItem(position);
		CheckedTextView title = (CheckedTextView) convertView.findViewById(android.R.id.text1);
		TextView sample = (TextView)convertView.findViewById(android.R.id.text2);

		title.setText(item);
		if(position == 0) {
			title.setCheckMarkDrawable(null);
			sample.setVisibility(View.GONE);
		} else {
			title.setCheckMarkDrawable(checkMarkRes);
			Typeface tf=null;
			if(position == 1) {
				tf= Typeface.DEFAULT;
			} else if(position == 2) {
				tf = LLApp.getInstance().getTypeface();
			} else {
				tf = (Typeface) typefaceCache.get(item);
				if(tf==null) {
					tf=Typeface.createFromFile(new File(fontDir, item));
					typefaceCache.put(item, tf);
				}
				// Falls back to the default typeface when loading the file gives null.
				if(tf==null) {
					tf= Typeface.DEFAULT;
				}
			}
			sample.setVisibility(View.VISIBLE);
			sample.setTypeface(tf);
			sample.setText("ABCDEFGHIJKLMNOPQRSTUVWXYZ");

			// Rows are reused through convertView, so the checked state is set again on every
			// bind. selectedIndex is fixed at construction.
			title.setChecked(position == selectedIndex);
		}

		return convertView;
	}
}
