/*
 * Drives the word screen after a start with the dictionary already downloaded. The tests cover
 * list rows, the entry panel and its coloured spans, search, taps on words in a definition,
 * speech, the back key, and a click on the panel. pick finds an entry by its accented headword in
 * the shared word list and clicks the same position in the ListView, which assumes the rows follow
 * that list's order.
 */
package com.weltanor.frkhdict2.activity.fragment;

import static com.weltanor.frkhdict2.AppTestSupport.initSpeech;
import static com.weltanor.frkhdict2.AppTestSupport.lookUp;
import static com.weltanor.frkhdict2.AppTestSupport.startWithDownloadedDictionary;
import static com.weltanor.frkhdict2.AppTestSupport.tap;
import static com.weltanor.frkhdict2.AppTestSupport.waitFor;
import static com.weltanor.frkhdict2.AppTestSupport.wordScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;
import com.weltanor.frkhdict2.R;
import com.weltanor.frkhdict2.activity.HelpActivity;
import com.weltanor.frkhdict2.activity.MainActivity;
import com.weltanor.frkhdict2.activity.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentWordTest {

	private MainActivity activity;
	private ListView list;
	private TextView key;
	private TextView def;

	@Before
	public void start() throws Exception {
		activity = startWithDownloadedDictionary();
		list = wordScreen(activity).listView;
		key = (TextView) activity.findViewById(R.id.fragment_word_txt_key);
		def = (TextView) activity.findViewById(R.id.fragment_word_txt_def);
	}

	private void pick(String keyAccent) {
		for (int i = 0; i < list.getCount(); i++) {
			if (keyAccent.equals(((MyApplication) activity.getApplication()).getFrenchVOs().get(i).getKey_accent())) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		// An accented headword that is not in the dictionary fails the test, with that word as the
		// message.
		throw new AssertionError(keyAccent);
	}

	/**
	 * Returns the colour of the one span of the given kind over part's first occurrence; the kind
	 * must be ForegroundColorSpan or BackgroundColorSpan.
	 */
	private int spanColour(Class<?> kind, String part) {
		Spanned text = (Spanned) def.getText();
		int start = text.toString().indexOf(part);
		// getSpans returns every span that overlaps the range, so exactly one must overlap, and
		// its bounds must match part exactly.
		Object[] spans = text.getSpans(start, start + part.length(), kind);
		assertEquals(1, spans.length);
		assertEquals(start, text.getSpanStart(spans[0]));
		assertEquals(start + part.length(), text.getSpanEnd(spans[0]));
		return spans[0] instanceof ForegroundColorSpan ? ((ForegroundColorSpan) spans[0]).getForegroundColor()
				: ((BackgroundColorSpan) spans[0]).getBackgroundColor();
	}

	@Test
	public void rowsShowTheAccentedHeadwordAndType() {
		// Position 3 of the sorted stub list holds café; rows show the accented headword as
		// stored, not capitalised, and the type as "(n.m.)".
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("café", ((TextView) row.findViewById(R.id.list_item_word_key)).getText().toString());
		assertEquals("(n.m.)", ((TextView) row.findViewById(R.id.list_item_word_type)).getText().toString());
	}

	@Test
	public void pickingAWordShowsItsEntryWithColouredSpans() {
		pick("forêt");
		assertEquals("Forêt", key.getText().toString());
		assertEquals("(n.f.)", ((TextView) activity.findViewById(R.id.fragment_word_txt_type)).getText().toString());
		TextView synonym = (TextView) activity.findViewById(R.id.fragment_word_txt_syn);
		assertEquals(activity.getString(R.string.synonym) + " bois", synonym.getText().toString());
		// The definition text begins with the Khmer line, then a newline and "- ".
		assertTrue(def.getText().toString().startsWith("ព្រៃ \n- "));
		// The French example is coloured green_dark and the Khmer text blue, each span covering
		// its whole phrase.
		assertEquals(activity.getResources().getColor(R.color.green_dark), spanColour(ForegroundColorSpan.class, "une grande forêt"));
		assertEquals(activity.getResources().getColor(R.color.blue), spanColour(ForegroundColorSpan.class, "ព្រៃធំ"));

		pick("café");
		// An entry with no synonym hides the synonym line.
		assertEquals(View.GONE, synonym.getVisibility());
	}

	/** Filters on its own thread, as on a device, in place of Robolectric's synchronous one. */
	@Implements(Filter.class)
	public static class DeviceFilter {
	}

	@Test
	@Config(shadows = DeviceFilter.class)
	public void searchMovesTheListAndThePanelToTheFirstMatch() throws Exception {
		activity.supportInvalidateOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		// mSearchView is private, so it is read through reflection; renaming that field breaks
		// this test.
		Field searchView = FragmentWord.class.getDeclaredField("mSearchView");
		searchView.setAccessible(true);
		((SearchView) searchView.get(wordScreen(activity))).setQuery("Eco", false);
		// Filtering is asynchronous here, so the test waits until typing "Eco" scrolls the list to
		// position 7, and then the panel shows École.
		waitFor(() -> list.getFirstVisiblePosition() == 7);
		assertEquals("École", key.getText().toString());
	}

	@Test
	public void tappedWordIsHighlightedAndLookedUp() {
		pick("boire");
		tap(def, "l'eau");
		// The tap lands on index 2 of "l'eau", the "e", and the highlight covers only "eau", not
		// the elided article.
		assertEquals(activity.getResources().getColor(R.color.yellow_dark_100), spanColour(BackgroundColorSpan.class, "eau"));
		// Item 0 looks the word up, and the shared index becomes 6, the position of eau in the
		// sorted list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Eau", key.getText().toString());
		assertEquals(6, ((MyApplication) activity.getApplication()).getIndex());
	}

	@Test
	public void pronunciationAndSpeakerSpeakInFrench() {
		TextToSpeech tts = initSpeech(true);
		pick("beau, belle");
		// From the headword "beau, belle", the tapped form is spoken, while the voice button
		// speaks the panel's headword, Beau.
		lookUp(def, "belle", 1);
		assertEquals("belle", shadowOf(tts).getLastSpokenText());
		activity.findViewById(R.id.fragment_word_btn_voice).performClick();
		assertEquals("Beau", shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void speakerWithoutFrenchVoiceAsksToInstallIt() {
		// On this first click nothing blocks the install intent, so it is recorded as started
		// after the not-supported toast.
		initSpeech(false);
		activity.findViewById(R.id.fragment_word_btn_voice).performClick();
		assertTrue(ShadowToast.showedCustomToast(activity.getString(R.string.devide_not_support_french), R.id.alert_ads_txt_message));
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
		// no app installs voice data: the help screen
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.findViewById(R.id.fragment_word_btn_voice).performClick();
		assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// and from the tap dialog's pronunciation
		lookUp(def, "petit", 1);
		assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "land")
	public void backKeyStepsBackThroughTheHistory() {
		pick("boire");
		lookUp(def, "l'eau", 0);
		assertEquals("Eau", key.getText().toString());
		// Back with two history entries returns to boire and drops the lookup, leaving a single
		// entry.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Boire", key.getText().toString());
		assertEquals(1, ((MyApplication) activity.getApplication()).getHistoryVOs().size());
	}

	@Test
	@Config(qualifiers = "land")
	public void tapOnThePanelWithNothingFocusedHidesNoKeyboard() {
		// Nothing has focus at start; the panel click must cope with that and leave the shown word
		// unchanged.
		assertNull(activity.getCurrentFocus());
		activity.findViewById(R.id.def_board).performClick();
		assertEquals("Ami", key.getText().toString());
	}
}
