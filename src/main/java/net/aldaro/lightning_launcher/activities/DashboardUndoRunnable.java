/*
 * Runnable given to runWithUndo by the edit bar click listener; it performs one undo or redo on
 * the page view, chosen when it is built.
 */
package net.aldaro.lightning_launcher.activities;

final class DashboardUndoRunnable
	implements Runnable {
	final DashboardEditBarClickListener owner;
	final boolean isUndo;

	DashboardUndoRunnable(DashboardEditBarClickListener owner, boolean isUndo) {
		this.owner = owner;
		this.isUndo = isUndo;
	}

	@Override
	public final void run() {
		if (isUndo) {
			owner.dashboard.pageView.undo();
		} else {
			owner.dashboard.pageView.redo();
		}
	}
}
