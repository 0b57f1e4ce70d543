/*
 * Stores finished matches in one SQLite table, one row per match. Each list and index order is
 * flattened into a TEXT column through Result's string getters, and rebuilt through Result's
 * string-taking constructor and setters. Every method opens the database through DbHelper and
 * closes it before returning. getResult fetches one row by id, getAllResults returns every row
 * newest first, and deleteAllRecords empties the table without dropping it. Raising
 * DATABASE_VERSION makes DbHelper drop the table and erase autocomplete data on the next open.
 */
package com.meldarix.randompick;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Database for historical/ previous match records.
 */
public class RandomListMatchDb {

	private DbHelper dbHelper;
	/**
	 * Used by DbHelper.onUpgrade. It is assigned after DbHelper is built, which works because
	 * SQLiteOpenHelper opens the database, and so runs onUpgrade, only on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	private Context context;

	/**
	 * Raising this number on an installed app triggers onUpgrade, which deletes every stored
	 * result.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "RandomDraw";
	private static final String TABLE_NAME = "results";
	
	public static final String DELIMITER = "||";
	
	private static final String COL_NAME_ID = "_id";
	private static final String COL_NAME_TITLE = "title";
	private static final String COL_NAME_LIST1_NAME = "list1_ame";
	private static final String COL_NAME_LIST2_NAME = "list2_name";
	private static final String COL_NAME_DATE_TIME = "date_time";
	private static final String COL_NAME_LIST1 = "list1";
	private static final String COL_NAME_LIST2 = "list2";
	private static final String COL_NAME_INDEX_ORDER1 = "index_order1";
	private static final String COL_NAME_INDEX_ORDER2 = "index_order2";

	/**
	 * The column order here fixes the positions getAllResults reads: 0 is _id, 1 is title, and so
	 * on up to 8 for index_order2.
	 */
	private static final String SQL_CREATE_RESULTS_TABLE = 
			"CREATE TABLE " + TABLE_NAME + 
			"(" + COL_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
			", " + COL_NAME_TITLE + " TEXT" +
			", " + COL_NAME_LIST1_NAME + " TEXT" +
			", " + COL_NAME_LIST2_NAME + " TEXT" +
			", " + COL_NAME_DATE_TIME + " TEXT" +
			", " + COL_NAME_LIST1 + " TEXT" + 
			", " + COL_NAME_LIST2 + " TEXT" + 
			", " + COL_NAME_INDEX_ORDER1 + " TEXT" +
			"," + COL_NAME_INDEX_ORDER2 + " TEXT" +
			")"; 

	public RandomListMatchDb(Context context) {
		dbHelper = new DbHelper(context);
		this.context = context;
	}
	
	public void insertResult(Result result) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// _id is not put, so AUTOINCREMENT assigns it a growing value; getAllResults sorts on that
		// value.
		ContentValues values = new ContentValues();
		
		values.put(COL_NAME_TITLE, result.getTitle());
		values.put(COL_NAME_LIST1_NAME, result.getList1Name());
		values.put(COL_NAME_LIST2_NAME, result.getList2Name());
		values.put(COL_NAME_DATE_TIME, result.getDateTime());
		values.put(COL_NAME_LIST1, result.getList1String());
		values.put(COL_NAME_LIST2, result.getList2String());
		values.put(COL_NAME_INDEX_ORDER1, result.getIndexOrder1String());
		values.put(COL_NAME_INDEX_ORDER2, result.getIndexOrder2String());
		db.insert(TABLE_NAME, null, values);
		db.close();
	}
	
	/**
	 * Retrieves one result entry
	 * @param id
	 * @return result object with data
	 */
	public Result getResult(int id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The projection leaves out _id, so the Result built below keeps id 0. Its columns are
		// read by position in this projection's order.
		Cursor cursor = db.query(TABLE_NAME, 
				new String[] {COL_NAME_TITLE, COL_NAME_LIST1_NAME, COL_NAME_LIST2_NAME, 
				COL_NAME_DATE_TIME,COL_NAME_LIST1, COL_NAME_LIST2, COL_NAME_INDEX_ORDER1,
				COL_NAME_INDEX_ORDER2}, 
				COL_NAME_ID + "=?", 
				new String[] {String.valueOf(id)}, 
				null, null, null, null);
		if(cursor != null)
			cursor.moveToFirst();
		Result result = new Result(cursor.getString(0),
								   cursor.getString(1),
								   cursor.getString(2),
								   cursor.getString(3),
								   cursor.getString(4),
								   cursor.getString(5),
								   cursor.getString(6),
								   cursor.getString(7));
		cursor.close();
		db.close();
		return result;
	}
	
	/**
	 * Retrieves all results from latest to oldest
	 * @return arraylist of all results
	 */
	public ArrayList<Result> getAllResults() {
		ArrayList<Result> resultList = new ArrayList<>();
		// Newest first follows from AUTOINCREMENT ids only growing with each insert.
		String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + COL_NAME_ID + " DESC";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// With no rows, moveToFirst returns false and an empty list is returned.
		if(cursor.moveToFirst()) {
			do {
				Result result = new Result();
				result.setId(cursor.getInt(0));
				result.setTitle(cursor.getString(1));
				result.setList1Name(cursor.getString(2));
				result.setList2Name(cursor.getString(3));
				result.setDateTime(cursor.getString(4));
				result.setList1(cursor.getString(5));
				result.setList2(cursor.getString(6));
				result.setIndexOrder1(cursor.getString(7));
				result.setIndexOrder2(cursor.getString(8));
				resultList.add(result);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return resultList;
	}
	
	public void deleteAllRecords() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_NAME);
		db.close();
	}
	
	/**
	 * An inner, non-static class, so onUpgrade can reach the outer context field.
	 */
	public class DbHelper extends SQLiteOpenHelper {
		
		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
			
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(SQL_CREATE_RESULTS_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// On upgrade Drop the table and start afresh
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			// Delete autocomplete data as well
			FileHandler fileHandler = new FileHandler(context);
			fileHandler.deleteData();
			onCreate(db);
		}

	}
}
