package com.ixledex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Thin wrapper over the favourite table; open() must be called before any query or write, as the
 * database handle is set only there.
 */
public class FavouriteChannel {

	private DBhelper ourhelper;
	private final Context ourcontext;
	private SQLiteDatabase ourDB;
	
	
	public FavouriteChannel(Context c) {
		ourcontext=c;
		
	}
	
	/**
	 * Creates a fresh helper each call, so every open() should be matched by close().
	 */
	public FavouriteChannel open() throws SQLException{
		ourhelper=new DBhelper(ourcontext);
		ourDB=ourhelper.getWritableDatabase();
		return this;
	}
	public void close(){
		ourhelper.close();
	}
	
	public long insert(String channelname,String url, String icon) {
		ContentValues cv=new ContentValues();
		cv.put(ourhelper.KEY_CHANNEL_NAME, channelname);
		cv.put(ourhelper.KEY_CHANNEL_URL, url);
		cv.put(ourhelper.KEY_CHANNEL_ICON, icon);
		
		return ourDB.insert(ourhelper.DATABASE_TABLE, null, cv);
		
	}
	/**
	 * Matches rows by name, so all rows sharing that name get the new url and icon.
	 */
	public void update(String channelname,String url, String icon) {
		
		ContentValues cvedit=new ContentValues();
		cvedit.put(ourhelper.KEY_CHANNEL_URL, url);
		cvedit.put(ourhelper.KEY_CHANNEL_ICON, icon);
		ourDB.update(ourhelper.DATABASE_TABLE, cvedit, ourhelper.KEY_CHANNEL_NAME+"=?", new String[]{String.valueOf(channelname)});		
	}
	/**
	 * Deletes every row with that name; zero matches is not an error.
	 */
	public void delete(String channelname) {		
		ourDB.delete(ourhelper.DATABASE_TABLE, ourhelper.KEY_CHANNEL_NAME+"=?", new String[]{String.valueOf(channelname)});		
	}
	public Cursor getAll(){
		
		
		String[] colum={ourhelper.KEY_ID,ourhelper.KEY_CHANNEL_NAME,ourhelper.KEY_CHANNEL_URL,ourhelper.KEY_CHANNEL_ICON};
		Cursor c=ourDB.query(ourhelper.DATABASE_TABLE, colum, null, null, null, null, null);
		return c;
		
	}
	/**
	 * A count of zero from this cursor is how callers test whether a name is already a favourite.
	 */
	public Cursor getAllbyChannel(String channelName){
		
		
		String[] colum={ourhelper.KEY_ID,ourhelper.KEY_CHANNEL_NAME,ourhelper.KEY_CHANNEL_URL,ourhelper.KEY_CHANNEL_ICON};
		Cursor c=ourDB.query(ourhelper.DATABASE_TABLE, colum, ourhelper.KEY_CHANNEL_NAME+"=?", new String[]{String.valueOf(channelName)}, null, null, null);
		return c;
		
	}
}
