// Stand-in for the listener interface of an outside text-editor library that no registry serves.
package fr.xgouchet.texteditor.ui;

/**
 * Told by the editor's text view: a() a key shortcut, b() back (true when consumed), c() a
 * pinch starts, a(double) the pinch's zoom since it started.
 */
public interface a_2 {
	boolean a();
	boolean b();
	void c();
	void a(double zoom);
}
