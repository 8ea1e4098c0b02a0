/*
 * Lists the saved styles for either one item or one page, choosing the folder by whether the
 * intent's item id was found on the page. A tap reads the chosen file back as a float pair or a
 * ScreenConfig and applies it, using defaults for the built-in entry. The save button writes the
 * current values under a typed name, and a long press asks before deleting. Styles are written
 * with ItemUtils.writeObject and read with readObject, so each file must hold the type its folder
 * implies.
 */
package net.aldaro.lightning_launcher.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.config.ScreenConfig;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.Item;
import net.aldaro.lightning_launcher.data.ItemContainer;
import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.data.Screen;
import net.aldaro.lightning_launcher.data.ScreenStore;

/**
 * Styles of item "i" of page "p" (its size in cells), or of page "p" itself (its look, a
 * ScreenConfig) when there is no "i". Each style is a file in the base dir's styles folder: a
 * tap applies one, a long press deletes one, the button saves the current look as a new one.
 */
public final class StyleChooser extends ResourceWrapperActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, DialogInterface.OnClickListener {
	/**
	 * Set by a long press just before the delete dialog opens; clearSelectedStyle resets it.
	 */
	File selectedStyleFile;
	File stylesDir;
	Screen screen;
	// null for the page's style
	Item item;
	ListView list;
	EditText nameField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ItemUtils.applyTheme(this, 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.style_chooser);
		screen=ScreenStore.getInstance().getScreen(AppStorage.getScreensDir(this), getIntent().getIntExtra("p", 0));
		// Without "i", -1 is looked up. When findItem returns null, the chooser works on the
		// page's style.
		ItemContainer c=screen.findItem(getIntent().getIntExtra("i", -1));
		item=c==null ? null : c.item;
		// Item styles and page styles live in separate folders because their files hold different
		// types.
		stylesDir=new File(AppStorage.getBaseDir(this), item==null ? "styles/page" : "styles/item");
		list=(ListView)findViewById(R.id.style_list);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
		findViewById(R.id.style_save).setOnClickListener(this);
		refreshStyleList();
	}

	final void refreshStyleList() {
		ArrayList<StyleEntry> styles=new ArrayList<StyleEntry>();
		// The default entry has no file, so a tap resets to defaults and a long press does
		// nothing.
		styles.add(new StyleEntry(null, getString(R.string.st_default)));
		File[] files=stylesDir.listFiles();
		// listFiles gives null when the folder does not exist, leaving only the default entry.
		if(files!=null) {
			for(File f : files) {
				styles.add(new StyleEntry(f, f.getName()));
			}
		}
		// Sorting happens after the default is added, so the comparator decides where the default
		// appears.
		Collections.sort(styles, new StyleNameComparator(this));
		list.setAdapter(new ArrayAdapter<StyleEntry>(this, android.R.layout.simple_list_item_1, styles));
	}

	static void clearSelectedStyle(StyleChooser chooser) {
		chooser.selectedStyleFile=null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File f=((StyleEntry)parent.getItemAtPosition(position)).file;
		Object style=f==null ? null : ItemUtils.readObject(f);
		if(item!=null) {
			// The default size is 1 by 1 cells; a saved item style is {width, height}, as the save
			// handler writes it.
			float[] size=style==null ? new float[] { 1, 1 } : (float[])style;
			item.width=size[0];
			item.height=size[1];
			screen.updateItem(item);
		} else {
			// The page's whole config is replaced, then saved and redrawn.
			screen.config=style==null ? new ScreenConfig() : (ScreenConfig)style;
			screen.save();
			screen.refresh();
		}
		// Applying any style, the default included, ends the chooser.
		finish();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		selectedStyleFile=((StyleEntry)parent.getItemAtPosition(position)).file;
		if(selectedStyleFile!=null) {
			new AlertDialog.Builder(this).setMessage(R.string.st_delete).setPositiveButton(android.R.string.ok, new DeleteStyleClickListener(this)).setNegativeButton(android.R.string.cancel, null).show();
		}
		// Returning true consumes the long press, so no tap follows it, even on the default entry.
		return true;
	}

	/**
	 * The save button: asks the new style's name.
	 */
	@Override
	public void onClick(View v) {
		// A new field each time, kept so the dialog's OK handler below can read it.
		nameField=new EditText(this);
		new AlertDialog.Builder(this).setTitle(R.string.st_name).setView(nameField).setPositiveButton(android.R.string.ok, this).setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// an empty name would name the styles folder itself
		if(nameField.getText().toString().trim().length()==0) {
			return;
		}
		// The file name is the text as typed, untrimmed. An item saves {width, height}; a page
		// saves its ScreenConfig object.
		ItemUtils.writeObject(new File(stylesDir, nameField.getText().toString()), item!=null ? new float[] { item.width, item.height } : screen.config);
		// The list is rebuilt from the folder so the new file appears.
		refreshStyleList();
	}
}
