/*
 * Stores and reads VehicleDocument rows in the vehicle_documents table of a Room database,
 * offering each operation as a Kotlin suspend call or, for one live query, a Flow. The suspend
 * reads ask DBUtil for a read-only connection outside a transaction, while writes run on a
 * writable connection inside one. The same row-to-object mapping is repeated in getByType,
 * getByTypeSync and getAll, so a column added to the entity must be added to all three and to the
 * insert binding. replaceByType delegates to the interface's default method, wrapped in one
 * transaction.
 */
package com.example.techcar.services.database.DaoInterfaces;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.techcar.data.database.VehicleDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDocumentDao_Impl implements VehicleDocumentDao {
  // Shared database handle; every query method borrows its connections through this instance, so
  // all of them see the same tables and transactions.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insertAll, which holds the SQL text and the
  // binding of one entity's fields to its placeholders.
  private final EntityInsertAdapter<VehicleDocument> __insertAdapterOfVehicleDocument;

  public VehicleDocumentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfVehicleDocument = new EntityInsertAdapter<VehicleDocument>() {
      @Override
      protected @NonNull String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an id of 0 is never written as a literal 0,
        // while any other id goes in as given; OR REPLACE makes SQLite delete any row that
        // conflicts on a unique constraint before inserting the new one.
        return "INSERT OR REPLACE INTO `vehicle_documents` (`id`,`documentType`,`apiId`,`poradie`,`mandatory`,`moznosti`,`name`,`nameFile`,`rozsah`,`version`,`lastUpdated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final VehicleDocument entity) {
        // Placeholder indices 1 to 11 must follow the column order in createQuery exactly;
        // reordering either side silently stores values in the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getDocumentType());
        statement.bindLong(3, entity.getApiId());
        statement.bindLong(4, entity.getPoradie());
        // Nullable fields bind SQL NULL instead of calling the typed binder, so a null mandatory,
        // moznosti, name, nameFile or rozsah is stored as NULL and reads back as null.
        if (entity.getMandatory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getMandatory());
        }
        if (entity.getMoznosti() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getMoznosti());
        }
        if (entity.getName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getName());
        }
        if (entity.getNameFile() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getNameFile());
        }
        if (entity.getRozsah() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getRozsah());
        }
        statement.bindLong(10, entity.getVersion());
        statement.bindLong(11, entity.getLastUpdated());
      }
    };
  }

  @Override
  public Object insertAll(final List<VehicleDocument> documents,
      final Continuation<? super Unit> $completion) {
    // A null list is rejected before any database work starts, so no connection or transaction is
    // opened for it.
    if (documents == null) throw new NullPointerException();
    // The flags request a writable connection inside a transaction, so a batch is stored all or
    // nothing: if one row fails, none of the list is kept.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The adapter reuses one prepared statement for each entity in the list; an empty list runs
      // the transaction and inserts nothing.
      __insertAdapterOfVehicleDocument.insert(_connection, documents);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object replaceByType(final String type, final List<VehicleDocument> documents,
      final Continuation<? super Unit> $completion) {
    // The default body in VehicleDocumentDao runs inside one transaction, so all of its steps
    // commit together or are rolled back together if any step throws.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> VehicleDocumentDao.super.replaceByType(type, documents, __cont), $completion);
  }

  @Override
  public Flow<List<VehicleDocument>> getByType(final String type) {
    final String _sql = "SELECT * FROM vehicle_documents WHERE documentType = ? ORDER BY poradie ASC";
    // The flow runs this query once when collected and again whenever Room marks vehicle_documents
    // as changed, emitting a fresh list each time.
    return FlowUtil.createFlow(__db, false, new String[] {"vehicle_documents"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // The type is bound as a parameter, never pasted into the SQL, so any text is matched
        // literally against documentType.
        _stmt.bindText(_argIndex, type);
        // Columns are looked up by name because SELECT * gives no fixed order; a missing column
        // throws here rather than mapping wrong data.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDocumentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "documentType");
        final int _columnIndexOfApiId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apiId");
        final int _columnIndexOfPoradie = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "poradie");
        final int _columnIndexOfMandatory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mandatory");
        final int _columnIndexOfMoznosti = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moznosti");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNameFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameFile");
        final int _columnIndexOfRozsah = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rozsah");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final int _columnIndexOfLastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdated");
        final List<VehicleDocument> _result = new ArrayList<VehicleDocument>();
        while (_stmt.step()) {
          final VehicleDocument _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpDocumentType;
          _tmpDocumentType = _stmt.getText(_columnIndexOfDocumentType);
          final int _tmpApiId;
          // Narrowing to int keeps only the low 32 bits, so a stored value outside the int range
          // would not read back unchanged.
          _tmpApiId = (int) (_stmt.getLong(_columnIndexOfApiId));
          final int _tmpPoradie;
          _tmpPoradie = (int) (_stmt.getLong(_columnIndexOfPoradie));
          final Integer _tmpMandatory;
          // isNull must be checked first, because getLong on a NULL column yields 0 and would hide
          // the difference between 0 and no value.
          if (_stmt.isNull(_columnIndexOfMandatory)) {
            _tmpMandatory = null;
          } else {
            _tmpMandatory = (int) (_stmt.getLong(_columnIndexOfMandatory));
          }
          final String _tmpMoznosti;
          if (_stmt.isNull(_columnIndexOfMoznosti)) {
            _tmpMoznosti = null;
          } else {
            _tmpMoznosti = _stmt.getText(_columnIndexOfMoznosti);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpNameFile;
          if (_stmt.isNull(_columnIndexOfNameFile)) {
            _tmpNameFile = null;
          } else {
            _tmpNameFile = _stmt.getText(_columnIndexOfNameFile);
          }
          final String _tmpRozsah;
          if (_stmt.isNull(_columnIndexOfRozsah)) {
            _tmpRozsah = null;
          } else {
            _tmpRozsah = _stmt.getText(_columnIndexOfRozsah);
          }
          final long _tmpVersion;
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion);
          final long _tmpLastUpdated;
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated);
          _item = new VehicleDocument(_tmpId,_tmpDocumentType,_tmpApiId,_tmpPoradie,_tmpMandatory,_tmpMoznosti,_tmpName,_tmpNameFile,_tmpRozsah,_tmpVersion,_tmpLastUpdated);
          _result.add(_item);
        }
        // Rows come back sorted by poradie within the one type; no match gives an empty list, not
        // null.
        return _result;
      } finally {
        // Closing in finally frees the statement even when a column lookup or a read throws.
        _stmt.close();
      }
    });
  }

  @Override
  public Object getByTypeSync(final String type,
      final Continuation<? super List<VehicleDocument>> $completion) {
    final String _sql = "SELECT * FROM vehicle_documents WHERE documentType = ? ORDER BY poradie ASC";
    // Same query and mapping as getByType, but run once on a read-only connection and returned as
    // a single list instead of a stream.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindText(_argIndex, type);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDocumentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "documentType");
        final int _columnIndexOfApiId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apiId");
        final int _columnIndexOfPoradie = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "poradie");
        final int _columnIndexOfMandatory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mandatory");
        final int _columnIndexOfMoznosti = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moznosti");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNameFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameFile");
        final int _columnIndexOfRozsah = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rozsah");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final int _columnIndexOfLastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdated");
        final List<VehicleDocument> _result = new ArrayList<VehicleDocument>();
        while (_stmt.step()) {
          final VehicleDocument _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpDocumentType;
          _tmpDocumentType = _stmt.getText(_columnIndexOfDocumentType);
          final int _tmpApiId;
          _tmpApiId = (int) (_stmt.getLong(_columnIndexOfApiId));
          final int _tmpPoradie;
          _tmpPoradie = (int) (_stmt.getLong(_columnIndexOfPoradie));
          final Integer _tmpMandatory;
          if (_stmt.isNull(_columnIndexOfMandatory)) {
            _tmpMandatory = null;
          } else {
            _tmpMandatory = (int) (_stmt.getLong(_columnIndexOfMandatory));
          }
          final String _tmpMoznosti;
          if (_stmt.isNull(_columnIndexOfMoznosti)) {
            _tmpMoznosti = null;
          } else {
            _tmpMoznosti = _stmt.getText(_columnIndexOfMoznosti);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpNameFile;
          if (_stmt.isNull(_columnIndexOfNameFile)) {
            _tmpNameFile = null;
          } else {
            _tmpNameFile = _stmt.getText(_columnIndexOfNameFile);
          }
          final String _tmpRozsah;
          if (_stmt.isNull(_columnIndexOfRozsah)) {
            _tmpRozsah = null;
          } else {
            _tmpRozsah = _stmt.getText(_columnIndexOfRozsah);
          }
          final long _tmpVersion;
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion);
          final long _tmpLastUpdated;
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated);
          _item = new VehicleDocument(_tmpId,_tmpDocumentType,_tmpApiId,_tmpPoradie,_tmpMandatory,_tmpMoznosti,_tmpName,_tmpNameFile,_tmpRozsah,_tmpVersion,_tmpLastUpdated);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getLastUpdateTime(final String type, final Continuation<? super Long> $completion) {
    // MAX over no matching rows still returns one row holding NULL, so a type with no documents
    // yields null rather than 0.
    final String _sql = "SELECT MAX(lastUpdated) FROM vehicle_documents WHERE documentType = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindText(_argIndex, type);
        final Long _result;
        // A row found with NULL and no row at all both end as null, so callers see one value for a
        // type with no data.
        if (_stmt.step()) {
          final Long _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(0);
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getCountByType(final String type, final Continuation<? super Integer> $completion) {
    // COUNT(*) returns one row even with no matches, e.g. 0 for an unknown type, so the result is
    // never null.
    final String _sql = "SELECT COUNT(*) FROM vehicle_documents WHERE documentType = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindText(_argIndex, type);
        final Integer _result;
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          // Falls back to 0 so the boxed result stays non-null on this path as well.
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<VehicleDocument>> $completion) {
    // ASC applies to poradie; documentType also sorts ascending by default, so rows are grouped by
    // type and ordered by poradie within each group.
    final String _sql = "SELECT * FROM vehicle_documents ORDER BY documentType, poradie ASC";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDocumentType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "documentType");
        final int _columnIndexOfApiId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "apiId");
        final int _columnIndexOfPoradie = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "poradie");
        final int _columnIndexOfMandatory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mandatory");
        final int _columnIndexOfMoznosti = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "moznosti");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
        final int _columnIndexOfNameFile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nameFile");
        final int _columnIndexOfRozsah = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rozsah");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final int _columnIndexOfLastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdated");
        final List<VehicleDocument> _result = new ArrayList<VehicleDocument>();
        while (_stmt.step()) {
          final VehicleDocument _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          final String _tmpDocumentType;
          _tmpDocumentType = _stmt.getText(_columnIndexOfDocumentType);
          final int _tmpApiId;
          _tmpApiId = (int) (_stmt.getLong(_columnIndexOfApiId));
          final int _tmpPoradie;
          _tmpPoradie = (int) (_stmt.getLong(_columnIndexOfPoradie));
          final Integer _tmpMandatory;
          if (_stmt.isNull(_columnIndexOfMandatory)) {
            _tmpMandatory = null;
          } else {
            _tmpMandatory = (int) (_stmt.getLong(_columnIndexOfMandatory));
          }
          final String _tmpMoznosti;
          if (_stmt.isNull(_columnIndexOfMoznosti)) {
            _tmpMoznosti = null;
          } else {
            _tmpMoznosti = _stmt.getText(_columnIndexOfMoznosti);
          }
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          final String _tmpNameFile;
          if (_stmt.isNull(_columnIndexOfNameFile)) {
            _tmpNameFile = null;
          } else {
            _tmpNameFile = _stmt.getText(_columnIndexOfNameFile);
          }
          final String _tmpRozsah;
          if (_stmt.isNull(_columnIndexOfRozsah)) {
            _tmpRozsah = null;
          } else {
            _tmpRozsah = _stmt.getText(_columnIndexOfRozsah);
          }
          final long _tmpVersion;
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion);
          final long _tmpLastUpdated;
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated);
          _item = new VehicleDocument(_tmpId,_tmpDocumentType,_tmpApiId,_tmpPoradie,_tmpMandatory,_tmpMoznosti,_tmpName,_tmpNameFile,_tmpRozsah,_tmpVersion,_tmpLastUpdated);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getOldestUpdateTime(final Continuation<? super Long> $completion) {
    // Rows with lastUpdated of 0 or below are skipped; e.g. values 0, 500 and 300 give 300, and a
    // table holding only 0 gives null.
    final String _sql = "SELECT MIN(lastUpdated) FROM vehicle_documents WHERE lastUpdated > 0";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Long _result;
        if (_stmt.step()) {
          final Long _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(0);
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getVersionByType(final String type, final Continuation<? super Long> $completion) {
    // Without ORDER BY, LIMIT 1 returns whichever matching row SQLite reads first, so the value is
    // fixed only when every row of the type holds the same version; no match gives null.
    final String _sql = "SELECT version FROM vehicle_documents WHERE documentType = ? LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindText(_argIndex, type);
        final Long _result;
        if (_stmt.step()) {
          final Long _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(0);
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getAllVersions(
      final Continuation<? super List<DocumentTypeVersion>> $completion) {
    // DISTINCT yields one pair per type and version combination; e.g. rows (A,3), (A,3), (B,5)
    // give [(A,3), (B,5)], and a type holding two versions appears twice.
    final String _sql = "SELECT DISTINCT documentType, version FROM vehicle_documents";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<DocumentTypeVersion> _result = new ArrayList<DocumentTypeVersion>();
        while (_stmt.step()) {
          final DocumentTypeVersion _item;
          final String _tmpDocumentType;
          // Positional reads 0 and 1 rely on the SELECT listing documentType before version.
          _tmpDocumentType = _stmt.getText(0);
          final long _tmpVersion;
          _tmpVersion = _stmt.getLong(1);
          _item = new DocumentTypeVersion(_tmpDocumentType,_tmpVersion);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteByType(final String type, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM vehicle_documents WHERE documentType = ?";
    // Runs on a writable connection inside a transaction; deleting a type that has no rows changes
    // nothing and does not throw.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindText(_argIndex, type);
        // A single step runs the DELETE to completion; the statement produces no rows to read.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM vehicle_documents";
    // Removes every row of every type in one transaction.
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps directly to a long, an int or a
    // string.
    return Collections.emptyList();
  }
}
