/*
 * Stores and reads downloaded-file records in the downloaded_files table through Room's connection
 * API. Each DAO method wraps its SQL in DBUtil.performSuspending and returns that call's coroutine
 * result object; queries run read-only and writes run inside a transaction. Whole-record writes
 * share one insert adapter, whose bind step fixes the parameter order the INSERT text expects. Row
 * reads use SELECT * and rebuild each DownloadedFile by looking up column positions by name, while
 * the existence, count and size queries read one value from column 0. The only state is the
 * database handle and the adapter, both set once in the constructor and never reassigned.
 */
package com.example.techcar.services.database.DaoInterfaces;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.techcar.data.database.DownloadedFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadedFileDao_Impl implements DownloadedFileDao {
  // Database handle passed to every performSuspending call; each statement below is prepared on a
  // connection that this call supplies to the lambda.
  private final RoomDatabase __db;

  // Built once in the constructor and shared by upsert and upsertAll, so the INSERT text and its
  // parameter order are defined in one place for both single and bulk writes.
  private final EntityInsertAdapter<DownloadedFile> __insertAdapterOfDownloadedFile;

  public DownloadedFileDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDownloadedFile = new EntityInsertAdapter<DownloadedFile>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so a new record built with id 0 lets the table
        // choose the key. Any other id is kept as given, and OR REPLACE then overwrites a row that
        // clashes on a unique constraint instead of failing.
        return "INSERT OR REPLACE INTO `downloaded_files` (`id`,`fileId`,`puId`,`fileName`,`typeName`,`mimeType`,`fileSize`,`localPath`,`downloadedAt`,`serverCreatedAt`,`isOrder`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final DownloadedFile entity) {
        // Parameter positions 1 to 11 must follow the column list in createQuery exactly, because
        // a shifted index would write a value into the wrong column; adding a column means
        // changing both places.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getFileId());
        statement.bindLong(3, entity.getPuId());
        statement.bindText(4, entity.getFileName());
        statement.bindText(5, entity.getTypeName());
        statement.bindText(6, entity.getMimeType());
        statement.bindLong(7, entity.getFileSize());
        statement.bindText(8, entity.getLocalPath());
        statement.bindLong(9, entity.getDownloadedAt());
        // serverCreatedAt is the only field bound with a null branch, so a missing value is stored
        // as SQL NULL and the readers below turn it back into a Java null.
        if (entity.getServerCreatedAt() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getServerCreatedAt());
        }
        // The boolean is stored as an integer, 1 for true and 0 for false, which is the form the
        // isOrder = 1 filters in the order queries match against.
        final int _tmp = entity.isOrder() ? 1 : 0;
        statement.bindLong(11, _tmp);
      }
    };
  }

  @Override
  public Object upsert(final DownloadedFile downloadedFile,
      final Continuation<? super Unit> $completion) {
    // A null argument throws before any database work starts, so no transaction is opened for it.
    if (downloadedFile == null) {
      throw new NullPointerException();
    }
    // The flags false, true mark this as a write that runs in a transaction; if the insert throws,
    // the transaction is not committed and the exception reaches the caller.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfDownloadedFile.insert(_connection, downloadedFile);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object upsertAll(final List<DownloadedFile> downloadedFiles,
      final Continuation<? super Unit> $completion) {
    // Same null rule as upsert; an empty list passes this check and writes nothing.
    if (downloadedFiles == null) {
      throw new NullPointerException();
    }
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Every element goes through the same bind mapping inside one transaction, so a failure
      // partway through the list leaves none of its rows committed.
      __insertAdapterOfDownloadedFile.insert(_connection, downloadedFiles);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getByFileId(final int fileId,
      final Continuation<? super DownloadedFile> $completion) {
    final String _sql = "SELECT * FROM downloaded_files WHERE fileId = ?";
    // The flags true, false run the query read-only without opening a transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fileId);
        // Column positions are resolved by name once, before any row is read; a column missing
        // from the result makes getColumnIndexOrThrow throw instead of reading a wrong index.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileId");
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
        final int _columnIndexOfTypeName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "typeName");
        final int _columnIndexOfMimeType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mimeType");
        final int _columnIndexOfFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileSize");
        final int _columnIndexOfLocalPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPath");
        final int _columnIndexOfDownloadedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloadedAt");
        final int _columnIndexOfServerCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverCreatedAt");
        final int _columnIndexOfIsOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOrder");
        final DownloadedFile _result;
        // Only the first row is mapped. If several rows share this fileId, the first one SQLite
        // yields is returned, and when no row matches the result is null.
        if (_stmt.step()) {
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final int _tmpFileId;
          // The stored integer is narrowed to int to match the entity's field type, so values
          // beyond the int range do not survive the cast.
          _tmpFileId = (int) (_stmt.getLong(_columnIndexOfFileId));
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final String _tmpFileName;
          _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          final String _tmpTypeName;
          _tmpTypeName = _stmt.getText(_columnIndexOfTypeName);
          final String _tmpMimeType;
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType);
          final long _tmpFileSize;
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize);
          final String _tmpLocalPath;
          _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath);
          final long _tmpDownloadedAt;
          _tmpDownloadedAt = _stmt.getLong(_columnIndexOfDownloadedAt);
          final String _tmpServerCreatedAt;
          // The NULL test restores the null that bind stored for a missing serverCreatedAt instead
          // of reading it as text.
          if (_stmt.isNull(_columnIndexOfServerCreatedAt)) {
            _tmpServerCreatedAt = null;
          } else {
            _tmpServerCreatedAt = _stmt.getText(_columnIndexOfServerCreatedAt);
          }
          final boolean _tmpIsOrder;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsOrder));
          // Any nonzero stored value maps to true; for example 1 gives true and 0 gives false.
          _tmpIsOrder = _tmp != 0;
          _result = new DownloadedFile(_tmpId,_tmpFileId,_tmpPuId,_tmpFileName,_tmpTypeName,_tmpMimeType,_tmpFileSize,_tmpLocalPath,_tmpDownloadedAt,_tmpServerCreatedAt,_tmpIsOrder);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The finally block closes the prepared statement on every path, including when a getter
        // or the constructor call throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object isFileDownloaded(final int fileId,
      final Continuation<? super Boolean> $completion) {
    // EXISTS returns a single row holding 0 or 1, so the table answers the question without any
    // file row being read or mapped.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM downloaded_files WHERE fileId = ?)";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fileId);
        final Boolean _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          // The 0 or 1 from EXISTS becomes the Boolean; for example a stored match gives 1, which
          // yields true.
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getFilesForCase(final int puId,
      final Continuation<? super List<DownloadedFile>> $completion) {
    // Rows come back with the largest downloadedAt first; an unknown puId gives an empty list
    // rather than null.
    final String _sql = "SELECT * FROM downloaded_files WHERE puId = ? ORDER BY downloadedAt DESC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileId");
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
        final int _columnIndexOfTypeName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "typeName");
        final int _columnIndexOfMimeType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mimeType");
        final int _columnIndexOfFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileSize");
        final int _columnIndexOfLocalPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPath");
        final int _columnIndexOfDownloadedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloadedAt");
        final int _columnIndexOfServerCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverCreatedAt");
        final int _columnIndexOfIsOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOrder");
        // The list is filled in cursor order, so it keeps the ORDER BY sequence of the query.
        final List<DownloadedFile> _result = new ArrayList<DownloadedFile>();
        while (_stmt.step()) {
          final DownloadedFile _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final int _tmpFileId;
          _tmpFileId = (int) (_stmt.getLong(_columnIndexOfFileId));
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final String _tmpFileName;
          _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          final String _tmpTypeName;
          _tmpTypeName = _stmt.getText(_columnIndexOfTypeName);
          final String _tmpMimeType;
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType);
          final long _tmpFileSize;
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize);
          final String _tmpLocalPath;
          _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath);
          final long _tmpDownloadedAt;
          _tmpDownloadedAt = _stmt.getLong(_columnIndexOfDownloadedAt);
          final String _tmpServerCreatedAt;
          if (_stmt.isNull(_columnIndexOfServerCreatedAt)) {
            _tmpServerCreatedAt = null;
          } else {
            _tmpServerCreatedAt = _stmt.getText(_columnIndexOfServerCreatedAt);
          }
          final boolean _tmpIsOrder;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsOrder));
          _tmpIsOrder = _tmp != 0;
          _item = new DownloadedFile(_tmpId,_tmpFileId,_tmpPuId,_tmpFileName,_tmpTypeName,_tmpMimeType,_tmpFileSize,_tmpLocalPath,_tmpDownloadedAt,_tmpServerCreatedAt,_tmpIsOrder);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getOrdersForCase(final int puId,
      final Continuation<? super List<DownloadedFile>> $completion) {
    // Compared with getFilesForCase, only rows whose flag was stored as 1 match; rows stored with
    // 0 for a false isOrder are left out.
    final String _sql = "SELECT * FROM downloaded_files WHERE puId = ? AND isOrder = 1 ORDER BY downloadedAt DESC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileId");
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
        final int _columnIndexOfTypeName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "typeName");
        final int _columnIndexOfMimeType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mimeType");
        final int _columnIndexOfFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileSize");
        final int _columnIndexOfLocalPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPath");
        final int _columnIndexOfDownloadedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloadedAt");
        final int _columnIndexOfServerCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverCreatedAt");
        final int _columnIndexOfIsOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOrder");
        final List<DownloadedFile> _result = new ArrayList<DownloadedFile>();
        while (_stmt.step()) {
          final DownloadedFile _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final int _tmpFileId;
          _tmpFileId = (int) (_stmt.getLong(_columnIndexOfFileId));
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final String _tmpFileName;
          _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          final String _tmpTypeName;
          _tmpTypeName = _stmt.getText(_columnIndexOfTypeName);
          final String _tmpMimeType;
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType);
          final long _tmpFileSize;
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize);
          final String _tmpLocalPath;
          _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath);
          final long _tmpDownloadedAt;
          _tmpDownloadedAt = _stmt.getLong(_columnIndexOfDownloadedAt);
          final String _tmpServerCreatedAt;
          if (_stmt.isNull(_columnIndexOfServerCreatedAt)) {
            _tmpServerCreatedAt = null;
          } else {
            _tmpServerCreatedAt = _stmt.getText(_columnIndexOfServerCreatedAt);
          }
          final boolean _tmpIsOrder;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsOrder));
          _tmpIsOrder = _tmp != 0;
          _item = new DownloadedFile(_tmpId,_tmpFileId,_tmpPuId,_tmpFileName,_tmpTypeName,_tmpMimeType,_tmpFileSize,_tmpLocalPath,_tmpDownloadedAt,_tmpServerCreatedAt,_tmpIsOrder);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getFileCountForCase(final int puId,
      final Continuation<? super Integer> $completion) {
    // COUNT(*) returns one row even when nothing matches, so a puId with no files yields 0.
    final String _sql = "SELECT COUNT(*) FROM downloaded_files WHERE puId = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        final Integer _result;
        if (_stmt.step()) {
          final int _tmp;
          // The count is read as long and narrowed to int for the Integer result.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getOrderCountForCase(final int puId,
      final Continuation<? super Integer> $completion) {
    // Counts the same rows getOrdersForCase returns for this puId, without reading or mapping
    // them.
    final String _sql = "SELECT COUNT(*) FROM downloaded_files WHERE puId = ? AND isOrder = 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        final Integer _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getOldFiles(final long olderThan,
      final Continuation<? super List<DownloadedFile>> $completion) {
    // The comparison is strict: with olderThan 1000, a row at 999 is returned and a row at exactly
    // 1000 is not. No ORDER BY is given, so the list order is whatever SQLite produces.
    final String _sql = "SELECT * FROM downloaded_files WHERE downloadedAt < ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, olderThan);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileId");
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileName");
        final int _columnIndexOfTypeName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "typeName");
        final int _columnIndexOfMimeType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mimeType");
        final int _columnIndexOfFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fileSize");
        final int _columnIndexOfLocalPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localPath");
        final int _columnIndexOfDownloadedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "downloadedAt");
        final int _columnIndexOfServerCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverCreatedAt");
        final int _columnIndexOfIsOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOrder");
        final List<DownloadedFile> _result = new ArrayList<DownloadedFile>();
        while (_stmt.step()) {
          final DownloadedFile _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final int _tmpFileId;
          _tmpFileId = (int) (_stmt.getLong(_columnIndexOfFileId));
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final String _tmpFileName;
          _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          final String _tmpTypeName;
          _tmpTypeName = _stmt.getText(_columnIndexOfTypeName);
          final String _tmpMimeType;
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType);
          final long _tmpFileSize;
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize);
          final String _tmpLocalPath;
          _tmpLocalPath = _stmt.getText(_columnIndexOfLocalPath);
          final long _tmpDownloadedAt;
          _tmpDownloadedAt = _stmt.getLong(_columnIndexOfDownloadedAt);
          final String _tmpServerCreatedAt;
          if (_stmt.isNull(_columnIndexOfServerCreatedAt)) {
            _tmpServerCreatedAt = null;
          } else {
            _tmpServerCreatedAt = _stmt.getText(_columnIndexOfServerCreatedAt);
          }
          final boolean _tmpIsOrder;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsOrder));
          _tmpIsOrder = _tmp != 0;
          _item = new DownloadedFile(_tmpId,_tmpFileId,_tmpPuId,_tmpFileName,_tmpTypeName,_tmpMimeType,_tmpFileSize,_tmpLocalPath,_tmpDownloadedAt,_tmpServerCreatedAt,_tmpIsOrder);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getTotalSize(final Continuation<? super Long> $completion) {
    // SUM over an empty table gives NULL, which COALESCE turns into 0; for example, two rows of
    // sizes 100 and 250 yield 350 and no rows yield 0.
    final String _sql = "SELECT COALESCE(SUM(fileSize), 0) FROM downloaded_files";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Long _result;
        if (_stmt.step()) {
          final long _tmp;
          // The sum is kept as long, unlike the counts, so it is returned without narrowing.
          _tmp = _stmt.getLong(0);
          _result = _tmp;
        } else {
          _result = 0L;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getTotalCount(final Continuation<? super Integer> $completion) {
    // Counts every row in the table regardless of puId or isOrder.
    final String _sql = "SELECT COUNT(*) FROM downloaded_files";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteFilesForCase(final int puId, final Continuation<? super Unit> $completion) {
    // Removes every record for one puId; a puId with no rows runs without error and changes
    // nothing.
    final String _sql = "DELETE FROM downloaded_files WHERE puId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        // A single step executes the DELETE; it produces no rows, so its return value is not
        // needed.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteByFileId(final int fileId, final Continuation<? super Unit> $completion) {
    // Removes all rows with this fileId, so duplicates sharing a fileId are removed together.
    final String _sql = "DELETE FROM downloaded_files WHERE fileId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fileId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteOldFiles(final long olderThan, final Continuation<? super Unit> $completion) {
    // Uses the same strict cutoff as getOldFiles, so with the same olderThan it removes the rows
    // that getOldFiles would return, provided the table does not change in between.
    final String _sql = "DELETE FROM downloaded_files WHERE downloadedAt < ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, olderThan);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // No WHERE clause, so every record is removed.
    final String _sql = "DELETE FROM downloaded_files";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The list is empty because each field maps straight onto SQLite integer or text values, so no
  // type converter is involved in binding or reading.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
