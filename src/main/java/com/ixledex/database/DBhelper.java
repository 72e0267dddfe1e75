/*
 * Opens the "MakeuptipsData" SQLite database and defines its single "favourite" table, whose
 * column names are public constants for queries elsewhere.
 */
package com.ixledex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBhelper extends SQLiteOpenHelper{

	public static final String KEY_ID="_id";
	public static final String KEY_CHANNEL_NAME="channel_name";
	public static final String KEY_CHANNEL_URL="channel_url";
	public static final String KEY_CHANNEL_ICON="channel_icon";
	public static final String DATABASE_NAME="MakeuptipsData";
	public static final String DATABASE_TABLE="favourite";
	public static final int DATABASE_VERSION=1;	
	public DBhelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);	
		
	}
	

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All three text columns are NOT NULL, so an insert with a null name, url or icon is
		// rejected; _id is assigned by the database.
		db.execSQL("CREATE TABLE " + DATABASE_TABLE + " ("
				+ KEY_ID +" INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ KEY_CHANNEL_NAME +" TEXT NOT NULL, "
			    + KEY_CHANNEL_URL +" TEXT NOT NULL, "
			    + KEY_CHANNEL_ICON +" TEXT NOT NULL"
				+ ");");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, so saved favourites are lost
		// on upgrade.
		db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE);
		onCreate(db);
	}

}
