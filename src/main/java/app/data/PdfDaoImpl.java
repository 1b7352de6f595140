package app.data;

import a.b.k.x;
import a.s.h;
import a.s.j;
import a.s.m;
import a.u.a.f;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.file.model.FileItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Field names differ from column names: position is stored in recent, mode in favorite, lastOpened
 * in updateAt, viewType in page, and lastModified in date.
 */
public final class PdfDaoImpl implements PdfDao {
  public final h __db;

  public final a.s.b_2<FileItem> __insertionAdapterOfFileItem;

  public final m __preparedStmtOfDeletePath;

  public final m __preparedStmtOfUpdatePath;

  public PdfDaoImpl(h __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileItem = new a.s.b_2<FileItem>(__db) {
      @Override
      public String c() {
        // With OR REPLACE, inserting an item whose key matches a stored row overwrites every
        // column of that row with the item's values.
        return "INSERT OR REPLACE INTO `pdf_table` (`path`,`name`,`size`,`date`,`recent`,`favorite`,`updateAt`,`page`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(f stmt, FileItem value) {
        // Bind indices are 1-based and must follow the column order above; text values that are
        // null go through the one-argument call instead.
        if (value.path == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.path);
        }
        if (value.name == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.name);
        }
        stmt.a(3, value.size);
        stmt.a(4, value.lastModified);
        stmt.a(5, value.position);
        stmt.a(6, value.mode);
        stmt.a(7, value.lastOpened);
        stmt.a(8, value.viewType);
      }
    };
    this.__preparedStmtOfDeletePath = new m(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM pdf_table WHERE path = ?";
        return _query;
      }
    };
    new m(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM pdf_table";
        return _query;
      }
    };
    new m(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE pdf_table SET favorite = ? WHERE path = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePath = new m(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE pdf_table SET path = ?, name = ? WHERE path = ? ";
        return _query;
      }
    };
  }

  /**
   * The statement is handed back in the inner finally even if executing it throws; __db.m() is
   * reached only after a successful insert, while __db.e() runs on every path.
   */
  public void insert(FileItem item) {
    __db.b();
    __db.c();
    try {
      final a.s.b_2<FileItem> adapter = __insertionAdapterOfFileItem;
      final f _stmt = adapter.a();
      try {
        adapter.a(_stmt, item);
        ((a.u.a.g.f) _stmt).c.executeInsert();
      } finally {
        // hand the shared statement back to the adapter
        adapter.a(_stmt);
      }
      __db.m();
    } finally {
      __db.e();
    }
  }

  /**
   * First argument is the current path, then the new path and new name. Example: ("/d/a.pdf",
   * "/d/b.pdf", "b") sets path "/d/b.pdf" and name "b" on the row whose path is "/d/a.pdf".
   */
  public void updatePath(String str, String str2, String str3) {
    String strMessage = "updatePath........db............str :: "+str;
    String str2Message = "updatePath........db............str2 :: "+str2;
    String str3Message = "updatePath.........db...........str3 :: "+str3;
    __db.b();
    final f _stmt = __preparedStmtOfUpdatePath.a();
    if (str2 == null) {
      _stmt.a(1);
    } else {
      _stmt.a(1, str2);
    }
    if (str3 == null) {
      _stmt.a(2);
    } else {
      _stmt.a(2, str3);
    }
    if (str == null) {
      _stmt.a(3);
    } else {
      _stmt.a(3, str);
    }
    // Values are bound before __db.c(); the statement returns to its holder only after __db.e(),
    // whether or not the update succeeded.
    __db.c();
    try {
      ((a.u.a.g.f) _stmt).a();
      __db.m();
      String tryMessage = "try.........db...........acquire :: "+_stmt;
    } finally {
      __db.e();
      __preparedStmtOfUpdatePath.a(_stmt);
      String finallyMessage = "finally.........db...........acquire :: "+_stmt;
    }
  }

  /**
   * Returns the first row with this path, or null when there is none; the cursor is closed and the
   * statement released even when reading throws.
   */
  public FileItem getByPath(String path) {
    final String _sql = "SELECT * FROM pdf_table WHERE path = ?";
    final j _statement = j.a(_sql, 1);
    // A null path binds NULL, and "path = NULL" matches no row in SQL, so the result is then null.
    if (path == null) {
      _statement.a(1);
    } else {
      _statement.a(1, path);
    }
    __db.b();
    final Cursor _cursor = a.s.p.b_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = x.a(_cursor, "path");
      final int _cursorIndexOfName = x.a(_cursor, "name");
      final int _cursorIndexOfSize = x.a(_cursor, "size");
      final int _cursorIndexOfLastModified = x.a(_cursor, "date");
      final int _cursorIndexOfPosition = x.a(_cursor, "recent");
      final int _cursorIndexOfMode = x.a(_cursor, "favorite");
      final int _cursorIndexOfLastOpened = x.a(_cursor, "updateAt");
      final int _cursorIndexOfViewType = x.a(_cursor, "page");
      final FileItem _result;
      if(_cursor.moveToFirst()) {
        _result = new FileItem();
        _result.path = _cursor.getString(_cursorIndexOfPath);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.size = _cursor.getLong(_cursorIndexOfSize);
        _result.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.position = _cursor.getInt(_cursorIndexOfPosition);
        _result.mode = _cursor.getInt(_cursorIndexOfMode);
        _result.lastOpened = _cursor.getLong(_cursorIndexOfLastOpened);
        _result.viewType = _cursor.getInt(_cursorIndexOfViewType);
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  /**
   * Only rows whose recent column equals the argument, most recent updateAt first.
   */
  public LiveData<List<FileItem>> observeRecent(int recent) {
    final String _sql = "SELECT * FROM pdf_table WHERE recent = ? ORDER BY updateAt DESC";
    final j _statement = j.a(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, recent);
    // call() closes its own cursor each time; the bound statement outlives it and is released only
    // in finalize(), when the callable is garbage-collected.
    return __db.g().a(new String[]{"pdf_table"}, false, new Callable<List<FileItem>>() {
      @Override
      public List<FileItem> call() throws Exception {
        final Cursor _cursor = a.s.p.b_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPath = x.a(_cursor, "path");
          final int _cursorIndexOfName = x.a(_cursor, "name");
          final int _cursorIndexOfSize = x.a(_cursor, "size");
          final int _cursorIndexOfLastModified = x.a(_cursor, "date");
          final int _cursorIndexOfPosition = x.a(_cursor, "recent");
          final int _cursorIndexOfMode = x.a(_cursor, "favorite");
          final int _cursorIndexOfLastOpened = x.a(_cursor, "updateAt");
          final int _cursorIndexOfViewType = x.a(_cursor, "page");
          final List<FileItem> _result = new ArrayList<FileItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FileItem _item;
            _item = new FileItem();
            _item.path = _cursor.getString(_cursorIndexOfPath);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.size = _cursor.getLong(_cursorIndexOfSize);
            _item.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item.position = _cursor.getInt(_cursorIndexOfPosition);
            _item.mode = _cursor.getInt(_cursorIndexOfMode);
            _item.lastOpened = _cursor.getLong(_cursorIndexOfLastOpened);
            _item.viewType = _cursor.getInt(_cursorIndexOfViewType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.b();
      }
    });
  }

  public LiveData<List<FileItem>> observeFavorites(int favorite) {
    // There is no ORDER BY, so row order is not defined by the query.
    final String _sql = "SELECT * FROM pdf_table WHERE favorite = ?";
    final j _statement = j.a(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, favorite);
    return __db.g().a(new String[]{"pdf_table"}, false, new Callable<List<FileItem>>() {
      @Override
      public List<FileItem> call() throws Exception {
        final Cursor _cursor = a.s.p.b_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPath = x.a(_cursor, "path");
          final int _cursorIndexOfName = x.a(_cursor, "name");
          final int _cursorIndexOfSize = x.a(_cursor, "size");
          final int _cursorIndexOfLastModified = x.a(_cursor, "date");
          final int _cursorIndexOfPosition = x.a(_cursor, "recent");
          final int _cursorIndexOfMode = x.a(_cursor, "favorite");
          final int _cursorIndexOfLastOpened = x.a(_cursor, "updateAt");
          final int _cursorIndexOfViewType = x.a(_cursor, "page");
          final List<FileItem> _result = new ArrayList<FileItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FileItem _item;
            _item = new FileItem();
            _item.path = _cursor.getString(_cursorIndexOfPath);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.size = _cursor.getLong(_cursorIndexOfSize);
            _item.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _item.position = _cursor.getInt(_cursorIndexOfPosition);
            _item.mode = _cursor.getInt(_cursorIndexOfMode);
            _item.lastOpened = _cursor.getLong(_cursorIndexOfLastOpened);
            _item.viewType = _cursor.getInt(_cursorIndexOfViewType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.b();
      }
    });
  }

  /**
   * Emits the first row with this path, or null; as in getByPath, a null path matches nothing.
   */
  public LiveData<FileItem> observeByPath(String path) {
    final String _sql = "SELECT * FROM pdf_table WHERE path = ?";
    final j _statement = j.a(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, path);
    }
    return __db.g().a(new String[]{"pdf_table"}, false, new Callable<FileItem>() {
      @Override
      public FileItem call() throws Exception {
        final Cursor _cursor = a.s.p.b_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPath = x.a(_cursor, "path");
          final int _cursorIndexOfName = x.a(_cursor, "name");
          final int _cursorIndexOfSize = x.a(_cursor, "size");
          final int _cursorIndexOfLastModified = x.a(_cursor, "date");
          final int _cursorIndexOfPosition = x.a(_cursor, "recent");
          final int _cursorIndexOfMode = x.a(_cursor, "favorite");
          final int _cursorIndexOfLastOpened = x.a(_cursor, "updateAt");
          final int _cursorIndexOfViewType = x.a(_cursor, "page");
          final FileItem _result;
          if(_cursor.moveToFirst()) {
            _result = new FileItem();
            _result.path = _cursor.getString(_cursorIndexOfPath);
            _result.name = _cursor.getString(_cursorIndexOfName);
            _result.size = _cursor.getLong(_cursorIndexOfSize);
            _result.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _result.position = _cursor.getInt(_cursorIndexOfPosition);
            _result.mode = _cursor.getInt(_cursorIndexOfMode);
            _result.lastOpened = _cursor.getLong(_cursorIndexOfLastOpened);
            _result.viewType = _cursor.getInt(_cursorIndexOfViewType);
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
        _statement.b();
      }
    });
  }

}
