/*
 * Drives MainActivity's About list under Robolectric. The test opens the list from the options
 * menu, checks that it has six rows and that row 0 shows the version, then clicks each other row
 * and reads the intent the activity starts. A second test builds HelpActivity and checks that the
 * first child of its scroll view shows the help string.
 */
package com.weltanor.frkhdict2.menu;

import static com.weltanor.frkhdict2.AppTestSupport.startWithDownloadedDictionary;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.weltanor.frkhdict2.R;
import com.weltanor.frkhdict2.activity.HelpActivity;
import com.weltanor.frkhdict2.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuRightFragmentTest {

	/**
	 * Clicks by position, with a null view and an id equal to the position, and returns the next
	 * started intent. Robolectric takes that intent off its queue, so each row must be clicked and
	 * read one at a time.
	 */
	private static Intent click(MainActivity activity, ListView rows, int row) {
		rows.performItemClick(null, row, row);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void rowsShowTheVersionAndStartWhatTheySay() throws Exception {
		MainActivity activity = startWithDownloadedDictionary();
		shadowOf(activity).clickMenuItem(R.string.about);
		// Runs the main looper's pending tasks before the list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = (ListView) activity.findViewById(R.id.listView_about);
		assertEquals(6, rows.getCount());
		assertEquals("1.0", ((TextView) rows.getAdapter().getView(0, null, rows)
				.findViewById(R.id.list_item_about_content)).getText().toString());

		assertEquals("market://details?id=com.weltanor.frkhdict2", click(activity, rows, 1).getDataString());
		// Row 2 starts a chooser, so the share intent itself sits in the chooser's EXTRA_INTENT
		// extra.
		Intent share = click(activity, rows, 2).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.weltanor.frkhdict2", share.getStringExtra(Intent.EXTRA_TEXT));

		rows.performItemClick(null, 3, 3);
		// Row 3 asks first: only the dialog's positive button, followed by running the looper,
		// leads to the dial intent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+10000000000", dial.getDataString());

		assertEquals("feedback@mail.example", click(activity, rows, 4).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(HelpActivity.class.getName(), click(activity, rows, 5).getComponent().getClassName());
	}

	@Test
	public void helpScreenShowsTheHelpText() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ViewGroup scroll = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(help.getString(R.string.help_text), ((TextView) scroll.getChildAt(0)).getText().toString());
	}
}
