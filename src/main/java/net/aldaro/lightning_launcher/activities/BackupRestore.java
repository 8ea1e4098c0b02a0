package net.aldaro.lightning_launcher.activities;



public final class BackupRestore extends ResourceWrapperActivity {
	String selectedArchive;
	boolean backupMode;

	final void refreshList() {
		// TODO issue 9
	}

	static void access$400(BackupRestore restore) {
		// TODO issue 9
	}
}
