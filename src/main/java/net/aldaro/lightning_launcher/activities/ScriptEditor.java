/*
 * An activity that binds one text field to one ShortcutEntry at a time. Selecting a script saves
 * the current text through the ShortcutRegistry and then loads the chosen script's text. Listener
 * objects created in onCreate, each holding this editor, handle typing, completion taps,
 * side-panel gestures and dialog buttons. Saves happen on pause, before a switch and before a new
 * script, so unsaved edits exist only in the field. onCreate sets currentScript, by selecting or
 * creating a script, before anything reads it.
 */
package net.aldaro.lightning_launcher.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import fr.xgouchet.texteditor.ui.AdvancedEditText;
import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.AppStorage;
import net.aldaro.lightning_launcher.data.ItemUtils;
import net.aldaro.lightning_launcher.script.ShortcutEntry;
import net.aldaro.lightning_launcher.script.ShortcutRegistry;

/**
 * Edits the scripts: a spinner of them by name, the text of the current one, completions while
 * typing, and a side panel to create, rename, delete and get help. Edits are saved.
 */
public final class ScriptEditor extends ResourceWrapperActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * Static, so completions.txt is read once per process and shared by every editor. If reading
	 * fails the list stays empty, and the next onCreate tries again.
	 */
	static ArrayList<Suggestion> completions=new ArrayList<Suggestion>();
	EditText editText;
	int completionStart;
	int completionEnd;
	ViewGroup completionsBar;
	InputMethodManager inputMethodManager;
	View.OnClickListener completionClickListener;
	ShortcutRegistry scriptManager;
	File baseDir;
	ShortcutEntry currentScript;
	ArrayList<ShortcutEntry> scripts;
	ArrayAdapter<ShortcutEntry> scriptAdapter;
	Spinner scriptSpinner;
	View sidePanel;
	float scaledDensity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.script_editor);
		if(completions.isEmpty()) {
			// lines of group, word and target (the group of what the call returns)
			try (BufferedReader in=new BufferedReader(new InputStreamReader(getAssets().open("completions.txt")))) {
				for(String line; (line=in.readLine())!=null; ) {
					String[] p=line.split(" ");
					completions.add(new Suggestion(p[0], p[1], p[2], false));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		baseDir=AppStorage.getBaseDir(this);
		scriptManager=ShortcutRegistry.getInstance();
		inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		scaledDensity=getResources().getDisplayMetrics().scaledDensity;
		completionClickListener=new AutoCompleteClickListener(this);
		completionsBar=(ViewGroup)findViewById(R.id.sc_completions);
		editText=(EditText)findViewById(R.id.sc_text);
		((AdvancedEditText)editText).setListener(new TextEditorListener(this));
		editText.addTextChangedListener(new AutoCompleteTextWatcher(this));
		sidePanel=findViewById(R.id.sc_side);
		sidePanel.setOnTouchListener(new ScriptTouchListener(this, new GestureDetector(this, new ScriptGestureListener(this))));
		for(int id : new int[] {R.id.sc_menu, R.id.sc_new, R.id.sc_rename, R.id.sc_delete, R.id.sc_help}) {
			findViewById(id).setOnClickListener(this);
		}
		// The adapter wraps this same list, so adding to scripts and then calling
		// notifyDataSetChanged updates the spinner.
		scripts=scriptManager.getScripts(baseDir);
		scriptAdapter=new ArrayAdapter<ShortcutEntry>(this, android.R.layout.simple_spinner_item, scripts);
		scriptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		scriptSpinner=(Spinner)findViewById(R.id.sc_spinner);
		scriptSpinner.setAdapter(scriptAdapter);
		if(scripts.isEmpty()) {
			// With no scripts, createScript supplies one, so currentScript is never null after
			// this.
			onScriptListEmpty();
		} else {
			// Opens script "i" when the intent carries one, as openScript sends it; otherwise
			// opens the first script in the list.
			onScriptSelected(getIntent().getIntExtra("i", scripts.get(0).id));
		}
		// The listener is attached afterwards, and onItemSelected skips the current script, so the
		// spinner's report of this initial selection does not reload the text.
		scriptSpinner.setSelection(scripts.indexOf(currentScript));
		scriptSpinner.setOnItemSelectedListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause keeps the edits when the user leaves or the activity is destroyed.
		saveCurrentScript();
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==R.id.sc_menu) {
			showSidePanel(this);
		} else if(id==R.id.sc_new) {
			// The current text is saved before createScript replaces currentScript and clears the
			// field.
			saveCurrentScript();
			createScript();
		} else if(id==R.id.sc_rename) {
			EditText name=new EditText(this);
			name.setText(currentScript.name);
			new AlertDialog.Builder(this).setTitle(R.string.sc_rename).setView(name).setPositiveButton(android.R.string.ok, new RenameScriptClickListener(this, name)).setNegativeButton(android.R.string.cancel, null).show();
		} else if(id==R.id.sc_delete) {
			new AlertDialog.Builder(this).setTitle(currentScript.name).setMessage(R.string.confirm_delete).setPositiveButton(android.R.string.ok, new DeleteScriptClickListener(this)).setNegativeButton(android.R.string.cancel, null).show();
		} else {
			new AlertDialog.Builder(this).setTitle(R.string.sc_help).setMessage(R.string.sc_help_msg).setPositiveButton(R.string.sc_open, new OpenHelpClickListener(this)).setNegativeButton(android.R.string.cancel, null).show();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		ShortcutEntry script=scripts.get(position);
		// Skipped for the script already shown, so a repeated report of the same selection does
		// not reset the field.
		if(script!=currentScript) {
			onScriptSelected(script.id);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * The start of the word that holds this position.
	 */
	static int wordStart(CharSequence s, int position) {
		// Walks left over letters and digits. In "foo.bar", position 6 gives 4. At 0, or just
		// after a non-word character, the position is returned unchanged.
		while(position>0 && Character.isLetterOrDigit(s.charAt(position-1))) {
			position--;
		}
		return position;
	}

	/**
	 * The end of the word that holds this position.
	 */
	static int wordEnd(CharSequence s, int position) {
		// Walks right over letters and digits. In "foo.bar", position 4 gives 7, the length, and
		// position 3 ('.') stays 3. Paired with wordStart, it bounds the word around a cursor.
		while(position<s.length() && Character.isLetterOrDigit(s.charAt(position))) {
			position++;
		}
		return position;
	}

	/**
	 * Shows the side panel.
	 */
	static void showSidePanel(ScriptEditor editor) {
		editor.sidePanel.setVisibility(View.VISIBLE);
	}

	/**
	 * The last script is gone: a new empty one keeps the editor usable.
	 */
	final void onScriptListEmpty() {
		createScript();
	}

	final void refreshEditor() {
		// Removes any completion views left over from the previous text.
		completionsBar.removeAllViews();
	}

	final void onScriptSelected(int id) {
		// The outgoing script's text is saved while editText still holds it, before currentScript
		// moves.
		saveCurrentScript();
		// A linear search over all scripts; if ids repeat, the last match wins.
		for(ShortcutEntry s : scripts) {
			if(s.id==id) {
				currentScript=s;
			}
		}
		editText.setText(currentScript.text);
		refreshEditor();
	}

	final void hideSidePanel() {
		sidePanel.setVisibility(View.GONE);
	}

	static void openScript(Context context, int scriptId) {
		// Starts the editor on the given script through the "i" extra that onCreate reads.
		context.startActivity(new Intent(context, ScriptEditor.class).putExtra("i", scriptId));
	}

	private void saveCurrentScript() {
		if(currentScript!=null) {
			// Writes the text into the entry held in scripts, so the spinner's list and the saved
			// file agree.
			currentScript.text=editText.getText().toString();
			scriptManager.saveScript(baseDir, currentScript);
		}
	}

	/**
	 * Adds an empty script, with the next free id, and shows it.
	 */
	private void createScript() {
		ShortcutEntry script=new ShortcutEntry();
		// The new id is one past the highest existing id: ids 1, 4 and 2 give 5. With no scripts
		// it is one past the new entry's initial id.
		for(ShortcutEntry s : scripts) {
			script.id=Math.max(script.id, s.id);
		}
		script.id++;
		// The name embeds the id through the sc_new_name format string.
		script.name=getString(R.string.sc_new_name, script.id);
		script.text="";
		scriptManager.saveScript(baseDir, script);
		scripts.add(script);
		// Sorting moves the new script to its place by name, so its index is looked up afterwards
		// for the spinner.
		ItemUtils.sortByName(scripts);
		scriptAdapter.notifyDataSetChanged();
		// Set directly rather than through onScriptSelected, so the previous script is not saved
		// here; onClick saves it before calling.
		currentScript=script;
		editText.setText("");
		refreshEditor();
		// If this selection reaches onItemSelected, it finds the current script there and does
		// nothing.
		scriptSpinner.setSelection(scripts.indexOf(script));
	}
}
