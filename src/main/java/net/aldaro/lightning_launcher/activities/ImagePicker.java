package net.aldaro.lightning_launcher.activities;

import android.app.Activity;
import java.io.File;

public final class ImagePicker extends ResourceWrapperActivity {
	static void pick(Activity activity, int requestCode, boolean crop) {
		// TODO issue 3
	}

	static File getTempFile() {
		// TODO issue 3
		return null;
	}
}
