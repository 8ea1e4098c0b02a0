package net.aldaro.lightning_launcher.data;

/**
 * Told which screen was picked, with its name.
 */
public interface ShortcutPickListener {
	void onShortcutPicked(String name, int id);
}
