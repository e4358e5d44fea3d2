/*
 * Creates, lists, updates and deletes connection profiles in the profiles table and turns each row
 * into a ProfilData. Each profile holds an ip, port, name and key. open() must run before the
 * other calls, because they all use the handle it sets. insert reads the new row back, so the
 * caller gets the generated id together with the stored values.
 */
package eu.lorbebex.vlcaircontrol.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import eu.lorbebex.vlcaircontrol.data.ProfilData;

import java.util.ArrayList;
import java.util.List;

public class ProfilesStore
{
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    
    /**
     * readProfile reads these columns by position, id first and key last, so the two must stay in
     * step.
     */
    private String[] columns = { "_id", "ip", "port", "name", "fuck_u" };

    public ProfilesStore(Context ctx)
    {
	dbHelper = new DatabaseHelper(ctx);
    }

    public void open()
    {
	database = dbHelper.getWritableDatabase();
    }

    public void close()
    {
	dbHelper.close();
    }
    
    public ProfilData insert(String ip, String port, String name, String key)
    {
	ContentValues values = new ContentValues();
	values.put("ip", ip);
	values.put("port", port);
	values.put("name", name);
	values.put("fuck_u", key);
	long id = database.insert("profiles", null, values);
	// Queries the row just inserted, so the returned ProfilData carries its autoincrement id.
	Cursor cursor = database.query("profiles", columns, "_id = " + id, null, null, null, null);
	cursor.moveToFirst();
	ProfilData data = readProfile(cursor);
	cursor.close();
	return data;
    }
    
    public void delete(ProfilData data)
    {
	long id = data.getId();
	database.delete("profiles", "_id = " + id, null);
    }
    
    public boolean update(String ip, String port, String name, String key, long id)
    {
	ContentValues values = new ContentValues();
	values.put("ip", ip);
	values.put("port", port);
	values.put("name", name);
	values.put("fuck_u", key);
	// Returns true when at least one row with that id changed. An id with no matching row gives
	// false.
	return (database.update("profiles", values, "_id=" + id, null)) > 0;
    }
    
    public List getAll()
    {
	List profiles = new ArrayList();
	
	Cursor cursor = database.query("profiles", columns, null, null, null, null, null);
	
	// As in FavouritesStore, an empty table skips the loop and returns an empty list.
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
	    ProfilData profile = readProfile(cursor);
	    profiles.add(profile);
	    cursor.moveToNext();
	}
	
	cursor.close();
	return profiles;
    }
    
    private ProfilData readProfile(Cursor cursor)
    {
	ProfilData data = new ProfilData();
	data.setId(cursor.getLong(0));
	data.setIp(cursor.getString(1));
	data.setPort(cursor.getString(2));
	data.setName(cursor.getString(3));
	data.setKey(cursor.getString(4));
	return data;
    }
}
