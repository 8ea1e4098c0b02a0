/*
 * The first settings page: five fixed labels in an array adapter, where the tapped position
 * chooses which activity starts. The order of the items array must match the branches in
 * onListItemClick.
 */
package net.aldaro.lightning_launcher.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.ItemUtils;

/**
 * The settings' first page: the desktop's and the app drawer's look, the screens, backup, the scripts.
 */
public final class RootSettings extends ResourceWrapperListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so the list is built with it.
		ItemUtils.applyTheme(this, 0);
		super.onCreate(savedInstanceState);
		String[] items={getString(R.string.dashboard_t), getString(R.string.app_drawer_t), getString(R.string.configure_pages_t), getString(R.string.backup_restore_t), getString(R.string.sc_title)};
		setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent;
		if(position<2) {
			// Positions 0 and 1 both open Customize. Position 0 passes the current page as "p";
			// position 1, the app drawer entry, passes 99.
			intent=new Intent(this, Customize.class).putExtra("p", position==0 ? ItemUtils.getCurrentPage(this, 0) : 99);
		} else if(position==2) {
			intent=new Intent(this, ScreenManager.class).setAction(Intent.ACTION_EDIT);
		} else if(position==3) {
			intent=new Intent(this, BackupRestore.class);
		} else {
			// Any position past 3 opens the script editor.
			intent=new Intent(this, ScriptEditor.class);
		}
		startActivity(intent);
	}
}
