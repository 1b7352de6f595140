/*
 * Room DAO implementation for pdf_table. The constructor builds the shared prepared statements
 * once. Writes run inside transactions off the main thread, and cursor rows are mapped to FileItem
 * objects. getByPath reads once on the calling thread, while each observe method returns LiveData
 * whose query Room's invalidation tracker re-runs whenever pdf_table changes, so writes through
 * insert, updatePath or the delete statement refresh active observers. A null string argument is
 * bound as SQL NULL, and path = NULL matches no row.
 */
package app.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.file.model.FileItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Two field names differ from column names: lastOpened is stored in updateAt, and lastModified in
 * date.
 */
public final class PdfDaoImpl implements PdfDao {
  /**
   * The database every statement and query here runs against; DeletePathTask also reads it
   * directly to manage its own transaction.
   */
  public final RoomDatabase __db;

  /**
   * Compiled once and reused. The indexes in bind must follow the column list in createQuery, so
   * adding a column means changing both in the same order.
   */
  public final EntityInsertionAdapter<FileItem> __insertionAdapterOfFileItem;

  /**
   * Shared delete-by-path statement. Every acquire must be paired with a release, as
   * DeletePathTask does in its finally block.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeletePath;

  /**
   * Shared statement that renames a row, used only by updatePath.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdatePath;

  public PdfDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileItem = new EntityInsertionAdapter<FileItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that conflicts with an existing row's key overwrites the
        // whole row, favorite included; MergeItemTask copies the stored favorite first for that
        // reason.
        return "INSERT OR REPLACE INTO `pdf_table` (`path`,`name`,`size`,`date`,`recent`,`favorite`,`updateAt`,`page`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileItem value) {
        // Missing strings are bound as NULL; the numeric fields are primitives and are always
        // bound.
        if (value.path == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.path);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.size);
        stmt.bindLong(4, value.lastModified);
        stmt.bindLong(5, value.recent);
        stmt.bindLong(6, value.favorite);
        stmt.bindLong(7, value.lastOpened);
        stmt.bindLong(8, value.page);
      }
    };
    this.__preparedStmtOfDeletePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pdf_table WHERE path = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pdf_table";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE pdf_table SET favorite = ? WHERE path = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE pdf_table SET path = ?, name = ? WHERE path = ? ";
        return _query;
      }
    };
  }

  /**
   * The statement is handed back even if executing it throws; setTransactionSuccessful() is
   * reached only after a successful insert, while endTransaction() runs on every path.
   */
  @Override
  public void insert(FileItem item) {
    // Room throws when this is called on the main thread, so callers use a background executor.
    __db.assertNotMainThread();
    // The single insert is wrapped in a transaction, so a failure rolls back and leaves the table
    // as it was.
    __db.beginTransaction();
    try {
      final EntityInsertionAdapter<FileItem> adapter = __insertionAdapterOfFileItem;
      // hand the shared statement back to the adapter
      adapter.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Renames a row in place, keeping size, dates, flags and page, and runs synchronously on the
   * calling thread.
   */
  @Override
  public void updatePath(String oldPath, String newPath, String newName) {
    __db.assertNotMainThread();
    // Parameters follow the SQL order: newPath, newName, then oldPath for WHERE. For example,
    // updatePath("/d/a.pdf", "/d/b.pdf", "b") binds "/d/b.pdf", "b", "/d/a.pdf".
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePath.acquire();
    if (newPath == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, newPath);
    }
    if (newName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, newName);
    }
    if (oldPath == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, oldPath);
    }
    // Values are bound before the transaction begins; the statement returns to its holder only after it ends,
    // whether or not the update succeeded.
    __db.beginTransaction();
    try {
      // Updates zero rows without any error when no row has oldPath.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePath.release(_stmt);
    }
  }

  /**
   * Runs synchronously and returns null when no row matches; otherwise it returns a new FileItem
   * filled from the first matching row.
   */
  @Override
  public FileItem getByPath(String path) {
    final String _sql = "SELECT * FROM pdf_table WHERE path = ?";
    // The query object comes from Room's shared pool and goes back to it in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (path == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, path);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so the table's column order does not matter, but a
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "recent");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfLastOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final FileItem _result;
      // Only the first row is read.
      if(_cursor.moveToFirst()) {
        _result = new FileItem();
        _result.path = _cursor.getString(_cursorIndexOfPath);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.size = _cursor.getLong(_cursorIndexOfSize);
        _result.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.recent = _cursor.getInt(_cursorIndexOfRecent);
        _result.favorite = _cursor.getInt(_cursorIndexOfFavorite);
        _result.lastOpened = _cursor.getLong(_cursorIndexOfLastOpened);
        _result.page = _cursor.getInt(_cursorIndexOfPage);
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool on every path, including when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists rows with the given recent value, most recently opened first.
   */
  @Override
  public LiveData<List<FileItem>> observeRecent(int recent) {
    final String _sql = "SELECT * FROM pdf_table WHERE recent = ? ORDER BY updateAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The value is bound once, and every later refresh reuses this bound statement.
    _statement.bindLong(_argIndex, recent);
    // The callable re-runs on a background executor each time pdf_table is invalidated while the
    // LiveData is observed. The false argument means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pdf_table"}, false, new Callable<List<FileItem>>() {
      @Override
      public List<FileItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "recent");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfLastOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          // An empty result gives an empty list, never null.
          final List<FileItem> _result = new ArrayList<FileItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FileItem _item;
            _item = new FileItem();
            _item.path = _cursor.getString(_cursorIndexOfPath);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.size = _cursor.getLong(_cursorIndexOfSize);
            _item.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item.recent = _cursor.getInt(_cursorIndexOfRecent);
            _item.favorite = _cursor.getInt(_cursorIndexOfFavorite);
            _item.lastOpened = _cursor.getLong(_cursorIndexOfLastOpened);
            _item.page = _cursor.getInt(_cursorIndexOfPage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when the callable is garbage-collected, because
      // every refresh needs the bound query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No ORDER BY, so the rows come back in whatever order SQLite returns them.
   */
  @Override
  public LiveData<List<FileItem>> observeFavorites(int favorite) {
    final String _sql = "SELECT * FROM pdf_table WHERE favorite = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, favorite);
    return __db.getInvalidationTracker().createLiveData(new String[]{"pdf_table"}, false, new Callable<List<FileItem>>() {
      @Override
      public List<FileItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "recent");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfLastOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final List<FileItem> _result = new ArrayList<FileItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FileItem _item;
            _item = new FileItem();
            _item.path = _cursor.getString(_cursorIndexOfPath);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.size = _cursor.getLong(_cursorIndexOfSize);
            _item.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item.recent = _cursor.getInt(_cursorIndexOfRecent);
            _item.favorite = _cursor.getInt(_cursorIndexOfFavorite);
            _item.lastOpened = _cursor.getLong(_cursorIndexOfLastOpened);
            _item.page = _cursor.getInt(_cursorIndexOfPage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits null while no row has this path. It emits again after the row is inserted, deleted or
   * renamed away, since any write to pdf_table triggers a re-query.
   */
  @Override
  public LiveData<FileItem> observeByPath(String path) {
    final String _sql = "SELECT * FROM pdf_table WHERE path = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"pdf_table"}, false, new Callable<FileItem>() {
      @Override
      public FileItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "recent");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfLastOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final FileItem _result;
          if(_cursor.moveToFirst()) {
            _result = new FileItem();
            _result.path = _cursor.getString(_cursorIndexOfPath);
            _result.name = _cursor.getString(_cursorIndexOfName);
            _result.size = _cursor.getLong(_cursorIndexOfSize);
            _result.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _result.recent = _cursor.getInt(_cursorIndexOfRecent);
            _result.favorite = _cursor.getInt(_cursorIndexOfFavorite);
            _result.lastOpened = _cursor.getLong(_cursorIndexOfLastOpened);
            _result.page = _cursor.getInt(_cursorIndexOfPage);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

}
