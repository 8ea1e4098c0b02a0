package net.aldaro.lightning_launcher.activities;

import java.io.File;

public final class StyleChooser extends ResourceWrapperActivity {
	File selectedStyleFile;

	final void refreshStyleList() {
		// TODO issue 6
	}

	static void access$100(StyleChooser chooser) {
		// TODO issue 6
	}
}
