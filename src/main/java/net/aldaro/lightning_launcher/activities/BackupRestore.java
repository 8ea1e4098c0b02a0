package net.aldaro.lightning_launcher.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

import net.aldaro.lightning_launcher.R;
import net.aldaro.lightning_launcher.data.AppStorage;

/**
 * Lists the archives in the backup folder: backup, restore (a picked or typed archive), and
 * rename or delete on a long tap.
 */
public final class BackupRestore extends ResourceWrapperActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DialogInterface.OnClickListener {
	String selectedArchive;
	boolean backupMode;
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_restore);
		findViewById(R.id.br_backup).setOnClickListener(this);
		findViewById(R.id.br_restore).setOnClickListener(this);
		list=(ListView)findViewById(R.id.br_list);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
		refreshList();
	}

	final void refreshList() {
		String[] names=new File(AppStorage.backupPath).list();
		if(names==null) {
			names=new String[0];
		}
		Arrays.sort(names);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onClick(View v) {
		// no selected archive: the typed name is a new backup or the archive to restore
		selectedArchive=null;
		backupMode=v.getId()==R.id.br_backup;
		showNameDialog("");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedArchive=(String)parent.getItemAtPosition(position);
		confirmRestore(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		selectedArchive=(String)parent.getItemAtPosition(position);
		new AlertDialog.Builder(this).setTitle(selectedArchive).setItems(new CharSequence[] { getString(R.string.br_rename), getString(R.string.sm_d) }, this).show();
		return true;
	}

	/**
	 * The long tap menu: 0 rename, 1 delete.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which==0) {
			showNameDialog(selectedArchive);
		} else {
			new AlertDialog.Builder(this).setMessage(R.string.confirm_delete).setPositiveButton(android.R.string.ok, new DeleteArchiveListener(this)).setNegativeButton(android.R.string.cancel, null).show();
		}
	}

	private void showNameDialog(String name) {
		EditText text=new EditText(this);
		text.setText(name);
		new AlertDialog.Builder(this).setTitle(R.string.l_custom).setView(text).setPositiveButton(android.R.string.ok, new BackupNameListener(this, text)).setNegativeButton(android.R.string.cancel, null).show();
	}

	static void confirmRestore(BackupRestore restore) {
		new AlertDialog.Builder(restore).setMessage(R.string.br_confirm).setPositiveButton(android.R.string.ok, new RestoreConfirmListener(restore)).setNegativeButton(android.R.string.cancel, null).show();
	}
}
