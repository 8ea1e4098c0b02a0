package net.aldaro.lightning_launcher.activities;



public final class MultiPurposeTransparentActivity extends ResourceWrapperActivity {
	// TODO issue 8
}
