package net.aldaro.lightning_launcher.activities;



public final class RootSettings extends ResourceWrapperActivity {
	// TODO issue 4
}
