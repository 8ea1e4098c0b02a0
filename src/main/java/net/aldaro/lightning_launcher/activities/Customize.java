package net.aldaro.lightning_launcher.activities;



public final class Customize extends ResourceWrapperActivity {
	// TODO issue 4
}
