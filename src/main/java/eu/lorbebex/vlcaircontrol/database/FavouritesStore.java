/*
 * Persists favourite files in the favourites table and answers whether a file is already a
 * favourite. open() must be called before add, remove, getAll or isFavourite, because all four use
 * the database handle it sets. close() shuts the helper. Rows are matched by the integer hash of
 * the URI string, not by the URI text.
 */
package eu.lorbebex.vlcaircontrol.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import eu.lorbebex.vlcaircontrol.data.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class FavouritesStore
{
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    
    /**
     * readFileInfo reads by index 0 to 3, so it depends on exactly this order.
     */
    private String[] columns = {"type", "path", "name", "uri" };

    public FavouritesStore(Context ctx)
    {
	this.dbHelper = new DatabaseHelper(ctx);
    }

    public void open()
    {
	this.database = dbHelper.getWritableDatabase();
    }

    public void close()
    {
	dbHelper.close();
    }
    
    public boolean add(FileInfo item)
    {
	ContentValues values = new ContentValues();
	values.put("type", item.getType());
	values.put("path", item.getPath());
	values.put("name", item.getName());
	values.put("uri", item.getUri());
	// Stored so that remove and isFavourite can match rows on this integer instead of comparing
	// URI text.
	values.put("hash_uri", item.getUri().hashCode());
	long id = database.insert("favourites", null, values);
	// insert returns -1 when no row is written, so false means the favourite was not stored.
	return -1 != id;
    }
    
    public void remove(FileInfo item)
    {
	database.delete("favourites", "hash_uri =? ", new String[] {Integer.toString(item.getUri().hashCode()) });
    }
    
    public List getAll()
    {
	List items = new ArrayList();
	Cursor cursor = database.query("favourites", columns, null, null, null, null, null);
	
	// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is skipped
	// and an empty list is returned.
	cursor.moveToFirst();
	while (!cursor.isAfterLast()) {
	    FileInfo item = readFileInfo(cursor);
	    items.add(item);
	    cursor.moveToNext();
	}
	cursor.close();
	return items;
    }
    
    public boolean isFavourite(FileInfo item)
    {
	boolean result = false;
	Cursor cursor = database.rawQuery("SELECT * FROM favourites WHERE hash_uri =? ", new String[] {Integer.toString(item.getUri().hashCode()) });
	// One matching row is enough: on a fresh cursor, moveToNext lands on the first row if there is
	// one.
	if (cursor != null && cursor.moveToNext()) {
	    result = true;
	}
	if (cursor != null) {
	    cursor.close();
	}
	return result;
    }
    
    private FileInfo readFileInfo(Cursor cursor)
    {
	FileInfo item = new FileInfo();
	item.setType(cursor.getString(0));
	item.setPath(cursor.getString(1));
	item.setName(cursor.getString(2));
	item.setUri(cursor.getString(3));
	return item;
    }
}
