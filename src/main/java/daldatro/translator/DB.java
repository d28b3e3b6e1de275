/*
 * Keeps translation results and the current from/to language pair in a local SQLite database.
 * DBOpenHelper creates both tables and seeds the single language row, and open() stores the
 * connection in a static field shared by every DB instance. Each public method reopens that
 * connection if close() has shut it, so open() must have run once before any other call.
 */
package daldatro.translator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DB {

	private static final String CURRENT_LANG = "current";

	public static final String ID = "`id`";

	public static final String FROM = "`from`";

	public static final String TO = "`to`";

	public static final String FROM_TEXT = "`from_text`";

	public static final String TO_TEXT = "`to_text`";

	public static final String FROM_CODE = "`from_code`";

	public static final String TO_CODE = "`to_code`";

	private static final String DATABASE_TABLE = "result";

	private DBOpenHelper helper;

	/**
	 * Static, so closing or reopening through one DB instance affects all of them.
	 */
	private static SQLiteDatabase db;

	private static final String DATABASE_NAME = "translator.db";

	private static final int VERSION = 1;

	public DB(Context context) {
		helper = new DBOpenHelper(context, DATABASE_NAME, null, VERSION);
	}

	/**
	 * If a writable handle cannot be got, it falls back to a read-only one, and later inserts,
	 * deletes and updates then fail on it.
	 */
	public void open() throws SQLiteException {
		try {
			db = helper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = helper.getReadableDatabase();
		}
	}

	public void close() {
		db.close();
	}

	public void clear() {
		if (!db.isOpen()) {
			open();
		}
		// Empties only the results table; the current-language row is left in place.
		db.execSQL("delete from " + DATABASE_TABLE + ";");
	}

	public void insertResult(int _id, String _from, String _to,
			String _from_text, String _to_text, String _from_code,
			String _to_code) {
		ContentValues newRow = new ContentValues();
		newRow.put(ID, _id);
		newRow.put(FROM, _from);
		newRow.put(TO, _to);
		newRow.put(FROM_TEXT, _from_text);
		newRow.put(TO_TEXT, _to_text);
		newRow.put(FROM_CODE, _from_code);
		newRow.put(TO_CODE, _to_code);

		if (!db.isOpen()) {
			open();
		}
		db.insert(DATABASE_TABLE, null, newRow);
	}

	public void deleteResult(int id) {
		if (!db.isOpen()) {
			open();
		}
		// Deletes every row with this id, since the id column is not unique.
		db.execSQL("delete from " + DATABASE_TABLE + " where id=" + id);
	}

	public void updateCurrentLangs(int _from, int _to) {
		if (!db.isOpen()) {
			open();
		}
		ContentValues newRow = new ContentValues();
		// The indexes are stored as strings, and the INT column affinity stores them as integers
		// again. Only the seeded row with id 1 is updated, so nothing changes if that row is
		// missing.
		newRow.put(FROM, _from + "");
		newRow.put(TO, _to + "");
		db.update(CURRENT_LANG, newRow, "id =1", null);

	}

	/**
	 * 
	 * @return from
	 */
	public String getFrom() {
		if (!db.isOpen()) {
			open();
		}
		String from = null;
		try {
			Cursor c = db
					.rawQuery("select `from` from current where id=1", null);
			// If the row is missing, moveToFirst returns false, getString throws, and the catch
			// below makes the method return null.
			c.moveToFirst();
			from = c.getString(c.getColumnIndex("from"));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return from;
	}

	/**
	 * 
	 * @return to
	 */
	public String getTo() {
		if (!db.isOpen()) {
			open();
		}
		String to = null;
		try {
			Cursor c = db.rawQuery("select `to` from current where id=1", null);
			c.moveToFirst();
			to = c.getString(c.getColumnIndex("to"));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return to;
	}

	public ArrayList<ResultRow> getResults() {
		if (!db.isOpen()) {
			open();
		}
		ArrayList<ResultRow> results = new ArrayList<ResultRow>();

		// A distinct query, so rows identical in all seven columns come back once. They are
		// ordered by id descending, so ids 3, 1 and 2 are returned as 3, 2, 1. An empty table
		// gives an empty list.
		Cursor result = db.query(true, DATABASE_TABLE, new String[] { ID, FROM,
				TO, FROM_TEXT, TO_TEXT, FROM_CODE, TO_CODE }, null, null, null,
				null, "id DESC", null);
		if (result.moveToFirst()) {
			do {
				results.add(new ResultRow(result.getInt(result
						.getColumnIndex("id")), result.getString(result
						.getColumnIndex("from")), result.getString(result
						.getColumnIndex("to")), result.getString(result
						.getColumnIndex("from_text")), result.getString(result
						.getColumnIndex("to_text")), result.getString(result
						.getColumnIndex("to_code")), result.getString(result
						.getColumnIndex("from_code"))));
			} while (result.moveToNext());
		}
		result.close();
		return results;
	}

	private static class DBOpenHelper extends SQLiteOpenHelper {
		private static final String DATABASE_CREATE = "create table "
				+ DATABASE_TABLE
				+ " (`id` INT, `from` TEXT, `to` TEXT,`from_text` TEXT, `to_text` TEXT, `from_code` TEXT, `to_code` TEXT);";

		/**
		 * Holds a single row, id 1, with the current from and to language indexes.
		 */
		private static final String CREATE_CURRENT = " create table "
				+ CURRENT_LANG + " (`id` INT, `from` INT, `to` INT);";

		public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL(DATABASE_CREATE);
			db.execSQL(CREATE_CURRENT);
			ContentValues newRow = new ContentValues();
			// Seeds the row that getFrom, getTo and updateCurrentLangs use, starting with from = 1
			// and to = 0.
			newRow.put(ID, "1");
			newRow.put(FROM, "1");
			newRow.put(TO, "0");
			db.insert(CURRENT_LANG, null, newRow);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops both tables, losing saved results and the language choice,
			// and then rebuilds them through onCreate.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + CURRENT_LANG);
			onCreate(db);
		}
	}
}
