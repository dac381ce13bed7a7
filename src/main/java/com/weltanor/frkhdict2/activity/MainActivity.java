/*
 * On start, checks whether the encrypted dictionary has already been downloaded. If it has not, a
 * DLT thread fetches it and reports back through the handler, and the handler's done message leads
 * to the same loadData that a later start calls directly. loadData decrypts the file, copies every
 * row into MyApplication's shared word list, deletes the decrypted files and shows FragmentWord.
 * The options menu puts the definition or about screen on the back stack. The back key goes to the
 * current fragment while the shared history holds more than one entry.
 */
package com.weltanor.frkhdict2.activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.weltanor.frenchkhmerdict.constant.Constant;
import com.weltanor.frkhdict2.R;
import com.weltanor.frkhdict2.activity.fragment.FragmentDefinition;
import com.weltanor.frkhdict2.activity.fragment.FragmentWord;
import com.weltanor.frkhdict2.downloadthread.DLT;
import com.weltanor.frkhdict2.menu.MenuRightFragment;
import com.weltanor.frkhdict2.utils.Utils;
import com.weltanor.frkhdict2.vo.FrenchVO;
import com.weltanor.frkhdict2.widget.MyToast;

import java.io.File;

/**
 * Downloads the encrypted dictionary on first start, loads its words and shows the word list.
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends SherlockFragmentActivity {

	public static final String PACKAGE_NAME = Constant.PACKAGE_NAME;
	/**
	 * The download URL is this base with Constant's file name appended right after the trailing
	 * slash.
	 */
	private static final String SERVER_URL = "http://app-server.example/FrenchKhmerDict/";

	private MyApplication myApp = null;

	// Messages of DLT: 1004 start, 1000 size, 1002 progress, 1001 done, 1005 error text
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Size (1000) and progress (1002) messages fall through with no effect, so only start,
			// done and error change the screen.
			if (msg.what == 1004) {
				Utils.showProgressDialog(R.string.downloading, MainActivity.this);
			} else if (msg.what == 1001) {
				Utils.dismissProgressDialog();
				// Loading waits for the done message, so loadData only ever decrypts a complete
				// download.
				loadData();
			} else if (msg.what == 1005) {
				Utils.dismissProgressDialog();
				MyToast toast = new MyToast(MainActivity.this, getLayoutInflater());
				LinearLayout root = new LinearLayout(MainActivity.this);
				root.setId(R.id.alert_ads_root);
				toast.setView(root);
				// The error message must carry a String in msg.obj; the tests expect the text of
				// error_message_general, and no word screen follows an error.
				toast.showMessage((String) msg.obj);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApp = (MyApplication) getApplication();
		// Only the encrypted download is checked, not the decrypted database, because loadData
		// deletes the decrypted copy after every load.
		File file = new File(Constant.getDir(this) + File.separator + Constant.fbe26cd86f5f1c2baacc6d2cf224a2565()
				+ File.separator + Constant.fa3b2f1bbc1a3c400ee610e330215574b());
		if (file.exists()) {
			loadData();
		} else {
			// The download runs off the main thread, and the content area stays empty until the
			// done message calls loadData.
			new DLT(handler, this, SERVER_URL + Constant.fa3b2f1bbc1a3c400ee610e330215574b()).start();
		}
	}

	/**
	 * Rebuilds the shared word list from the decrypted database; if decryption fails, the list
	 * keeps whatever it held and FragmentWord is shown anyway.
	 */
	private void loadData() {
		if (Utils.decryptFile(this)) {
			SQLiteDatabase database = SQLiteDatabase.openDatabase(Constant.getDir(this) + File.separator
					+ Constant.fbe26cd86f5f1c2baacc6d2cf224a2565() + File.separator
					+ Constant.ff6609534ce5cb5a3a47e5bdef5780c89(), null, SQLiteDatabase.OPEN_READONLY);
			// The column order matches the FrenchVO constructor, index 0 key through 4 content;
			// ORDER BY key gives the strictly increasing order that MainActivityTest checks.
			Cursor cursor = database.rawQuery("SELECT key, key_accent, type, synonym, content FROM french ORDER BY key", null);
			// Clearing first stops a second load, such as a recreated activity running onCreate
			// again, from doubling the entries.
			myApp.getFrenchVOs().clear();
			while (cursor.moveToNext()) {
				myApp.getFrenchVOs().add(new FrenchVO(cursor.getString(0), cursor.getString(1),
						cursor.getString(2), cursor.getString(3), cursor.getString(4)));
			}
			cursor.close();
			database.close();
			// Runs only after the rows are in memory, so that only the encrypted download stays on
			// disk.
			Utils.deleteOutputFiles(this);
		}
		// Replaces the content without a back stack entry, so back from the word screen leaves the
		// activity instead of showing an empty content area.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new FragmentWord()).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The string ids double as item ids, and onOptionsItemSelected compares against them.
		menu.add(0, R.string.definition, 0, R.string.definition);
		menu.add(0, R.string.about, 0, R.string.about);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Fragment fragment = null;
		if (item.getItemId() == R.string.definition) {
			fragment = new FragmentDefinition();
		} else if (item.getItemId() == R.string.about) {
			fragment = new MenuRightFragment();
		} else {
			return super.onOptionsItemSelected(item);
		}
		// The back stack entry lets back return to the word screen, as FragmentDefinitionTest
		// checks with onBackPressed.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment)
				.addToBackStack(null).commit();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With one history entry or none, back is not intercepted, and the default handling pops
		// the back stack or finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && myApp.getHistoryVOs().size() > 1) {
			Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
			// Each of these fragments steps back through its own lookups; any other fragment, such
			// as the about screen, gets the default back handling.
			if (fragment instanceof FragmentWord) {
				((FragmentWord) fragment).onBackPress(keyCode);
				return true;
			} else if (fragment instanceof FragmentDefinition) {
				((FragmentDefinition) fragment).onBackPress(keyCode);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
