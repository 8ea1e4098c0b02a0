package net.aldaro.lightning_launcher.activities;

import android.graphics.Matrix;
import android.view.View;

import java.io.File;

import net.aldaro.lightning_launcher.data.Screen;
import net.aldaro.lightning_launcher.views.ItemLayout;

public final class AppDrawerX extends ResourceWrapperActivity {
	File baseDir;
	int mode;
	int nextContent;
	View contentView;
	ItemLayout itemLayout;
	Screen allAppsScreen;
	final Matrix localTransform=new Matrix();
	final Matrix localInverseTransform=new Matrix();

	static void access$100(AppDrawerX drawer, int mode, boolean animate) {
		// TODO issue 7
	}

	final void onScreenOpened(Screen screen) {
		// TODO issue 7
	}

	final void onScreenClosed(Screen screen) {
		// TODO issue 7
	}

	final void updateLayout() {
		// TODO issue 7
	}
}
