package com.landeno.pdfeditorviewer.dbforapp;

import android.database.Cursor;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * The two schema readers that MyDatabase_Impl's validation uses and that Room's TableInfo keeps
 * private.
 */
public final class TableInfoReader {

    /**
     * One row of PRAGMA foreign_key_list, ordered by key id, then by sequence.
     */
    public static class ForeignKeyWithSequence implements Comparable<ForeignKeyWithSequence> {
        public final int mId;
        public final int mSequence;
        public final String mFrom;
        public final String mTo;

        public ForeignKeyWithSequence(int id, int sequence, String from, String to) {
            mId = id;
            mSequence = sequence;
            mFrom = from;
            mTo = to;
        }

        @Override
        public int compareTo(ForeignKeyWithSequence other) {
            int byId = Integer.compare(mId, other.mId);
            return byId != 0 ? byId : Integer.compare(mSequence, other.mSequence);
        }
    }

    public static List<ForeignKeyWithSequence> readForeignKeyFieldMappings(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("id");
        int seqIndex = cursor.getColumnIndex("seq");
        int fromIndex = cursor.getColumnIndex("from");
        int toIndex = cursor.getColumnIndex("to");
        List<ForeignKeyWithSequence> result = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            result.add(new ForeignKeyWithSequence(cursor.getInt(idIndex), cursor.getInt(seqIndex),
                    cursor.getString(fromIndex), cursor.getString(toIndex)));
        }
        Collections.sort(result);
        return result;
    }

    /**
     * The index's columns in their order, or null when PRAGMA index_xinfo cannot be read.
     */
    public static TableInfo.Index readIndex(SupportSQLiteDatabase database, String name, boolean unique) {
        Cursor cursor = database.query("PRAGMA index_xinfo(`" + name + "`)");
        try {
            int seqnoIndex = cursor.getColumnIndex("seqno");
            int cidIndex = cursor.getColumnIndex("cid");
            int nameIndex = cursor.getColumnIndex("name");
            if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1) {
                return null;
            }
            TreeMap<Integer, String> columns = new TreeMap<>();
            while (cursor.moveToNext()) {
                // A negative cid is the row id or an expression, not a column of the table.
                if (cursor.getInt(cidIndex) >= 0) {
                    columns.put(cursor.getInt(seqnoIndex), cursor.getString(nameIndex));
                }
            }
            return new TableInfo.Index(name, unique, new ArrayList<>(columns.values()));
        } finally {
            cursor.close();
        }
    }
}
