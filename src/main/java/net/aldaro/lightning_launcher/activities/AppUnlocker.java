package net.aldaro.lightning_launcher.activities;



public final class AppUnlocker extends ResourceWrapperActivity {
	// TODO issue 6
}
