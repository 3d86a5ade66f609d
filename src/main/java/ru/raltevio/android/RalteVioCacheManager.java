/*
 * Keeps an in-memory list of cached URL strings, first filled from the url column of an SQLite
 * table, and answers which stored URLs share a request's path. init must run before the other
 * methods, because they synchronize on the list and a null list makes the synchronized block
 * throw. Lookups and edits all lock the same list object. Edits change only the in-memory copy,
 * not the table.
 */
package ru.raltevio.android;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Raltevio cache
 */
class RalteVioCacheManager {

    private static final String WEBVIEW_CACHE = "webviewCache.db";
    private static final String  TAG = "RalteVioCacheManager";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Null until init; it also serves as the lock object.
     */
    private static List<String> mCacheEntries = null;

    static void init(Context context) {
        mCacheEntries = loadCacheEntries(context);
    }

    static List<String> getCachedUrls(String urlStr)  {
        List<String> file_names = new ArrayList<String>();

        URL url;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            Log.d(TAG, "Malformed URL passed to getCachedUrls()", e);
            // An unparsable request returns an empty list rather than throwing.
            return file_names;
        }

        String path = url.getPath();

        // entries match when their URL paths are equal
        synchronized(mCacheEntries) {
            for (String fileName : mCacheEntries) {

                URL w_url;
                try {
                    w_url = new URL(fileName);
                    String w_path = w_url.getPath();

                    if (path.equals(w_path)) {
                        file_names.add(fileName);

                    }
                } catch (MalformedURLException e) {
                    // Malformed stored entries are skipped, so one cannot stop the scan.
                    Log.d(TAG, "Malformed URL in cache entries.", e);
                }
            }
        }
        return file_names;
    }

    static void addCachedUrl(String fileName)  {
        synchronized(mCacheEntries) {
            // The contains check keeps entries unique, at the cost of a linear scan.
            if (!mCacheEntries.contains(fileName)) {

                mCacheEntries.add(fileName);
            }
        }
    }

    static void removeCachedUrl(String fileName)  {
        synchronized(mCacheEntries) {
            mCacheEntries.remove(fileName);
        }
    }

    /**
     * Any failure is printed and swallowed; the rows read so far are returned, possibly none.
     */
    private static List<String> loadCacheEntries(Context context) {

        List<String> paths = new ArrayList<String>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            DbOpenHelper dbOpenHelper = new DbOpenHelper(context);
            // Opening the database lets SQLiteOpenHelper create or upgrade the table first.
            db = dbOpenHelper.getWritableDatabase();

            String[] columns = { "url" };
            cursor = db.query(DbOpenHelper.TABLE_CACHE, columns, null, null, null, null, null);

            // On an empty result isAfterLast is already true, so the loop does nothing.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String url = cursor.getString(0);
                paths.add(url);
                cursor.moveToNext();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Both handles are closed even after an error.
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return paths;
    }

    // --------------------------------- inner classes -----------
    static class DbOpenHelper extends SQLiteOpenHelper {

        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases.
         */
        private static final int DATABASE_VERSION = 2;

        private static final String TABLE_CACHE = "raltevio_cache";

        public static final String CREATRE_TABLE_CACHE = "CREATE TABLE " + TABLE_CACHE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "url TEXT NOT NULL);";

        public DbOpenHelper(Context context) {
            super(context, WEBVIEW_CACHE, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATRE_TABLE_CACHE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading drops every stored row and starts again with an empty table.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE);
            onCreate(db);
        }
    }

}
