/*
 * Receives the outcome of ShortcutRegistry.showPicker: one call for a pick, the other for a
 * cancel.
 */
package net.aldaro.lightning_launcher.script;

/**
 * Told which script was picked, as its id and data encoded together, with the type asked for.
 */
public interface ScriptPickerListener {
	void onScriptPicked(String idAndData, int type);
	void onPickCancelled();
}
