package com.landeno.pdfeditorviewer.dbforapp;

import a.s.f;
import a.s.h;
import a.s.i;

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

/**
 * Builds the open helper for pdf_table and checks the on-disk schema against the expected one on
 * each open.
 */
public final class MyDatabase_Impl extends MyDatabase {
    public volatile PdfDao _pdfDao;

    @Override
    public a.u.a.c_2 a(a.s.a_2 configuration) {
        a.u.a.c_2.c_3 _factory = configuration.a;
        Context _context = configuration.b;
        String _name = configuration.c;
        // The first hash passed at the end of this call is the same literal stored in
        // room_master_table on create, so the two must stay identical.
        final i _openCallback = new i(configuration, new i.a_2(1) {
            @Override
            public void a(a.u.a.b_2 _db) {
                a.u.a.g.a_2 _frameworkDb = (a.u.a.g.a_2) _db;
                // path is the primary key, so there is at most one row per file path. Only name
                // may be null. This definition must match the expected columns in e(), or
                // validation reports a mismatch.
                _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `pdf_table` (`path` TEXT NOT NULL, `name` TEXT, `size` INTEGER NOT NULL, `date` INTEGER NOT NULL, `recent` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `updateAt` INTEGER NOT NULL, `page` INTEGER NOT NULL, PRIMARY KEY(`path`))");
                _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42 even if this runs again.
                _frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '499aa40d59382bf63cfc64d87d634d98')");
            }

            @Override
            public void b(a.u.a.b_2 _db) {
                ((a.u.a.g.a_2) _db).b.execSQL("DROP TABLE IF EXISTS `pdf_table`");
                List<h.a_2> _callbacks = MyDatabase_Impl.this.h_3;
                // The callback list may be null, so it is checked before iterating.
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        MyDatabase_Impl.this.h_3.get(_i).b();
                    }
                }
            }

