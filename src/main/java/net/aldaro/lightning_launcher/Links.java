package net.aldaro.lightning_launcher;

/**
 * Addresses of the app's online help.
 */
public final class Links {
	public static final String BASE_URL="https://help.launcher.example/";
	public static final String SCRIPTING_PAGE="scripting/";
}
