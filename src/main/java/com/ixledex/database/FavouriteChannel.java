/*
 * Wraps the favourites table for adding, editing, removing and looking up rows by channel name.
 * open must run before any other call: it builds a DBhelper and keeps its writable database in
 * ourDB for every query, and close releases it. Callers wrap each operation in open and close, and
 * must close returned cursors themselves.
 */
package com.ixledex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class FavouriteChannel {

	private DBhelper ourhelper;
	private final Context ourcontext;
	private SQLiteDatabase ourDB;
	
	
	public FavouriteChannel(Context c) {
		ourcontext=c;
		
	}
	
	public FavouriteChannel open() throws SQLException{
		ourhelper=new DBhelper(ourcontext);
		ourDB=ourhelper.getWritableDatabase();
		return this;
	}
	public void close(){
		ourhelper.close();
	}
	
	/**
	 * Returns the new row id, or -1 if SQLite rejects the row, for example when a value is null.
	 */
	public long insert(String channelname,String url, String icon) {
		ContentValues cv=new ContentValues();
		cv.put(DBhelper.KEY_CHANNEL_NAME, channelname);
		cv.put(DBhelper.KEY_CHANNEL_URL, url);
		cv.put(DBhelper.KEY_CHANNEL_ICON, icon);
		
		return ourDB.insert(DBhelper.DATABASE_TABLE, null, cv);
		
	}
	/**
	 * Rows are matched by name, not _id, so every row with that name gets the new url and icon and
	 * the name itself never changes; String.valueOf turns a null name into the text "null".
	 */
	public void update(String channelname,String url, String icon) {
		
		ContentValues cvedit=new ContentValues();
		cvedit.put(DBhelper.KEY_CHANNEL_URL, url);
		cvedit.put(DBhelper.KEY_CHANNEL_ICON, icon);
		ourDB.update(DBhelper.DATABASE_TABLE, cvedit, DBhelper.KEY_CHANNEL_NAME+"=?", new String[]{String.valueOf(channelname)});		
	}
	public void delete(String channelname) {		
		ourDB.delete(DBhelper.DATABASE_TABLE, DBhelper.KEY_CHANNEL_NAME+"=?", new String[]{String.valueOf(channelname)});		
	}
	public Cursor getAll(){
		
		
		String[] colum={DBhelper.KEY_ID,DBhelper.KEY_CHANNEL_NAME,DBhelper.KEY_CHANNEL_URL,DBhelper.KEY_CHANNEL_ICON};
		Cursor c=ourDB.query(DBhelper.DATABASE_TABLE, colum, null, null, null, null, null);
		return c;
		
	}
	/**
	 * A zero count from this cursor is how the caller tells a new favourite from one already
	 * saved.
	 */
	public Cursor getAllbyChannel(String channelName){
		
		
		String[] colum={DBhelper.KEY_ID,DBhelper.KEY_CHANNEL_NAME,DBhelper.KEY_CHANNEL_URL,DBhelper.KEY_CHANNEL_ICON};
		Cursor c=ourDB.query(DBhelper.DATABASE_TABLE, colum, DBhelper.KEY_CHANNEL_NAME+"=?", new String[]{String.valueOf(channelName)}, null, null, null);
		return c;
		
	}
}
