package com.galdetia.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Wraps the single "requests" table in tape.db. open() must be called before any other method,
 * since db stays null until then.
 */
public class TapeDbAdapter {
	
    public static final String KEY_ID = "_id";
    public static final String KEY_URL = "url";
    public static final String KEY_COMPLETED = "completed";
    
    /**
     * Indices follow the column order of CREATE TABLE and of the projection arrays below;
     * reordering either breaks the getInt/getString reads in getRequest.
     */
    public static final int    ID_COLUMN = 0;
    public static final int    URL_COLUMN = 1;
    public static final int    COMPLETED_COLUMN = 2;

    public static final String ID_OPTIONS = "INTEGER PRIMARY KEY AUTOINCREMENT";
    public static final String URL_OPTIONS = "TEXT NOT NULL";
    public static final String COMPLETED_OPTIONS = "INTEGER DEFAULT 0";
    
    /**
     * Values stored in the completed column. New rows get COMPLETED_NEW from the column default,
     * because insertRequest sets only the url.
     */
    public static final int COMPLETED_NEW = 0;
    public static final int COMPLETED_INPROGRESS = 1;
    public static final int COMPLETED_DONE = 2;
    
    private static final String LOG_TAG = "TapeDbAdapter";
    
    private static final String DB_NAME = "tape.db";
    private static final String DB_TABLE = "requests";
    /**
     * Raising this makes onUpgrade run, which drops the table and loses every stored request.
     */
    private static final int    DB_VERSION = 1;
    
    private static final String DB_CREATE_TABLE =
    		"CREATE TABLE " + DB_TABLE + "( " +
    				KEY_ID + " " + ID_OPTIONS + ", " + 
    				KEY_URL + " " + URL_OPTIONS + ", " + 
    				KEY_COMPLETED + " " + COMPLETED_OPTIONS + ");";
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + DB_TABLE;

    private SQLiteDatabase db;
    private Context context;
    private DatabaseHelper dbHelper;
    
    /** 
     * Constructor
     **/
    public TapeDbAdapter(Context context)
    {
        this.context = context;
    }

    /** 
     * Open the database connection.
     * @return this
     */
    public TapeDbAdapter open()
    {
        this.dbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        try
        {
            this.db = dbHelper.getWritableDatabase();
        }
        catch(SQLException e)
        {
            // Falls back to a read-only connection so reads still work; writes through this handle
            // are not possible.
            this.db = dbHelper.getReadableDatabase();
        }
        return this;
    }

    /**
     * Closes the database
     */
    public void close()
    {
        // Closes the underlying database; open() can be called again afterwards.
        dbHelper.close();
    }

    /** 
     * Insert a new request into the database.
     * @param url Url for the request
     * @return long Id of the request to be inserted
     **/
    public long insertRequest(String url)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_URL, url);
        // Returns the new row id, or -1 if the insert failed.
        return db.insert(DB_TABLE, null, initialValues);
    }
    
    /** 
     * Update the request (uses requests' id).
     * @param request Object containing all the parameters of request
     * @return true if the request was successfully updated, false otherwise
     **/
    public boolean updateRequest(UrlRequest request)
    {
    	return updateRequest(request.id, request.url, request.completed);
    }

    /** 
     * Update the request url and completed status (uses request's id).
     * @param id Id of the request to be updated
     * @param url Url for the request
     * @param completed Status of the completed request
     * @return true if the request was successfully updated, false otherwise
     **/
    public boolean updateRequest(long id, String url, int completed)
    {
        // The id is a long, so the clause is always a plain number such as "_id=42". Returns true
        // only when at least one row matched.
        String where = KEY_ID + "=" + id;
        ContentValues args = new ContentValues();
        args.put(KEY_URL, url);
        args.put(KEY_COMPLETED, completed);
        return db.update(DB_TABLE, args, where, null) > 0;
    }

    /**
     * Deletes a request
     * @param id Id of the request to be removed
     * @return true if the request was successfully deleted, false otherwise
     */
    public boolean deleteRequest(long id)
    {
        String where = KEY_ID + "=" + id;
        return db.delete(DB_TABLE, where, null) > 0;
    }

    /**
     * Returns all requests from database
     * @return Cursor over requests (id, url, completed are fetched)
     */
    public Cursor getAllRequests()
    {
        String[] columns = new String[] { KEY_ID, KEY_URL, KEY_COMPLETED };
        return db.query(DB_TABLE, columns, null, null, null, null, null);
    }

    /** 
     * Returns request with id
     * @param id Id of the request to be returned
     * @return UrlRequest object
     **/
    public UrlRequest getRequest(long id)
    {
        String[] columns = new String[] { KEY_ID, KEY_URL, KEY_COMPLETED };
        String where = KEY_ID + "=" + id;

        // Filtering on the primary key yields at most one row.
        Cursor mCursor = db.query(DB_TABLE, columns, where, null, null, null, null);

        UrlRequest request = null;
        // Returns null when no row has this id.
        if (mCursor != null && mCursor.moveToFirst())
        {
            // Fixed indices are valid because columns lists id, url, completed in that order.
            String url = mCursor.getString(URL_COLUMN);
            int completed = mCursor.getInt(COMPLETED_COLUMN);
            request = new UrlRequest(id, url, completed);
        }
        if (mCursor != null)
            mCursor.close();
        return request;
    }
    
    /**
     * Creates and updates database when necessary
     */
    static class DatabaseHelper extends SQLiteOpenHelper
    {
        public DatabaseHelper(Context context, String name,
                SQLiteDatabase.CursorFactory factory, int version)
        {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase _db)
        {
            _db.execSQL(DB_CREATE_TABLE);
            GaldetiaLog.d(LOG_TAG, "Database creating...");
            GaldetiaLog.d(LOG_TAG, "Table " + DB_TABLE + " ver." + DB_VERSION + " created");
        }

        @Override
        public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion)
        {
            // Every version change discards all rows, then recreates the empty table through
            // onCreate.
            _db.execSQL(DROP_TABLE);
            GaldetiaLog.d(LOG_TAG, "Database updating...");
            GaldetiaLog.d(LOG_TAG, "Table " + DB_TABLE + " updated from ver." + _oldVersion + " to ver." + _newVersion);
            GaldetiaLog.d(LOG_TAG, "All data is lost.");
            onCreate(_db);
        }
    }
    
    /**
     * Mutable row holder; completed holds one of the COMPLETED_* values.
     */
    public static class UrlRequest {
    	public long id;
    	public String url;
    	public int completed;

    	public UrlRequest(long id, String url, int completed) {
    		this.id = id;
    		this.url = url;
    		this.completed = completed;
    	}
    }
}
