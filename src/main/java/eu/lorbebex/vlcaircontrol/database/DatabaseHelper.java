/*
 * Defines the SQLite schema shared by the profile and favourites stores. One database file holds
 * both the profiles table and the favourites table, and both are created together.
 */
package eu.lorbebex.vlcaircontrol.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{   
    private static String DB_NAME = "profiles.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, and
     * onUpgrade discards every stored row.
     */
    private static final int DATABASE_VERSION = 3;

    public DatabaseHelper(Context ctx)
	{
		super(ctx, DB_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("create table profiles" +
				   "( " +
				   "_id integer primary key autoincrement, " +
				   "ip text not null, " +
				   "port text not null, " +
				   "name text not null, " +
				   "fuck_u text not null);");
		
		// Each favourite also stores hash_uri, the Java hashCode of its uri, and FavouritesStore
		// looks rows up and deletes them by that value.
		db.execSQL("create table favourites" +
				   "( " +
				   "_id integer primary key autoincrement, " +
				   "type text not null, " +
				   "path text not null, " +
				   "name text not null, " +
				   "uri text not null, " +
				   "hash_uri integer not null);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int version, int newVersion)
	{
	    // Upgrades do not migrate data: both tables are dropped and recreated empty, whatever the
	    // old and new versions are.
	    db.execSQL("DROP TABLE IF EXISTS profiles");
	    db.execSQL("DROP TABLE IF EXISTS favourites");
	    onCreate(db);
	}
}
