/*
 * A translucent activity that shows a two-choice dialog and reports through a shared cache file
 * rather than result extras. Picking an image copies the chosen content into that file; choosing
 * no icon deletes it. Callers start it with pick and, on RESULT_OK, check whether getTempFile
 * exists.
 */
package net.aldaro.lightning_launcher.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import net.aldaro.lightning_launcher.LLApp;
import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.ItemUtils;

/**
 * Asks for an image or no icon. On RESULT_OK the picked image is in getTempFile(), or that file
 * is absent for no icon.
 */
public final class ImagePicker extends ResourceWrapperActivity implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	static void pick(Activity activity, int requestCode, boolean crop) {
		activity.startActivityForResult(new Intent(activity, ImagePicker.class), requestCode);
	}

	/**
	 * The same path every time, in the app's cache dir, so each pick replaces the previous file.
	 */
	static File getTempFile() {
		return new File(LLApp.getInstance().getCacheDir(), "picked_image");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so it applies to this window; only the dialog
		// shows.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		CharSequence[] choices=new CharSequence[] { getString(R.string.ip_pick), getString(R.string.ip_none) };
		new AlertDialog.Builder(this).setItems(choices, this).setOnCancelListener(this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which==0) {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0);
		} else {
			// Deleting the file is the signal for no icon, so the caller sees RESULT_OK and no
			// file.
			getTempFile().delete();
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled content picker, or one that returns no data, finishes without setResult, so
		// the caller gets RESULT_CANCELED.
		if(resultCode==RESULT_OK && data!=null) {
			try (InputStream in=getContentResolver().openInputStream(data.getData()); OutputStream out=new FileOutputStream(getTempFile())) {
				ItemUtils.copy(new byte[4096], in, out);
				setResult(RESULT_OK);
			} catch (Exception e) {
				// A failed copy never reaches setResult, so the caller also gets RESULT_CANCELED
				// here.
				Toast.makeText(this, R.string.item_settings_icon_copy_failed, Toast.LENGTH_SHORT).show();
			}
		}
		// Reached on every path, so the activity ends once the content picker returns.
		finish();
	}
}
