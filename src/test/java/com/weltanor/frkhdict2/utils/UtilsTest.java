/*
 * Each test calls static Utils helpers with small inputs and checks the exact outputs. The
 * highlight test also fills two caller-owned ObjectHighLight lists. The last test writes a fake
 * download where AppTestSupport expects the dictionary, then calls decryptFile.
 */
package com.weltanor.frkhdict2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.weltanor.frkhdict2.AppTestSupport;
import com.weltanor.frkhdict2.vo.FrenchVO;
import com.weltanor.frkhdict2.vo.ObjectHighLight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void highlightRangesBlankTheMarkersAndDoubleBarsStartALine() {
		List<ObjectHighLight> green = new ArrayList<ObjectHighLight>();
		List<ObjectHighLight> blue = new ArrayList<ObjectHighLight>();
		// Each marker becomes a space and || becomes a newline and a dash, so the length stays 11.
		// A range runs from just after its opener to the index of its closer, which gives green 2
		// to 4 and blue 9 to 10.
		assertEquals("a bc d\n- e ", Utils.getPosHighLight("a{bc}d||[e]", green, blue));
		assertEquals(2, green.get(0).getStart());
		assertEquals(4, green.get(0).getEnd());
		assertEquals(9, blue.get(0).getStart());
		assertEquals(10, blue.get(0).getEnd());
		// a closer with no opener ranges from 0
		green.clear();
		Utils.getPosHighLight("ab}", green, blue);
		assertEquals(0, green.get(0).getStart());
	}

	@Test
	public void wordBoundsStopAtNonLetters() {
		// Forward gives the index of the next non-letter at or after the start. Backward gives the
		// index just past the previous non-letter, with an apostrophe counting as a non-letter.
		// Both give -1 when none is found.
		assertEquals(2, Utils.getIndexSpaceForward("ab cd", 0));
		assertEquals(5, Utils.getIndexSpaceForward("l'eau!", 3));
		assertEquals(-1, Utils.getIndexSpaceForward("abc", 1));
		assertEquals(3, Utils.getIndexSpaceBackward("ab cd", 4));
		assertEquals(2, Utils.getIndexSpaceBackward("l'eau", 3));
		assertEquals(-1, Utils.getIndexSpaceBackward("abc", 2));
		assertEquals(-1, Utils.getIndexSpaceBackward("abc", 9));
	}

	@Test
	public void accentsAndCapitals() {
		assertEquals("hotel HOTEL", Utils.removeAccent("hôtel HÔTEL"));
		assertEquals("Ecole Ete", Utils.removeAccent("École Été"));
		assertEquals("Forêt", Utils.firstCapital("forêt"));
		assertEquals("", Utils.firstCapital(""));
		assertNull(Utils.firstCapital(null));
		assertTrue(Utils.containsFrench("forêt"));
		assertFalse(Utils.containsFrench("foret"));
	}

	@Test
	public void md5IsPaddedToThirtyTwoDigits() throws Exception {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Utils.md5(""));
		// this digest's hex starts with a 0
		assertEquals("0cc175b9c0f1b6a831c399e269772661", Utils.md5("a"));
		assertNull(Utils.md5(null));
	}

	@Test
	public void khmerDigitsAndEmail() {
		// Non-digits are dropped and each digit becomes its Khmer digit, so 12a3 gives three
		// digits.
		assertEquals("១២៣", Utils.renderKhmerNumber("12a3"));
		assertTrue(Utils.checkEmail("feedback@mail.example"));
		assertFalse(Utils.checkEmail("feedback@mail"));
		assertFalse(Utils.checkEmail("feed back@mail.example"));
	}

	@Test
	public void searchWordFindsTheFirstAccentedKeyStartingWithTheWord() {
		FrenchVO ete = new FrenchVO("ete", "été", "n.m.", "", "");
		FrenchVO etre = new FrenchVO("etre", "être", "v.", "", "");
		List<FrenchVO> words = Arrays.asList(ete, etre);
		// Matching uses the second, accented constructor argument: ê finds être, the empty prefix
		// matches the first entry, and et finds nothing.
		assertEquals(etre, Utils.searchWord(words, "ê"));
		assertEquals(ete, Utils.searchWord(words, ""));
		assertNull(Utils.searchWord(words, "et"));
	}

	@Test
	public void decryptFileRefusesAFileThatIsNotTheDictionary() throws Exception {
		AppTestSupport.downloadedFile().getParentFile().mkdirs();
		Files.write(AppTestSupport.downloadedFile().toPath(), "<html>not found</html>".getBytes());
		// With an HTML page where the download should be, decryptFile returns false.
		assertFalse(Utils.decryptFile(RuntimeEnvironment.getApplication()));
	}
}
