package net.aldaro.lightning_launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.io.File;

public final class CustomizeItemView extends LinearLayout {
	File baseDir;

	public CustomizeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// TODO issue 4
	}
}
