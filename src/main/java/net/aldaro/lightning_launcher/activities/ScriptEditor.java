package net.aldaro.lightning_launcher.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.util.ArrayList;

import net.aldaro.lightning_launcher.script.ShortcutEntry;
import net.aldaro.lightning_launcher.script.ShortcutRegistry;

public final class ScriptEditor extends ResourceWrapperActivity {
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
	ArrayList scripts;
	ArrayAdapter scriptAdapter;
	Spinner scriptSpinner;
	View sidePanel;
	float scaledDensity;

	static int access$000(CharSequence s, int position) {
		// TODO issue 8
		return position;
	}

	static int access$500(CharSequence s, int position) {
		// TODO issue 8
		return position;
	}

	static void access$1000(ScriptEditor editor) {
		// TODO issue 8
	}

	final void onScriptListEmpty() {
		// TODO issue 8
	}

	final void refreshEditor() {
		// TODO issue 8
	}

	final void onScriptSelected(int id) {
		// TODO issue 8
	}

	final void hideSidePanel() {
		// TODO issue 8
	}

	static void openScript(Context context, int scriptId) {
		// TODO issue 8
	}
}
