// Stand-in for the host's MediaStore provider (authority "media"), which Robolectric does not have.
// It answers from the files really on the emulated external storage (its root, Download and
// Documents): content://media/external/file and content://media/external/file/<id>, with the
// columns _id, _data, _size, date_modified, mime_type, _display_name in that order, honouring the
// projection, selection and order. Tests and the start runner register it; the app's manifest does not.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Arrays;

public class MediaProvider extends ContentProvider {
    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER,"
                + " date_modified INTEGER, mime_type TEXT, _display_name TEXT)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Each query rebuilds the table from the files then on disk and gives each row the hash of
        // its path as _id. The platform provider instead keeps rows with ids assigned by its own
        // database.
        db.delete("files", null, null);
        File root = Environment.getExternalStorageDirectory();
        for (File dir : new File[]{root, new File(root, Environment.DIRECTORY_DOWNLOADS), new File(root, Environment.DIRECTORY_DOCUMENTS)}) {
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isFile()) {
                    String name = files[i].getName();
                    ContentValues row = new ContentValues();
                    row.put("_id", files[i].getPath().hashCode() & 0x7fffffff);
                    row.put("_data", files[i].getPath());
                    row.put("_size", files[i].length());
                    row.put("date_modified", files[i].lastModified() / 1000);
                    row.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase()));
                    row.put("_display_name", name);
                    db.insert("files", null, row);
                }
            }
        }
        if (!"file".equals(uri.getLastPathSegment())) {
            selection = selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
            selectionArgs = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
            selectionArgs[selectionArgs.length - 1] = String.valueOf(ContentUris.parseId(uri));
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // getType always returns null in this stub. The platform provider reports the item's MIME
        // type, and it also accepts insert, delete and update calls, which here always throw.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
