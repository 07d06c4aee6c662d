/*
 * A content provider backed by one in-memory SQLite table, where each uri path marks a separate
 * kind of media row. Insert stamps each row with its uri's path. Query and delete put a kind = ?
 * test, bound to that path, ahead of the caller's selection, so each path sees only its own rows.
 * Update changes nothing and getType gives null.
 */
package beltaza.applock.photosafevault;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's media store, for the tests: one table of media rows, kept apart by their uri's path
 * (videos, images, audio, files, thumbnails).
 */
public class MediaStoreProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // SQLiteDatabase.create(null) opens a database held in memory, so the rows last only as
        // long as this provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, kind TEXT, title TEXT, album TEXT, artist TEXT,"
                + " _display_name TEXT, mime_type TEXT, _data TEXT, duration INTEGER, _size INTEGER,"
                + " date_modified INTEGER, video_id INTEGER)");
        return true;
    }

    /**
     * The caller's selection is wrapped in parentheses so that an OR inside it cannot escape the
     * kind test. For example, _size > ? becomes kind = ? AND (_size > ?); a null selection leaves
     * only kind = ?.
     */
    private static String where(String selection) {
        return "kind = ?" + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        // The path goes first to bind the leading kind placeholder. A uri with path /images and
        // arguments ["100"] gives ["/images", "100"].
        args.add(uri.getPath());
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("media", projection, where(selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The kind is written into the caller's ContentValues itself. SQLiteDatabase.insert gives
        // -1 on failure, which would end the returned uri in -1.
        values.put("kind", uri.getPath());
        return ContentUris.withAppendedId(uri, db.insert("media", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("media", where(selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reports that no rows changed, whatever is passed.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
