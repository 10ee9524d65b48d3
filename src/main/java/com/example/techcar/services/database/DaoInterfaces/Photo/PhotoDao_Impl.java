/*
 * Stores and reads photo records in the photo table of a Room database, each tied to a case keyed
 * by puId, puInternal and isInsured and carrying a name, a count, a uri, a UniqueId and two flags,
 * uploaded and serverConfirmed. Writes go through two adapters built once in the constructor, or
 * through UPDATE and DELETE statements prepared per call. Reads prepare a statement, bind
 * arguments from index 1, step through the rows and map each one into a PhotoDB or a number, then
 * close the statement in a finally block. Blocking methods hold the calling thread until done,
 * suspending ones finish through the Kotlin continuation, and LiveData methods re-run their query
 * whenever the photo table is written. The flags follow a cycle: markPhotosAsUploaded sets
 * uploaded, the confirm methods set serverConfirmed, and resetUnconfirmedPhotos clears uploaded
 * only on rows that are still unconfirmed.
 */
package com.example.techcar.services.database.DaoInterfaces.Photo;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.techcar.data.Helper.NumOfPhotos;
import com.example.techcar.data.database.Photo.PhotoDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements PhotoDao over one RoomDatabase. Its only state is the database and the two adapters;
 * every other value lives inside a single call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PhotoDao_Impl implements PhotoDao {
  // Supplies the connections for every statement. Its invalidation tracker also drives the
  // LiveData queries, so writes made through it wake those observers.
  private final RoomDatabase __db;

  // Built once and reused by every insertPhoto call. Its SQL names all ten columns in the same
  // order that bind fills the placeholders.
  private final EntityInsertAdapter<PhotoDB> __insertAdapterOfPhotoDB;

  // Deletes the row whose four WHERE columns match the given entity. It is shared by delete and
  // deletePhotoPath.
  private final EntityDeleteOrUpdateAdapter<PhotoDB> __deleteAdapterOfPhotoDB;

  // Both adapters only describe their SQL and bindings here. No statement is prepared until a
  // method runs.
  public PhotoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPhotoDB = new EntityInsertAdapter<PhotoDB>() {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE removes any stored row that clashes with a primary-key or unique
        // constraint and stores the new row in its place. For example, re-inserting a photo whose
        // puId, puInternal, isInsured and UniqueId match a stored row overwrites that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `photo` (`puId`,`puInternal`,`isInsured`,`name`,`photoName`,`count`,`uri`,`UniqueId`,`serverConfirmed`,`uploaded`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final PhotoDB entity) {
        // Placeholder i receives the i-th column of the list above. Reordering one list without
        // the other would store values in the wrong columns.
        statement.bindLong(1, entity.getPuId());
        statement.bindLong(2, entity.getPuInternal());
        statement.bindLong(3, entity.isInsured());
        statement.bindText(4, entity.getName());
        statement.bindText(5, entity.getPhotoName());
        statement.bindLong(6, entity.getCount());
        statement.bindText(7, entity.getUri());
        statement.bindText(8, entity.getUniqueId());
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. The
        // readers below map any non-zero value back to true.
        final int _tmp = entity.getServerConfirmed() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1 = entity.getUploaded() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
      }
    };
    this.__deleteAdapterOfPhotoDB = new EntityDeleteOrUpdateAdapter<PhotoDB>() {
      @Override
      protected String createQuery() {
        // Room's delete adapter matches on the entity's primary key, so these four columns pick
        // out one row. The name, uri and flags of the passed object play no part, and an object
        // with no matching row deletes nothing.
        return "DELETE FROM `photo` WHERE `puId` = ? AND `puInternal` = ? AND `isInsured` = ? AND `UniqueId` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final PhotoDB entity) {
        // Bindings follow the four placeholders in order: puId, puInternal, isInsured, UniqueId.
        statement.bindLong(1, entity.getPuId());
        statement.bindLong(2, entity.getPuInternal());
        statement.bindLong(3, entity.isInsured());
        statement.bindText(4, entity.getUniqueId());
      }
    };
  }

  // A null photo throws NullPointerException before any database work starts. The insert returns
  // no id, so the lambda returns null.
  @Override
  public void insertPhoto(final PhotoDB photo) {
    if (photo == null) throw new NullPointerException();
    // The flags are readOnly false and inTransaction true. The insert therefore runs inside a
    // write transaction that commits before the call returns, or rolls back if the insert throws.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfPhotoDB.insert(_connection, photo);
      return null;
    });
  }

  // Only the four key columns of photoDb decide which row is deleted. The affected-row count from
  // handle is dropped and Unit is returned, so this method behaves exactly like delete.
  @Override
  public Object deletePhotoPath(final PhotoDB photoDb, final Continuation<? super Unit> $completion) {
    if (photoDb == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfPhotoDB.handle(_connection, photoDb);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Uses the same adapter and write transaction as deletePhotoPath and suspends the caller until
  // the transaction finishes. A null argument fails before any coroutine work begins.
  @Override
  public Object delete(final PhotoDB photo, final Continuation<? super Unit> $completion) {
    if (photo == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfPhotoDB.handle(_connection, photo);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Reads every photo of one case on the calling thread. When nothing matches, the result is an
  // empty list, never null. The query has no ORDER BY, so rows come back in whatever order SQLite
  // yields them.
  @Override
  public List<PhotoDB> getPhotosByPuid(final int puId, final long puInternal, final int isInsured) {
    // readOnly true and inTransaction false: a single SELECT needs no transaction to group it with
    // other statements.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM photo WHERE puId = ? AND puInternal = ? AND isInsured = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
        // Column positions are resolved by name once, before the loop. That makes SELECT * work
        // whatever the table's column order is, and a missing column throws before any row is
        // read.
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puInternal");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPhotoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photoName");
        final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "count");
        final int _columnIndexOfUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uri");
        final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "UniqueId");
        final int _columnIndexOfServerConfirmed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverConfirmed");
        final int _columnIndexOfUploaded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uploaded");
        final List<PhotoDB> _result = new ArrayList<PhotoDB>();
        while (_stmt.step()) {
          final PhotoDB _item;
          final int _tmpPuId;
          // The (int) cast keeps the low 32 bits of the stored 64-bit integer. A value within int
          // range comes back unchanged, while 4294967297 would come back as 1.
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPuInternal;
          _tmpPuInternal = _stmt.getLong(_columnIndexOfPuInternal);
          final int _tmpIsInsured;
          _tmpIsInsured = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          final String _tmpName;
          _tmpName = _stmt.getText(_columnIndexOfName);
          final String _tmpPhotoName;
          _tmpPhotoName = _stmt.getText(_columnIndexOfPhotoName);
          final int _tmpCount;
          _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
          final String _tmpUri;
          _tmpUri = _stmt.getText(_columnIndexOfUri);
          final String _tmpUniqueId;
          _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId);
          final boolean _tmpServerConfirmed;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfServerConfirmed));
          // Any non-zero stored value reads as true, for example 1 or 2. Only 0 reads as false.
          _tmpServerConfirmed = _tmp != 0;
          final boolean _tmpUploaded;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUploaded));
          _tmpUploaded = _tmp_1 != 0;
          // The argument order must match PhotoDB's ten-value constructor, from puId through
          // uploaded.
          _item = new PhotoDB(_tmpPuId,_tmpPuInternal,_tmpIsInsured,_tmpName,_tmpPhotoName,_tmpCount,_tmpUri,_tmpUniqueId,_tmpServerConfirmed,_tmpUploaded);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a getter
        // throws.
        _stmt.close();
      }
    });
  }

  // Looks up a row by photoName alone. With several matches it returns the first row SQLite steps
  // to, and with none it returns null, so callers have to handle null.
  @Override
  public PhotoDB getPhotoByName(final String photoName) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM photo WHERE photoName = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, photoName);
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puInternal");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPhotoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photoName");
        final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "count");
        final int _columnIndexOfUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uri");
        final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "UniqueId");
        final int _columnIndexOfServerConfirmed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverConfirmed");
        final int _columnIndexOfUploaded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uploaded");
        final PhotoDB _result;
        // The statement steps only once, so any further matching rows are never read.
        if (_stmt.step()) {
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPuInternal;
          _tmpPuInternal = _stmt.getLong(_columnIndexOfPuInternal);
          final int _tmpIsInsured;
          _tmpIsInsured = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          final String _tmpName;
          _tmpName = _stmt.getText(_columnIndexOfName);
          final String _tmpPhotoName;
          _tmpPhotoName = _stmt.getText(_columnIndexOfPhotoName);
          final int _tmpCount;
          _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
          final String _tmpUri;
          _tmpUri = _stmt.getText(_columnIndexOfUri);
          final String _tmpUniqueId;
          _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId);
          final boolean _tmpServerConfirmed;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfServerConfirmed));
          _tmpServerConfirmed = _tmp != 0;
          final boolean _tmpUploaded;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUploaded));
          _tmpUploaded = _tmp_1 != 0;
          _result = new PhotoDB(_tmpPuId,_tmpPuInternal,_tmpIsInsured,_tmpName,_tmpPhotoName,_tmpCount,_tmpUri,_tmpUniqueId,_tmpServerConfirmed,_tmpUploaded);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns, by suspending, the largest count among the photos of one case that carry the given
  // name. Stored counts 1, 2 and 5 give 5. When the case has no photo of that name, the caller
  // gets null rather than 0.
  @Override
  public Object getHighestPhotoNumber(final int puId, final long puInternal, final int isInsured,
      final String nameOfPhoto, final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final String _sql = "SELECT MAX(count) FROM photo WHERE puId = ? AND puInternal = ? AND isInsured = ? AND name = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
        _argIndex = 4;
        _stmt.bindText(_argIndex, nameOfPhoto);
        final Integer _result;
        if (_stmt.step()) {
          // MAX over zero rows still yields one row, and that row holds NULL. Reading it with
          // getLong would give 0, so this check is what tells an empty group apart from a real
          // maximum of 0.
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = (int) (_stmt.getLong(0));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns the number of photo rows in one case across all names, not a maximum. COUNT(*) always
  // produces one row, so three photos with any names give 3, and a case with no photos gives 0.
  @Override
  public Object getHighestPhotoNumberCount(final int puId, final long puInternal,
      final int isInsured, final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(*) AS count FROM photo WHERE puId = ? AND puInternal = ? AND isInsured = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
        final Integer _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = (int) (_stmt.getLong(0));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns LiveData that runs the query once it is observed and again after each write to the
  // photo table, emitting a fresh list every time. Bindings follow the SQL order, so internalId
  // fills puInternal even though it is the third parameter.
  @Override
  public LiveData<List<PhotoDB>> getPhotosByPuidAndName(final int puId, final String name,
      final long internalId, final int isInsured) {
    // This table list tells the invalidation tracker which writes should trigger a re-query. A
    // query that reads another table would need that table listed here too.
    return __db.getInvalidationTracker().createLiveData(new String[] {"photo"}, false, (_connection) -> {
      final String _sql = "SELECT * FROM photo WHERE puId = ? AND name = ? AND puInternal = ? AND isInsured = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindText(_argIndex, name);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, internalId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, isInsured);
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puInternal");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPhotoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photoName");
        final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "count");
        final int _columnIndexOfUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uri");
        final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "UniqueId");
        final int _columnIndexOfServerConfirmed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverConfirmed");
        final int _columnIndexOfUploaded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uploaded");
        final List<PhotoDB> _result = new ArrayList<PhotoDB>();
        while (_stmt.step()) {
          final PhotoDB _item;
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPuInternal;
          _tmpPuInternal = _stmt.getLong(_columnIndexOfPuInternal);
          final int _tmpIsInsured;
          _tmpIsInsured = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          final String _tmpName;
          _tmpName = _stmt.getText(_columnIndexOfName);
          final String _tmpPhotoName;
          _tmpPhotoName = _stmt.getText(_columnIndexOfPhotoName);
          final int _tmpCount;
          _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
          final String _tmpUri;
          _tmpUri = _stmt.getText(_columnIndexOfUri);
          final String _tmpUniqueId;
          _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId);
          final boolean _tmpServerConfirmed;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfServerConfirmed));
          _tmpServerConfirmed = _tmp != 0;
          final boolean _tmpUploaded;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUploaded));
          _tmpUploaded = _tmp_1 != 0;
          _item = new PhotoDB(_tmpPuId,_tmpPuInternal,_tmpIsInsured,_tmpName,_tmpPhotoName,_tmpCount,_tmpUri,_tmpUniqueId,_tmpServerConfirmed,_tmpUploaded);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Emits one NumOfPhotos for each distinct name in a case, paired with how many rows carry that
  // name. Rows named front, front and rear give (front, 2) and (rear, 1). Names with no rows do
  // not appear.
  @Override
  public LiveData<List<NumOfPhotos>> getPhotoCountsByPuidAndInternal(final int puId,
      final long puInternal, final int isInsured) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"photo"}, false, (_connection) -> {
      final String _sql = "SELECT name, COUNT(*) as numOfPhotos FROM photo WHERE puId = ? AND puInternal = ? AND isInsured = ? GROUP BY name";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
        final List<NumOfPhotos> _result = new ArrayList<NumOfPhotos>();
        while (_stmt.step()) {
          final NumOfPhotos _item;
          final String _tmpName;
          // Columns are read by position because the query returns exactly two: index 0 is name
          // and index 1 is the numOfPhotos alias.
          _tmpName = _stmt.getText(0);
          final int _tmpNumOfPhotos;
          _tmpNumOfPhotos = (int) (_stmt.getLong(1));
          _item = new NumOfPhotos(_tmpName,_tmpNumOfPhotos);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // LiveData counting the photos one case holds under one name, re-emitted after every write to
  // photo. COUNT(*) returns a row even when nothing matches, so an empty group emits 0.
  @Override
  public LiveData<Integer> getPhotoCountByPuidAndName(final int puId, final long puInternal,
      final int isInsured, final String name) {
    return __db.getInvalidationTracker().createLiveData(new String[] {"photo"}, false, (_connection) -> {
      final String _sql = "SELECT COUNT(*) FROM photo WHERE puId = ? AND puInternal = ? AND isInsured = ? AND name = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
        _argIndex = 4;
        _stmt.bindText(_argIndex, name);
        final Integer _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = (int) (_stmt.getLong(0));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking read of every row, ordered by puId from highest to lowest. Rows that share a puId
  // have no defined order among themselves.
  @Override
  public List<PhotoDB> getAllPhotos() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM photo ORDER BY puId DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puInternal");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPhotoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photoName");
        final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "count");
        final int _columnIndexOfUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uri");
        final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "UniqueId");
        final int _columnIndexOfServerConfirmed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverConfirmed");
        final int _columnIndexOfUploaded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uploaded");
        final List<PhotoDB> _result = new ArrayList<PhotoDB>();
        while (_stmt.step()) {
          final PhotoDB _item;
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPuInternal;
          _tmpPuInternal = _stmt.getLong(_columnIndexOfPuInternal);
          final int _tmpIsInsured;
          _tmpIsInsured = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          final String _tmpName;
          _tmpName = _stmt.getText(_columnIndexOfName);
          final String _tmpPhotoName;
          _tmpPhotoName = _stmt.getText(_columnIndexOfPhotoName);
          final int _tmpCount;
          _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
          final String _tmpUri;
          _tmpUri = _stmt.getText(_columnIndexOfUri);
          final String _tmpUniqueId;
          _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId);
          final boolean _tmpServerConfirmed;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfServerConfirmed));
          _tmpServerConfirmed = _tmp != 0;
          final boolean _tmpUploaded;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUploaded));
          _tmpUploaded = _tmp_1 != 0;
          _item = new PhotoDB(_tmpPuId,_tmpPuInternal,_tmpIsInsured,_tmpName,_tmpPhotoName,_tmpCount,_tmpUri,_tmpUniqueId,_tmpServerConfirmed,_tmpUploaded);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // DISTINCT collapses repeated ids, so rows with puIds 5, 7 and 5 give [7, 5]. puInternal and
  // isInsured are ignored, so cases that differ only in those columns share one entry.
  @Override
  public List<Integer> getAllPuIds() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT DISTINCT puId FROM photo ORDER BY puId DESC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<Integer> _result = new ArrayList<Integer>();
        while (_stmt.step()) {
          final Integer _item;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _item = _tmp;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Matches on puId alone, so photos from every puInternal and isInsured combination with that
  // puId come back together, sorted by name.
  @Override
  public List<PhotoDB> getPhotosByPuId(final int puId) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM photo WHERE puId = ? ORDER BY name";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puInternal");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPhotoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photoName");
        final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "count");
        final int _columnIndexOfUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uri");
        final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "UniqueId");
        final int _columnIndexOfServerConfirmed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverConfirmed");
        final int _columnIndexOfUploaded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uploaded");
        final List<PhotoDB> _result = new ArrayList<PhotoDB>();
        while (_stmt.step()) {
          final PhotoDB _item;
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPuInternal;
          _tmpPuInternal = _stmt.getLong(_columnIndexOfPuInternal);
          final int _tmpIsInsured;
          _tmpIsInsured = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          final String _tmpName;
          _tmpName = _stmt.getText(_columnIndexOfName);
          final String _tmpPhotoName;
          _tmpPhotoName = _stmt.getText(_columnIndexOfPhotoName);
          final int _tmpCount;
          _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
          final String _tmpUri;
          _tmpUri = _stmt.getText(_columnIndexOfUri);
          final String _tmpUniqueId;
          _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId);
          final boolean _tmpServerConfirmed;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfServerConfirmed));
          _tmpServerConfirmed = _tmp != 0;
          final boolean _tmpUploaded;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUploaded));
          _tmpUploaded = _tmp_1 != 0;
          _item = new PhotoDB(_tmpPuId,_tmpPuInternal,_tmpIsInsured,_tmpName,_tmpPhotoName,_tmpCount,_tmpUri,_tmpUniqueId,_tmpServerConfirmed,_tmpUploaded);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Re-emits the total row count after every write to photo. An empty table emits 0.
  @Override
  public LiveData<Integer> getTotalCountLive() {
    return __db.getInvalidationTracker().createLiveData(new String[] {"photo"}, false, (_connection) -> {
      final String _sql = "SELECT COUNT(*) FROM photo";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = (int) (_stmt.getLong(0));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // One-shot suspending read of the same count as getTotalCountLive. COUNT(*) never yields NULL,
  // so the row is read without a null check, and 0 is the fallback if no row comes back.
  @Override
  public Object getTotalCount(final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(*) FROM photo";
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

  // Counts the photo rows of every case that the server has not confirmed yet.
  @Override
  public Object getPendingCount(final Continuation<? super Integer> $completion) {
    // Rows with serverConfirmed 0 are counted whether or not they are uploaded. The count stays up
    // until markPhotosAsServerConfirmed or markPhotosAsServerConfirmedByUniqueIds sets the flag.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(*) FROM photo WHERE serverConfirmed = 0";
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

  // Counts only the rows of the case with serverConfirmed 0. The SQL is the same as
  // getUnconfirmedPhotoCount, so both methods return the same number for the same arguments.
  @Override
  public Object getPhotoCountForCase(final int puId, final long puInternal, final int isInsured,
      final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(*) FROM photo WHERE puId = ? AND puInternal = ? AND isInsured = ? AND serverConfirmed = 0";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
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

  // Counts the rows of one case whose uploaded value is exactly 1. Every write in this class
  // stores 0 or 1, so this matches exactly the rows that read back as uploaded.
  @Override
  public Object getUploadedPhotoCount(final int puId, final long puInternal, final int isInsured,
      final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(*) FROM photo WHERE puId = ? AND puInternal = ? AND isInsured = ? AND uploaded = 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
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

  // Uses the same mapping as getAllPhotos but suspends instead of blocking and has no ORDER BY, so
  // rows arrive in whatever order SQLite scans them.
  @Override
  public Object getAllPhotosForDump(final Continuation<? super List<PhotoDB>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM photo";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puInternal");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPhotoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photoName");
        final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "count");
        final int _columnIndexOfUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uri");
        final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "UniqueId");
        final int _columnIndexOfServerConfirmed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverConfirmed");
        final int _columnIndexOfUploaded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uploaded");
        final List<PhotoDB> _result = new ArrayList<PhotoDB>();
        while (_stmt.step()) {
          final PhotoDB _item;
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPuInternal;
          _tmpPuInternal = _stmt.getLong(_columnIndexOfPuInternal);
          final int _tmpIsInsured;
          _tmpIsInsured = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          final String _tmpName;
          _tmpName = _stmt.getText(_columnIndexOfName);
          final String _tmpPhotoName;
          _tmpPhotoName = _stmt.getText(_columnIndexOfPhotoName);
          final int _tmpCount;
          _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
          final String _tmpUri;
          _tmpUri = _stmt.getText(_columnIndexOfUri);
          final String _tmpUniqueId;
          _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId);
          final boolean _tmpServerConfirmed;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfServerConfirmed));
          _tmpServerConfirmed = _tmp != 0;
          final boolean _tmpUploaded;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUploaded));
          _tmpUploaded = _tmp_1 != 0;
          _item = new PhotoDB(_tmpPuId,_tmpPuInternal,_tmpIsInsured,_tmpName,_tmpPhotoName,_tmpCount,_tmpUri,_tmpUniqueId,_tmpServerConfirmed,_tmpUploaded);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Runs the same query and mapping as getPhotosByPuid, but delivers the list through the
  // continuation instead of holding the calling thread.
  @Override
  public Object getPhotosByPuIdAndInternal(final int puId, final long puInternal,
      final int isInsured, final Continuation<? super List<PhotoDB>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM photo WHERE puId = ? AND puInternal = ? AND isInsured = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puInternal");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPhotoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photoName");
        final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "count");
        final int _columnIndexOfUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uri");
        final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "UniqueId");
        final int _columnIndexOfServerConfirmed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverConfirmed");
        final int _columnIndexOfUploaded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uploaded");
        final List<PhotoDB> _result = new ArrayList<PhotoDB>();
        while (_stmt.step()) {
          final PhotoDB _item;
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPuInternal;
          _tmpPuInternal = _stmt.getLong(_columnIndexOfPuInternal);
          final int _tmpIsInsured;
          _tmpIsInsured = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          final String _tmpName;
          _tmpName = _stmt.getText(_columnIndexOfName);
          final String _tmpPhotoName;
          _tmpPhotoName = _stmt.getText(_columnIndexOfPhotoName);
          final int _tmpCount;
          _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
          final String _tmpUri;
          _tmpUri = _stmt.getText(_columnIndexOfUri);
          final String _tmpUniqueId;
          _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId);
          final boolean _tmpServerConfirmed;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfServerConfirmed));
          _tmpServerConfirmed = _tmp != 0;
          final boolean _tmpUploaded;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUploaded));
          _tmpUploaded = _tmp_1 != 0;
          _item = new PhotoDB(_tmpPuId,_tmpPuInternal,_tmpIsInsured,_tmpName,_tmpPhotoName,_tmpCount,_tmpUri,_tmpUniqueId,_tmpServerConfirmed,_tmpUploaded);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Counts the case's rows that are still waiting for confirmation. The count drops to 0 once
  // markPhotosAsServerConfirmed has run with the same three key values.
  @Override
  public Object getUnconfirmedPhotoCount(final int puId, final long puInternal, final int isInsured,
      final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(*) FROM photo WHERE puId = ? AND puInternal = ? AND isInsured = ? AND serverConfirmed = 0";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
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

  // Blocking read of the case's rows with uploaded 0. After resetUnconfirmedPhotos, this also
  // includes rows that were uploaded but never confirmed. getUnuploadedPhotoCount counts the same
  // rows.
  @Override
  public List<PhotoDB> getUnuploadedPhotos(final int puId, final long puInternal,
      final int isInsured) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM photo WHERE puId = ? AND puInternal = ? AND isInsured = ? AND uploaded = 0";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puInternal");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfPhotoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photoName");
        final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "count");
        final int _columnIndexOfUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uri");
        final int _columnIndexOfUniqueId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "UniqueId");
        final int _columnIndexOfServerConfirmed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverConfirmed");
        final int _columnIndexOfUploaded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uploaded");
        final List<PhotoDB> _result = new ArrayList<PhotoDB>();
        while (_stmt.step()) {
          final PhotoDB _item;
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPuInternal;
          _tmpPuInternal = _stmt.getLong(_columnIndexOfPuInternal);
          final int _tmpIsInsured;
          _tmpIsInsured = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          final String _tmpName;
          _tmpName = _stmt.getText(_columnIndexOfName);
          final String _tmpPhotoName;
          _tmpPhotoName = _stmt.getText(_columnIndexOfPhotoName);
          final int _tmpCount;
          _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
          final String _tmpUri;
          _tmpUri = _stmt.getText(_columnIndexOfUri);
          final String _tmpUniqueId;
          _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId);
          final boolean _tmpServerConfirmed;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfServerConfirmed));
          _tmpServerConfirmed = _tmp != 0;
          final boolean _tmpUploaded;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUploaded));
          _tmpUploaded = _tmp_1 != 0;
          _item = new PhotoDB(_tmpPuId,_tmpPuInternal,_tmpIsInsured,_tmpName,_tmpPhotoName,_tmpCount,_tmpUri,_tmpUniqueId,_tmpServerConfirmed,_tmpUploaded);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the size of the list getUnuploadedPhotos would give for the same arguments, without
  // building PhotoDB objects; 0 when there are none.
  @Override
  public Object getUnuploadedPhotoCount(final int puId, final long puInternal, final int isInsured,
      final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final String _sql = "SELECT COUNT(*) FROM photo WHERE puId = ? AND puInternal = ? AND isInsured = ? AND uploaded = 0";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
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

  // Deletes the rows whose uri and UniqueId both match, inside a write transaction, and returns
  // how many were removed: 1 for one match, 0 when the pair matches nothing.
  @Override
  public Object deletePhotoByUri(final String uri, final String uniQueId,
      final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM photo WHERE uri = ? AND UniqueId =?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, uri);
        _argIndex = 2;
        _stmt.bindText(_argIndex, uniQueId);
        // step runs the DELETE to completion. A DELETE yields no result rows, so the boolean step
        // returns is not used.
        _stmt.step();
        // getTotalChangedRows reads SQLite's changes() on the same connection right after this
        // statement, so it reports the rows this DELETE removed.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes every photo of one case that carries the given name and returns how many went, for
  // example 3 when three such rows existed. Rows with other names in the case are kept.
  @Override
  public Object deletePhotosByPuidInternalAndName(final int puId, final long puInternal,
      final int isInsured, final String name, final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM photo WHERE puId = ? AND puInternal = ? AND isInsured = ? AND name = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
        _argIndex = 4;
        _stmt.bindText(_argIndex, name);
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets serverConfirmed on every row of the case, whatever its uploaded value. Rows that were
  // never uploaded therefore become confirmed too, and no row count is returned.
  @Override
  public Object markPhotosAsServerConfirmed(final int puId, final long puInternal,
      final int isInsured, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE photo SET serverConfirmed = 1 WHERE puId = ? AND puInternal = ? AND isInsured = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets uploaded only on the rows whose UniqueId appears in the list; all other rows keep their
  // flag. A null list throws NullPointerException at size(), before any database work.
  @Override
  public Object markPhotosAsUploaded(final List<String> uniqueIds,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE photo SET uploaded = 1 WHERE UniqueId IN (");
    final int _inputSize = uniqueIds.size();
    // One placeholder is appended for each id, so three ids produce "UniqueId IN (?,?,?)". The SQL
    // text is fixed here, before the transaction starts.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Ids are bound in list order from index 1, so the list must still hold exactly _inputSize
        // items when the lambda runs. A duplicate id fills an extra placeholder with the same
        // value.
        for (String _item : uniqueIds) {
          _stmt.bindText(_argIndex, _item);
          _argIndex++;
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Clears uploaded on the case's rows that the server has not confirmed, so they show up again in
  // getUnuploadedPhotos and getUnuploadedPhotoCount. Confirmed rows keep uploaded 1. For example,
  // with two uploaded rows of which one is confirmed, only the unconfirmed row ends with uploaded
  // 0.
  @Override
  public Object resetUnconfirmedPhotos(final int puId, final long puInternal, final int isInsured,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE photo SET uploaded = 0 WHERE puId = ? AND puInternal = ? AND isInsured = ? AND serverConfirmed = 0";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, isInsured);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Sets both flags at once for the listed ids. A row confirmed this way counts as uploaded even
  // if markPhotosAsUploaded never ran for it, and resetUnconfirmedPhotos no longer touches it.
  @Override
  public Object markPhotosAsServerConfirmedByUniqueIds(final List<String> uniqueIds,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE photo SET uploaded = 1, serverConfirmed = 1 WHERE UniqueId IN (");
    final int _inputSize = uniqueIds.size();
    // Placeholders are built and bound the same way as in markPhotosAsUploaded: one per id, filled
    // in list order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (String _item : uniqueIds) {
          _stmt.bindText(_argIndex, _item);
          _argIndex++;
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Room asks each DAO which type converters it needs. None are listed because every column maps
  // directly to an int, long, String or boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
