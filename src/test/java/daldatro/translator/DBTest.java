/*
 * Tests DB in Robolectric's application context: before every test, setUp opens a DB and inserts
 * two history rows with ids 1 and 2. The tests then check that rows list newest first, that one
 * row deletes by id, that clear empties the history, and that the stored language pair is still
 * readable after a close.
 */
package daldatro.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBTest {

	private DB db;

	@Before
	public void setUp() {
		db = new DB(RuntimeEnvironment.getApplication());
		db.open();
		// insertResult takes from_code before to_code, as the code assertions below confirm.
		db.insertResult(1, "English", "French", "hello", "bonjour", "en", "fr");
		db.insertResult(2, "German", "Spanish", "danke", "gracias", "de", "es");
	}

	@Test
	public void recordsTranslationsAndListsThemNewestFirst() {
		ArrayList<ResultRow> rows = db.getResults();
		assertEquals(2, rows.size());
		ResultRow row = rows.get(0);
		// Row 2 was inserted last yet comes back first.
		assertEquals(2, row.id);
		assertEquals("German", row.from);
		assertEquals("Spanish", row.to);
		assertEquals("danke", row.from_text);
		assertEquals("gracias", row.to_text);
		assertEquals("de", row.from_code);
		assertEquals("es", row.to_code);
		assertEquals(1, rows.get(1).id);
	}

	@Test
	public void deletesOneEntry() {
		db.deleteResult(2);
		ArrayList<ResultRow> rows = db.getResults();
		assertEquals(1, rows.size());
		assertEquals(1, rows.get(0).id);
	}

	@Test
	public void clearsTheHistory() {
		db.clear();
		assertTrue(db.getResults().isEmpty());
	}

	@Test
	public void keepsTheLanguagePairAcrossAClose() {
		// The pair reads back as the strings "1" and "0" before any update.
		assertEquals("1", db.getFrom());
		assertEquals("0", db.getTo());
		db.updateCurrentLangs(3, 4);
		// The values just written stay readable after close.
		db.close();
		assertEquals("3", db.getFrom());
		assertEquals("4", db.getTo());
	}
}
