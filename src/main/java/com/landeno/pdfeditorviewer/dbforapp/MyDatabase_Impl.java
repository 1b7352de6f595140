package com.landeno.pdfeditorviewer.dbforapp;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;
import android.database.Cursor;

import app.data.PdfDao;
import app.data.PdfDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MyDatabase_Impl extends MyDatabase {
    /**
     * Volatile so that the unlocked first check in getPdfDao sees an instance fully published by
     * another thread.
     */
    public volatile PdfDao _pdfDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper.Factory _factory = configuration.sqliteOpenHelperFactory;
        Context _context = configuration.context;
        String _name = configuration.name;
        // Delegate(1) declares schema version 1, which RoomOpenHelper compares with the version
        // stored in the file to decide whether migration is needed.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // path is the primary key, so there is at most one row per file path. Only name
                // may be null. This definition must match the expected columns in onValidateSchema, or
                // validation reports a mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pdf_table` (`path` TEXT NOT NULL, `name` TEXT, `size` INTEGER NOT NULL, `date` INTEGER NOT NULL, `recent` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `updateAt` INTEGER NOT NULL, `page` INTEGER NOT NULL, PRIMARY KEY(`path`))");
                // Room keeps the schema identity hash in room_master_table under id 42. On later
                // opens RoomOpenHelper reads it back and compares it with the hash passed below,
                // so the two strings must change together with the table definition.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '499aa40d59382bf63cfc64d87d634d98')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only pdf_table is dropped and room_master_table is kept. Each registered
                // callback is then told, in list order, that a destructive migration happened.
                _db.execSQL("DROP TABLE IF EXISTS `pdf_table`");
                List<RoomDatabase.Callback> _callbacks = MyDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        MyDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops leftover FTS content sync triggers
                List<String> _triggerNames = new ArrayList<>();
                // Names are collected and the cursor is closed before any DROP runs, so the schema
                // is not changed while a cursor over sqlite_master is still open.
                Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (_cursor.moveToNext()) {
                        _triggerNames.add(_cursor.getString(0));
                    }
                } finally {
                    _cursor.close();
                }
                for (String _triggerName : _triggerNames) {
                    // Only triggers with the FTS content sync prefix are dropped, and any other
                    // trigger is left in place.
                    if (_triggerName.startsWith("room_fts_content_sync_")) {
                        _db.execSQL("DROP TRIGGER IF EXISTS " + _triggerName);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open handle in RoomDatabase before the invalidation tracker is
                // initialized on the same connection, so both use this database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each expected Column gives the name, SQL type, not-null flag, primary key
                // position (1 for path, 0 for the rest) and a null default. Its last argument
                // marks where the description came from: 1 here, 2 for the columns read from the
                // file below.
                final HashMap<String, TableInfo.Column> _columnsPdfTable = new HashMap<String, TableInfo.Column>(8);
                _columnsPdfTable.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, 1));
                _columnsPdfTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsPdfTable.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsPdfTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                _columnsPdfTable.put("recent", new TableInfo.Column("recent", "INTEGER", true, 0, null, 1));
                _columnsPdfTable.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
                _columnsPdfTable.put("updateAt", new TableInfo.Column("updateAt", "INTEGER", true, 0, null, 1));
                _columnsPdfTable.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPdfTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPdfTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPdfTable = new TableInfo("pdf_table", _columnsPdfTable, _foreignKeysPdfTable, _indicesPdfTable);

                // table_info returns one row per column. For path it reports TEXT, notnull 1 and
                // pk 1, which matches Column("path", "TEXT", true, 1) above. If the table is
                // missing there are no rows, so _existingColumns stays empty and the comparison
                // fails.
                Cursor _columnsCursor = _db.query("PRAGMA table_info(`" + "pdf_table" + "`)");
                Map<String, TableInfo.Column> _existingColumns = new HashMap<>();
                try {
                    if (_columnsCursor.getColumnCount() > 0) {
                        int _nameIndex = _columnsCursor.getColumnIndex("name");
                        int _typeIndex = _columnsCursor.getColumnIndex("type");
                        int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
                        int _pkIndex = _columnsCursor.getColumnIndex("pk");
                        int _defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
                        while (_columnsCursor.moveToNext()) {
                            String _columnName = _columnsCursor.getString(_nameIndex);
                            String _columnType = _columnsCursor.getString(_typeIndex);
                            // SQLite reports notnull as 0 or 1, and this turns it into a boolean.
                            boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
                            int _primaryKeyPosition = _columnsCursor.getInt(_pkIndex);
                            String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
                            _existingColumns.put(_columnName, new TableInfo.Column(_columnName, _columnType, _notNull, _primaryKeyPosition, _defaultValue, 2));
                        }
                    }
                } finally {
                    _columnsCursor.close();
                }

                Set<TableInfo.ForeignKey> _existingForeignKeys = new HashSet<>();
                Cursor _foreignKeysCursor = _db.query("PRAGMA foreign_key_list(`" + "pdf_table" + "`)");
                try {
                    int _idIndex = _foreignKeysCursor.getColumnIndex("id");
                    int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
                    int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
                    int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
                    int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
                    // Each mapping carries mId, mFrom and mTo. The loop below groups mappings by
                    // id into the from and to column lists of one key.
                    List<TableInfoReader.ForeignKeyWithSequence> _mappings = TableInfoReader.readForeignKeyFieldMappings(_foreignKeysCursor);
                    int _count = _foreignKeysCursor.getCount();
                    for (int _i = 0; _i < _count; _i++) {
                        // Rows are visited by absolute position, so the loop does not depend on
                        // where the mapping read left the cursor.
                        _foreignKeysCursor.moveToPosition(_i);
                        // foreign_key_list has one row per column pair, and only the seq 0 row of
                        // each key adds a ForeignKey. A two-column key therefore becomes one entry
                        // with two from and two to columns.
                        if (_foreignKeysCursor.getInt(_seqIndex) == 0) {
                            int _id = _foreignKeysCursor.getInt(_idIndex);
                            List<String> _fromColumns = new ArrayList<>();
                            List<String> _toColumns = new ArrayList<>();
                            for (TableInfoReader.ForeignKeyWithSequence _mapping : _mappings) {
                                if (_mapping.mId == _id) {
                                    _fromColumns.add(_mapping.mFrom);
                                    _toColumns.add(_mapping.mTo);
                                }
                            }
                            _existingForeignKeys.add(new TableInfo.ForeignKey(_foreignKeysCursor.getString(_tableIndex),
                                    _foreignKeysCursor.getString(_onDeleteIndex),
                                    _foreignKeysCursor.getString(_onUpdateIndex), _fromColumns, _toColumns));
                        }
                    }
                } finally {
                    _foreignKeysCursor.close();
                }

                // Stays null when the index list cannot be read completely
                HashSet<TableInfo.Index> _existingIndices = null;
                Cursor _indicesCursor = _db.query("PRAGMA index_list(`" + "pdf_table" + "`)");
                try {
                    int _nameIndex = _indicesCursor.getColumnIndex("name");
                    int _originIndex = _indicesCursor.getColumnIndex("origin");
                    int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
                    if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
                        HashSet<TableInfo.Index> _readIndices = new HashSet<>();
                        boolean _complete = true;
                        while (_indicesCursor.moveToNext()) {
                            // Only indices with origin c, which come from CREATE INDEX, are
                            // compared. The automatic index that SQLite makes for the TEXT primary
                            // key on path has origin pk and is skipped, so the set found here
                            // matches the expected empty set.
                            if (!"c".equals(_indicesCursor.getString(_originIndex))) {
                                continue;
                            }
                            TableInfo.Index _index = TableInfoReader.readIndex(_db, _indicesCursor.getString(_nameIndex),
                                    _indicesCursor.getInt(_uniqueIndex) == 1);
                            // One index that cannot be read discards the whole set rather than
                            // keeping a partial one.
                            if (_index == null) {
                                _complete = false;
                                break;
                            }
                            _readIndices.add(_index);
                        }
                        if (_complete) {
                            _existingIndices = _readIndices;
                        }
                    }
                } finally {
                    _indicesCursor.close();
                }

                final TableInfo _existingPdfTable = new TableInfo("pdf_table", _existingColumns, _existingForeignKeys, _existingIndices);
                // Any difference in columns, foreign keys or indices fails validation. The message
                // names the entity class and prints the expected and found descriptions, so the
                // differing column can be seen.
                if (! _infoPdfTable.equals(_existingPdfTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "pdf_table(com.landeno.pdfeditorviewer.model.PdfEntityModel).\n"
                            + " Expected:\n" + _infoPdfTable + "\n"
                            + " Found:\n" + _existingPdfTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "499aa40d59382bf63cfc64d87d634d98", "7660fa17d3713f73c33a4e6816733336");
        // The callback is already built at this point, but no helper can be configured without a
        // context.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
        // The helper is created but not opened here. The file opens on first access, and that is
        // when the callback above runs.
        final SupportSQLiteOpenHelper _helper = _factory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty and pdf_table is the
        // only table whose writes notify observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pdf_table");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the configuration allows main-thread queries, because
        // deleting every row can block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The DELETE runs in a transaction. endTransaction in finally commits only if
            // setTransactionSuccessful was reached and otherwise rolls back, and room_master_table
            // is left untouched.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `pdf_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public PdfDao getPdfDao() {
        // Double-checked locking: the fast path reads the volatile field without a lock. The
        // second check inside synchronized stops two first callers from each creating a
        // PdfDaoImpl, so they share one instance.
        if (_pdfDao != null) {
            return _pdfDao;
        } else {
            synchronized(this) {
                if(_pdfDao == null) {
                    _pdfDao = new PdfDaoImpl(this);
                }
                return _pdfDao;
            }
        }
    }
}