            @Override
            public void d(a.u.a.b_2 _db) {
                // Drops leftover FTS content sync triggers
                List<String> _triggerNames = new ArrayList<>();
                a.u.a.g.a_2 _frameworkDb = (a.u.a.g.a_2) _db;
                // Trigger names are collected and the cursor is closed before any DROP runs, so
                // the schema is not changed while the query is still open.
                Cursor _cursor = _frameworkDb.a("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (_cursor.moveToNext()) {
                        _triggerNames.add(_cursor.getString(0));
                    }
                } finally {
                    _cursor.close();
                }
                for (String _triggerName : _triggerNames) {
                    // Only triggers with this prefix are dropped. All others are left in place.
                    if (_triggerName.startsWith("room_fts_content_sync_")) {
                        _frameworkDb.b.execSQL("DROP TRIGGER IF EXISTS " + _triggerName);
                    }
                }
            }

            @Override
            public void c(a.u.a.b_2 _db) {
            }

            @Override
            public i.b_2 e(a.u.a.b_2 _db) {
                final HashMap<String, a.s.p.c_2.a_2> _columnsPdfTable = new HashMap<String, a.s.p.c_2.a_2>(8);
                // Each expected column must mirror the CREATE statement. path is the only key
                // column, at position 1. name is the only nullable column, and no column has a
                // default.
                _columnsPdfTable.put("path", new a.s.p.c_2.a_2("path", "TEXT", true, 1, null, 1));
                _columnsPdfTable.put("name", new a.s.p.c_2.a_2("name", "TEXT", false, 0, null, 1));
                _columnsPdfTable.put("size", new a.s.p.c_2.a_2("size", "INTEGER", true, 0, null, 1));
                _columnsPdfTable.put("date", new a.s.p.c_2.a_2("date", "INTEGER", true, 0, null, 1));
                _columnsPdfTable.put("recent", new a.s.p.c_2.a_2("recent", "INTEGER", true, 0, null, 1));
                _columnsPdfTable.put("favorite", new a.s.p.c_2.a_2("favorite", "INTEGER", true, 0, null, 1));
                _columnsPdfTable.put("updateAt", new a.s.p.c_2.a_2("updateAt", "INTEGER", true, 0, null, 1));
                _columnsPdfTable.put("page", new a.s.p.c_2.a_2("page", "INTEGER", true, 0, null, 1));
                final HashSet<a.s.p.c_2.b_2> _foreignKeysPdfTable = new HashSet<a.s.p.c_2.b_2>(0);
                final HashSet<a.s.p.c_2.d> _indicesPdfTable = new HashSet<a.s.p.c_2.d>(0);
                final a.s.p.c_2 _infoPdfTable = new a.s.p.c_2("pdf_table", _columnsPdfTable, _foreignKeysPdfTable, _indicesPdfTable);

                a.u.a.g.a_2 _frameworkDb = (a.u.a.g.a_2) _db;

                Cursor _columnsCursor = _frameworkDb.a("PRAGMA table_info(`" + "pdf_table" + "`)");
                Map<String, a.s.p.c_2.a_2> _existingColumns = new HashMap<>();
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
                            boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
                            int _primaryKeyPosition = _columnsCursor.getInt(_pkIndex);
                            String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
                            _existingColumns.put(_columnName, new a.s.p.c_2.a_2(_columnName, _columnType, _notNull, _primaryKeyPosition, _defaultValue, 2));
                        }
                    }
                } finally {
                    _columnsCursor.close();
                }

                Set<a.s.p.c_2.b_2> _existingForeignKeys = new HashSet<>();
                Cursor _foreignKeysCursor = _frameworkDb.a("PRAGMA foreign_key_list(`" + "pdf_table" + "`)");
                try {
                    int _idIndex = _foreignKeysCursor.getColumnIndex("id");
                    int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
                    int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
                    int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
                    int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
                    List<a.s.p.c_2.c_3> _mappings = a.s.p.c_2.a(_foreignKeysCursor);
                    int _count = _foreignKeysCursor.getCount();
                    for (int _i = 0; _i < _count; _i++) {
                        _foreignKeysCursor.moveToPosition(_i);
                        // Each key has one row per column pair. seq 0 marks its first row, so each
                        // key is built once, gathering all of its column pairs from _mappings by
                        // id.
                        if (_foreignKeysCursor.getInt(_seqIndex) == 0) {
                            int _id = _foreignKeysCursor.getInt(_idIndex);
                            List<String> _fromColumns = new ArrayList<>();
                            List<String> _toColumns = new ArrayList<>();
                            for (a.s.p.c_2.c_3 _mapping : _mappings) {
                                if (_mapping.b == _id) {
                                    _fromColumns.add(_mapping.d);
                                    _toColumns.add(_mapping.e);
                                }
                            }
                            _existingForeignKeys.add(new a.s.p.c_2.b_2(_foreignKeysCursor.getString(_tableIndex),
                                    _foreignKeysCursor.getString(_onDeleteIndex),
                                    _foreignKeysCursor.getString(_onUpdateIndex), _fromColumns, _toColumns));
                        }
                    }
                } finally {
                    _foreignKeysCursor.close();
                }

                // Stays null when the index list cannot be read completely
                HashSet<a.s.p.c_2.d> _existingIndices = null;
                Cursor _indicesCursor = _frameworkDb.a("PRAGMA index_list(`" + "pdf_table" + "`)");
                try {
                    int _nameIndex = _indicesCursor.getColumnIndex("name");
                    int _originIndex = _indicesCursor.getColumnIndex("origin");
                    int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
                    if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
                        HashSet<a.s.p.c_2.d> _readIndices = new HashSet<>();
                        boolean _complete = true;
                        while (_indicesCursor.moveToNext()) {
                            // Origin "c" means the index was made by CREATE INDEX. Indices that
                            // come from UNIQUE or PRIMARY KEY constraints are skipped.
                            if (!"c".equals(_indicesCursor.getString(_originIndex))) {
                                continue;
                            }
                            a.s.p.c_2.d _index = a.s.p.c_2.a(_frameworkDb, _indicesCursor.getString(_nameIndex),
                                    _indicesCursor.getInt(_uniqueIndex) == 1);
                            // One unreadable index discards the whole set, so null is used instead
                            // of a partial set.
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

                final a.s.p.c_2 _existingPdfTable = new a.s.p.c_2("pdf_table", _existingColumns, _existingForeignKeys, _existingIndices);
                // A mismatch returns false with both the expected and found schemas in the
                // message. A match returns true with no message.
                if (! _infoPdfTable.equals(_existingPdfTable)) {
                    return new i.b_2(false, "pdf_table(com.landeno.pdfeditorviewer.model.PdfEntityModel).\n"
                            + " Expected:\n" + _infoPdfTable + "\n"
                            + " Found:\n" + _existingPdfTable);
                }
                return new i.b_2(true, null);
            }
        }, "499aa40d59382bf63cfc64d87d634d98", "7660fa17d3713f73c33a4e6816733336");
        // A null context throws before any helper is created.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final a.u.a.c_2.b_2 _sqliteConfig = new a.u.a.c_2.b_2(_context, _name, _openCallback);
        final a.u.a.c_2 _helper = _factory.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public f d() {
        // There are no shadow tables or views, so pdf_table is the only table tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new f(this, _shadowTablesMap, _viewTables, "pdf_table");
    }

    @Override
    public PdfDao getPdfDao() {
        // Double-checked locking: volatile makes a non-null read see a fully built DAO, and the
        // lock ensures at most one PdfDaoImpl is created per instance.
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
