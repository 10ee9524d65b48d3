/*
 * Stores and reads rows of the `photoText` table, each holding two numeric keys, an integer flag,
 * and name, option and unique-id strings, through a Room database handed to the constructor.
 * Writes go through one shared insert adapter, or through a prepared DELETE, inside suspending
 * write transactions. Reads come in two forms: LiveData lists that the invalidation tracker
 * re-runs after any change to `photoText`, and a one-shot blocking list. Every read maps rows to
 * `PhotoTextDB` the same way, so a new column must be added to each of the three row-mapping loops
 * as well as to the insert adapter.
 */
package com.example.techcar.services.database.DaoInterfaces.Photo;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.techcar.data.database.Photo.PhotoTextDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PhotoTextDao_Impl implements PhotoTextDao {
  // The one database every method runs against, for suspending writes, blocking reads and LiveData
  // invalidation alike.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for each insert; it prepares the INSERT from
  // createQuery and fills it through bind.
  private final EntityInsertAdapter<PhotoTextDB> __insertAdapterOfPhotoTextDB;

  public PhotoTextDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPhotoTextDB = new EntityInsertAdapter<PhotoTextDB>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PhotoTextDB entity) {
        // Bind positions 1 to 7 must follow the column order listed in createQuery; swapping two
        // lines here writes values into the wrong columns without any error.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPuId());
        statement.bindLong(3, entity.getPuInternal());
        // The flag is stored as an integer, and every query in this class matches it with the same
        // int value, so whatever values are written here must match what callers pass to the
        // filters.
        statement.bindLong(4, entity.isInsured());
        statement.bindText(5, entity.getName());
        statement.bindText(6, entity.getOption());
        statement.bindText(7, entity.getUniqueId());
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE means a row with the same primary key, or one that clashes with any unique
        // constraint, is skipped and the existing row is kept. Calling insert twice with the same
        // entity therefore keeps the first row written.
        return "INSERT OR IGNORE INTO `photoText` (`id`,`puId`,`puInternal`,`isInsured`,`name`,`option`,`UniqueId`) VALUES (?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object insertPhotoText(final PhotoTextDB photo, final Continuation<? super Unit> $completion) {
    // A null entity fails at once, before any connection or transaction is opened.
    if (photo == null) throw new NullPointerException();
    // The second and third arguments ask for a writable connection (not read-only) inside a
    // transaction. The returned Object is either Unit or the coroutine suspension marker, per the
    // Kotlin continuation convention.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfPhotoTextDB.insert(_connection, photo);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public LiveData<List<PhotoTextDB>> getPhotosTextByPuidAndName(final int puId, final String name,
      final long internalId, final int isInsured) {
    final String _sql = "SELECT * FROM photoText WHERE puId = ? AND name = ? AND puInternal = ? AND isInsured = ?";
    // The table list tells the invalidation tracker when to re-run the lambda. Any insert or
    // delete on `photoText`, including those in this class, makes every observer receive a freshly
    // queried list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"photoText"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Each index must match the position of its `?` in _sql: 1 is puId, 2 is name, 3 is
        // puInternal and 4 is the flag.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindText(_argIndex, name);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, internalId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, isInsured);
        // Column positions are looked up by name once per query run, not once per row. A missing
        // column throws before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puInternal");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfOption = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "option");
        final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "UniqueId");
        final List<PhotoTextDB> _result = new ArrayList<PhotoTextDB>();
        while (_stmt.step()) {
          final PhotoTextDB _item;
          final int _tmpId;
          // The key columns are read as 64-bit values and narrowed to int, while puInternal keeps
          // the full long, matching the parameter types the queries bind.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPuInternal;
          _tmpPuInternal = _stmt.getLong(_columnIndexOfPuInternal);
          final int _tmpIsInsured;
          _tmpIsInsured = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          final String _tmpName;
          _tmpName = _stmt.getText(_columnIndexOfName);
          final String _tmpOption;
          _tmpOption = _stmt.getText(_columnIndexOfOption);
          final String _tmpUniqueId;
          _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId);
          // Constructor arguments follow the same order as the table columns: id, puId,
          // puInternal, flag, name, option, UniqueId.
          _item = new PhotoTextDB(_tmpId,_tmpPuId,_tmpPuInternal,_tmpIsInsured,_tmpName,_tmpOption,_tmpUniqueId);
          _result.add(_item);
        }
        // When nothing matches, an empty list is returned, never null.
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup throws partway
        // through.
        _stmt.close();
      }
    });
  }

  // Matches the name-filtered query above without the name condition, so it returns every name for
  // one puId, puInternal and flag combination and is refreshed the same way.
  @Override
  public LiveData<List<PhotoTextDB>> getAllPhotosText(final int puId, final long internalId,
      final int isInsured) {
    final String _sql = "SELECT * FROM photoText WHERE puId = ? AND puInternal = ? AND isInsured = ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"photoText"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Placeholder order here is puId, then puInternal, then the flag.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, internalId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puInternal");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfOption = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "option");
        final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "UniqueId");
        final List<PhotoTextDB> _result = new ArrayList<PhotoTextDB>();
        while (_stmt.step()) {
          final PhotoTextDB _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPuInternal;
          _tmpPuInternal = _stmt.getLong(_columnIndexOfPuInternal);
          final int _tmpIsInsured;
          _tmpIsInsured = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          final String _tmpName;
          _tmpName = _stmt.getText(_columnIndexOfName);
          final String _tmpOption;
          _tmpOption = _stmt.getText(_columnIndexOfOption);
          final String _tmpUniqueId;
          _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId);
          _item = new PhotoTextDB(_tmpId,_tmpPuId,_tmpPuInternal,_tmpIsInsured,_tmpName,_tmpOption,_tmpUniqueId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Same filter as getAllPhotosText, but it blocks the calling thread and returns a single
  // snapshot that does not update later. The flags ask for a read-only connection with no
  // transaction.
  @Override
  public List<PhotoTextDB> getAllPhotosTextService(final int puId, final long internalId,
      final int isInsured) {
    final String _sql = "SELECT * FROM photoText WHERE puId = ? AND puInternal = ? AND isInsured = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, internalId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puInternal");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfOption = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "option");
        final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "UniqueId");
        final List<PhotoTextDB> _result = new ArrayList<PhotoTextDB>();
        // Each step advances one row; the loop ends when step returns false, so a query with no
        // matches skips the body entirely.
        while (_stmt.step()) {
          final PhotoTextDB _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPuInternal;
          _tmpPuInternal = _stmt.getLong(_columnIndexOfPuInternal);
          final int _tmpIsInsured;
          _tmpIsInsured = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          final String _tmpName;
          _tmpName = _stmt.getText(_columnIndexOfName);
          final String _tmpOption;
          _tmpOption = _stmt.getText(_columnIndexOfOption);
          final String _tmpUniqueId;
          _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId);
          _item = new PhotoTextDB(_tmpId,_tmpPuId,_tmpPuInternal,_tmpIsInsured,_tmpName,_tmpOption,_tmpUniqueId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object deletePhotoTextByName(final int puId, final long internalId, final int isInsured,
      final String name, final Continuation<? super Unit> $completion) {
    // Placeholder order in this statement differs from the method's parameter order: name comes
    // first in the SQL but last in the signature.
    final String _sql = "DELETE FROM photoText WHERE name = ? AND puId = ? AND puInternal = ? AND isInsured = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Index 1 takes name, and the numeric filters follow at 2 to 4, matching the SQL rather
        // than the argument list.
        int _argIndex = 1;
        _stmt.bindText(_argIndex, name);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, internalId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, isInsured);
        // One step runs the DELETE. All rows matching the four conditions are removed, and
        // matching none is not an error. The deleted count is not returned.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns an empty list because every column maps directly to a long or text value, so no type
  // converter is involved.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
