/*
 * Covers MainActivity's start paths end to end: a first start that downloads from a local server
 * on port 80, a later start from a copied download with no server, a start whose download fails,
 * and the ad banner and tracker once the words are shown.
 */
package com.weltanor.frkhdict2.activity;

import static com.weltanor.frkhdict2.AppTestSupport.downloadedFile;
import static com.weltanor.frkhdict2.AppTestSupport.serve;
import static com.weltanor.frkhdict2.AppTestSupport.startWithDownloadedDictionary;
import static com.weltanor.frkhdict2.AppTestSupport.waitFor;
import static com.weltanor.frkhdict2.AppTestSupport.wordScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.sun.net.httpserver.HttpServer;
import com.weltanor.frenchkhmerdict.constant.Constant;
import com.weltanor.frkhdict2.R;
import com.weltanor.frkhdict2.vo.FrenchVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Checks shared by both successful starts: the stub's 21 entries in strictly increasing key
	 * order, so no duplicates, all of them in the list adapter, the first word in the panel, and
	 * the decrypted database removed.
	 */
	private static void assertDictionaryShown(MainActivity activity) {
		List<FrenchVO> words = ((MyApplication) activity.getApplication()).getFrenchVOs();
		assertEquals(21, words.size());
		for (int i = 1; i < words.size(); i++) {
			assertTrue(words.get(i - 1).getKey().compareTo(words.get(i).getKey()) < 0);
		}
		assertEquals(words.size(), wordScreen(activity).listView.getAdapter().getCount());
		// Before any pick, the panel shows the first entry with its headword capitalised.
		assertEquals("Ami", ((TextView) activity.findViewById(R.id.fragment_word_txt_key)).getText().toString());
		// the decrypted copy is removed
		assertFalse(new File(downloadedFile().getParentFile(), Constant.ff6609534ce5cb5a3a47e5bdef5780c89()).exists());
	}

	@Test
	public void firstStartDownloadsTheDictionaryAndListsItsWords() throws Exception {
		// Port 80 because the activity's fixed URL names no port.
		HttpServer server = serve(80);
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The download runs on its own thread, so the test waits until the done message has
			// put the word screen in place.
			waitFor(() -> wordScreen(activity) != null);
			assertDictionaryShown(activity);
			// The encrypted download stays on disk after loading; only the decrypted copy is
			// removed.
			assertTrue(downloadedFile().exists());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void laterStartLoadsTheDownloadedDictionaryWithoutTheServer() throws Exception {
		assertDictionaryShown(startWithDownloadedDictionary());
	}

	@Test
	public void failedDownloadShowsTheErrorText() throws Exception {
		// No server is started, so the download fails.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The error toast has to carry error_message_general, and loadData must not have run.
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertTrue(ShadowToast.showedCustomToast(activity.getString(R.string.error_message_general), R.id.alert_ads_txt_message));
		assertNull(wordScreen(activity));
	}

	@Test
	public void bannerGetsTheAdUnitIdFromTheServerAndTheTrackerTheScreen() throws Exception {
		// The server here only answers the ad unit id request; the dictionary itself is copied in.
		HttpServer server = serve(80);
		try {
			MainActivity activity = startWithDownloadedDictionary();
			AdView adView = (AdView) ((LinearLayout) activity.findViewById(R.id.adView)).getChildAt(0);
			waitFor(() -> adView.getAdUnitId() != null);
			assertEquals(new String(Files.readAllBytes(com.weltanor.frkhdict2.AppTestSupport.SERVED.resolve("adsmob.php"))), adView.getAdUnitId());
			Tracker tracker = ((MyApplication) activity.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
			assertEquals("List Word", tracker.getScreenName());
			// no ad was clicked
			assertTrue(tracker.getHits().isEmpty());
		} finally {
			server.stop(0);
		}
	}
}
