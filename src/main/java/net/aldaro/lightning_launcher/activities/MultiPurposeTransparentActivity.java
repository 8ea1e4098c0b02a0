/*
 * Shows a non-cancelable dialog for a failed script, built from the launching intent's extras.
 * Each button gets the script id or this activity through its own listener, so only a button can
 * dismiss the dialog.
 */
package net.aldaro.lightning_launcher.activities;

import android.app.AlertDialog;
import android.os.Bundle;

import net.aldaro.lightning_launcher.R;

/**
 * The dialog for a script that failed: "i" its id, "m" the error. Edit it, disable it or close.
 */
public final class MultiPurposeTransparentActivity extends ResourceWrapperActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "i" gives 0, which is passed as it is to the edit and disable listeners.
		int id=getIntent().getIntExtra("i", 0);
		new AlertDialog.Builder(this)
			.setTitle(R.string.sc_failed)
			.setMessage(getIntent().getStringExtra("m"))
			.setCancelable(false)
			.setPositiveButton(R.string.sc_edit, new ScriptOpenClickListener(this, id))
			.setNeutralButton(R.string.sc_disable, new ItemFlagClickListener(this, id))
			.setNegativeButton(R.string.sc_close, new FinishActivityClickListener(this))
			.show();
	}
}
