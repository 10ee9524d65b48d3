/*
 * Persists call-log rows in the call_logs table of a Room database and reads them back as CallLog
 * objects. Writes go through two entity adapters (a replacing insert and an id-keyed full-row
 * update) or through hand-bound UPDATE and DELETE statements. Every suspending method runs its
 * work through DBUtil.performSuspending on the shared database. Read-only queries leave the
 * transaction flag off; writes run inside a transaction. The LiveData queries are re-run by the
 * database's invalidation tracker whenever call_logs changes. Each row-reading query repeats one
 * mapping: look up all sixteen column indexes by name, then build one CallLog per result row in
 * constructor-argument order.
 */
package com.example.techcar.services.database.DaoInterfaces;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.techcar.data.database.CallLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CallLogDao_Impl implements CallLogDao {
  /**
   * Database every statement is prepared against; both suspending work and LiveData invalidation
   * go through it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the replacing INSERT used by insertCallLog; the statement binds all sixteen
   * columns in table order.
   */
  private final EntityInsertAdapter<CallLog> __insertAdapterOfCallLog;

  /**
   * Builds and binds the full-row UPDATE used by updateCallLog, matching the target row on id.
   */
  private final EntityDeleteOrUpdateAdapter<CallLog> __updateAdapterOfCallLog;

  public CallLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCallLog = new EntityInsertAdapter<CallLog>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an unsaved entity with id 0 gets a key chosen by
        // SQLite, while a nonzero id is written as given. OR REPLACE means a row whose key clashes
        // is overwritten rather than failing the insert.
        return "INSERT OR REPLACE INTO `call_logs` (`id`,`puId`,`puInternal`,`isInsured`,`phone`,`timestamp`,`latitude`,`longitude`,`userId`,`userName`,`insuranceType`,`deviceId`,`isSynced`,`callSource`,`wasConnected`,`callDurationSeconds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CallLog entity) {
        // Placeholder positions must follow the column list above exactly; swapping two binds
        // silently writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPuId());
        statement.bindLong(3, entity.getPuInternal());
        // Booleans are stored as 1 or 0, and the readers below treat any nonzero value as true.
        final int _tmp = entity.isInsured() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindText(5, entity.getPhone());
        statement.bindLong(6, entity.getTimestamp());
        statement.bindDouble(7, entity.getLatitude());
        statement.bindDouble(8, entity.getLongitude());
        statement.bindLong(9, entity.getUserId());
        statement.bindText(10, entity.getUserName());
        statement.bindText(11, entity.getInsuranceType());
        statement.bindText(12, entity.getDeviceId());
        final int _tmp_1 = entity.isSynced() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        statement.bindText(14, entity.getCallSource());
        final int _tmp_2 = entity.getWasConnected() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        statement.bindLong(16, entity.getCallDurationSeconds());
      }
    };
    this.__updateAdapterOfCallLog = new EntityDeleteOrUpdateAdapter<CallLog>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, id included, is rewritten from the entity. The row is found by the id
        // bound last, so an entity whose id matches no row changes nothing.
        return "UPDATE OR ABORT `call_logs` SET `id` = ?,`puId` = ?,`puInternal` = ?,`isInsured` = ?,`phone` = ?,`timestamp` = ?,`latitude` = ?,`longitude` = ?,`userId` = ?,`userName` = ?,`insuranceType` = ?,`deviceId` = ?,`isSynced` = ?,`callSource` = ?,`wasConnected` = ?,`callDurationSeconds` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CallLog entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPuId());
        statement.bindLong(3, entity.getPuInternal());
        final int _tmp = entity.isInsured() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindText(5, entity.getPhone());
        statement.bindLong(6, entity.getTimestamp());
        statement.bindDouble(7, entity.getLatitude());
        statement.bindDouble(8, entity.getLongitude());
        statement.bindLong(9, entity.getUserId());
        statement.bindText(10, entity.getUserName());
        statement.bindText(11, entity.getInsuranceType());
        statement.bindText(12, entity.getDeviceId());
        final int _tmp_1 = entity.isSynced() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        statement.bindText(14, entity.getCallSource());
        final int _tmp_2 = entity.getWasConnected() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        statement.bindLong(16, entity.getCallDurationSeconds());
        // Seventeenth placeholder feeds the WHERE clause; it repeats the id so the row is located
        // by the same key that is written back.
        statement.bindLong(17, entity.getId());
      }
    };
  }

  @Override
  public Object insertCallLog(final CallLog callLog, final Continuation<? super Long> $completion) {
    // Rejects a null entity before any connection or transaction is opened.
    if (callLog == null) throw new NullPointerException();
    // Flags mark this as a write (not read-only) run inside a transaction; the inserted row's id
    // is the suspending result.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Returns the rowid SQLite assigned, which is the new key when the id was sent as NULL.
      return __insertAdapterOfCallLog.insertAndReturnId(_connection, callLog);
    }, $completion);
  }

  @Override
  public Object updateCallLog(final CallLog callLog, final Continuation<? super Unit> $completion) {
    if (callLog == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Runs the UPDATE for this one entity; the number of rows it changed is not passed back to
      // the caller.
      __updateAdapterOfCallLog.handle(_connection, callLog);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public LiveData<List<CallLog>> getAllCallLogs() {
    // Newest calls come first, because rows are sorted by timestamp descending.
    final String _sql = "SELECT * FROM call_logs ORDER BY timestamp DESC";
    // Listing call_logs makes the tracker re-run this query and push a fresh list to observers
    // after any write to that table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"call_logs"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes are looked up by column name, so the mapping keeps working if SELECT * returns
        // columns in another order, and it throws if a column is missing.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puInternal");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userName");
        final int _columnIndexOfInsuranceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insuranceType");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfIsSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSynced");
        final int _columnIndexOfCallSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callSource");
        final int _columnIndexOfWasConnected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wasConnected");
        final int _columnIndexOfCallDurationSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callDurationSeconds");
        final List<CallLog> _result = new ArrayList<CallLog>();
        // Each step advances to the next row; with no matching rows the loop never runs and an
        // empty list is returned.
        while (_stmt.step()) {
          final CallLog _item;
          final int _tmpId;
          // Integer columns read into int fields are narrowed from long. Values outside the int
          // range keep only their low 32 bits, for example 4294967297 becomes 1.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPuInternal;
          _tmpPuInternal = _stmt.getLong(_columnIndexOfPuInternal);
          final boolean _tmpIsInsured;
          final int _tmp;
          // A stored 1 reads back as true, a 0 as false, and any other nonzero value such as 2
          // also reads as true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          _tmpIsInsured = _tmp != 0;
          final String _tmpPhone;
          _tmpPhone = _stmt.getText(_columnIndexOfPhone);
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final int _tmpUserId;
          _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          final String _tmpUserName;
          _tmpUserName = _stmt.getText(_columnIndexOfUserName);
          final String _tmpInsuranceType;
          _tmpInsuranceType = _stmt.getText(_columnIndexOfInsuranceType);
          final String _tmpDeviceId;
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          final boolean _tmpIsSynced;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSynced));
          _tmpIsSynced = _tmp_1 != 0;
          final String _tmpCallSource;
          _tmpCallSource = _stmt.getText(_columnIndexOfCallSource);
          final boolean _tmpWasConnected;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfWasConnected));
          _tmpWasConnected = _tmp_2 != 0;
          final int _tmpCallDurationSeconds;
          _tmpCallDurationSeconds = (int) (_stmt.getLong(_columnIndexOfCallDurationSeconds));
          _item = new CallLog(_tmpId,_tmpPuId,_tmpPuInternal,_tmpIsInsured,_tmpPhone,_tmpTimestamp,_tmpLatitude,_tmpLongitude,_tmpUserId,_tmpUserName,_tmpInsuranceType,_tmpDeviceId,_tmpIsSynced,_tmpCallSource,_tmpWasConnected,_tmpCallDurationSeconds);
          _result.add(_item);
        }
        // The list is built fresh on each run, so every LiveData emission carries a new list.
        return _result;
      } finally {
        // Closing in finally frees the statement even when a column lookup or the row mapping
        // throws.
        _stmt.close();
      }
    });
  }

  @Override
  public Object getUnsyncedCallLogs(final Continuation<? super List<CallLog>> $completion) {
    // Unsynced rows come back oldest first, so a caller working through the list handles calls in
    // the order they were logged.
    final String _sql = "SELECT * FROM call_logs WHERE isSynced = 0 ORDER BY timestamp ASC";
    // Runs as a read-only operation with no transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puInternal");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userName");
        final int _columnIndexOfInsuranceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insuranceType");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfIsSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSynced");
        final int _columnIndexOfCallSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callSource");
        final int _columnIndexOfWasConnected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wasConnected");
        final int _columnIndexOfCallDurationSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callDurationSeconds");
        final List<CallLog> _result = new ArrayList<CallLog>();
        while (_stmt.step()) {
          final CallLog _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPuInternal;
          _tmpPuInternal = _stmt.getLong(_columnIndexOfPuInternal);
          final boolean _tmpIsInsured;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          _tmpIsInsured = _tmp != 0;
          final String _tmpPhone;
          _tmpPhone = _stmt.getText(_columnIndexOfPhone);
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final int _tmpUserId;
          _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          final String _tmpUserName;
          _tmpUserName = _stmt.getText(_columnIndexOfUserName);
          final String _tmpInsuranceType;
          _tmpInsuranceType = _stmt.getText(_columnIndexOfInsuranceType);
          final String _tmpDeviceId;
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          final boolean _tmpIsSynced;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSynced));
          _tmpIsSynced = _tmp_1 != 0;
          final String _tmpCallSource;
          _tmpCallSource = _stmt.getText(_columnIndexOfCallSource);
          final boolean _tmpWasConnected;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfWasConnected));
          _tmpWasConnected = _tmp_2 != 0;
          final int _tmpCallDurationSeconds;
          _tmpCallDurationSeconds = (int) (_stmt.getLong(_columnIndexOfCallDurationSeconds));
          _item = new CallLog(_tmpId,_tmpPuId,_tmpPuInternal,_tmpIsInsured,_tmpPhone,_tmpTimestamp,_tmpLatitude,_tmpLongitude,_tmpUserId,_tmpUserName,_tmpInsuranceType,_tmpDeviceId,_tmpIsSynced,_tmpCallSource,_tmpWasConnected,_tmpCallDurationSeconds);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public LiveData<List<CallLog>> getCallLogsByPuId(final int puId) {
    // Same mapping as the full list, restricted to a single puId and sorted newest first.
    final String _sql = "SELECT * FROM call_logs WHERE puId = ? ORDER BY timestamp DESC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"call_logs"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // puId fills the only placeholder; the LiveData re-runs with this same value each time
        // call_logs changes.
        _stmt.bindLong(_argIndex, puId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puInternal");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userName");
        final int _columnIndexOfInsuranceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insuranceType");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfIsSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSynced");
        final int _columnIndexOfCallSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callSource");
        final int _columnIndexOfWasConnected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wasConnected");
        final int _columnIndexOfCallDurationSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callDurationSeconds");
        final List<CallLog> _result = new ArrayList<CallLog>();
        while (_stmt.step()) {
          final CallLog _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPuInternal;
          _tmpPuInternal = _stmt.getLong(_columnIndexOfPuInternal);
          final boolean _tmpIsInsured;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          _tmpIsInsured = _tmp != 0;
          final String _tmpPhone;
          _tmpPhone = _stmt.getText(_columnIndexOfPhone);
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final int _tmpUserId;
          _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          final String _tmpUserName;
          _tmpUserName = _stmt.getText(_columnIndexOfUserName);
          final String _tmpInsuranceType;
          _tmpInsuranceType = _stmt.getText(_columnIndexOfInsuranceType);
          final String _tmpDeviceId;
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          final boolean _tmpIsSynced;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSynced));
          _tmpIsSynced = _tmp_1 != 0;
          final String _tmpCallSource;
          _tmpCallSource = _stmt.getText(_columnIndexOfCallSource);
          final boolean _tmpWasConnected;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfWasConnected));
          _tmpWasConnected = _tmp_2 != 0;
          final int _tmpCallDurationSeconds;
          _tmpCallDurationSeconds = (int) (_stmt.getLong(_columnIndexOfCallDurationSeconds));
          _item = new CallLog(_tmpId,_tmpPuId,_tmpPuInternal,_tmpIsInsured,_tmpPhone,_tmpTimestamp,_tmpLatitude,_tmpLongitude,_tmpUserId,_tmpUserName,_tmpInsuranceType,_tmpDeviceId,_tmpIsSynced,_tmpCallSource,_tmpWasConnected,_tmpCallDurationSeconds);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getOldSyncedCallLogs(final long olderThan,
      final Continuation<? super List<CallLog>> $completion) {
    // The comparison is strict: with olderThan = 1000, a synced row stamped 999 is returned and
    // one stamped 1000 is not. No ORDER BY is given, so row order is not fixed.
    final String _sql = "SELECT * FROM call_logs WHERE timestamp < ? AND isSynced = 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, olderThan);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puInternal");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userName");
        final int _columnIndexOfInsuranceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insuranceType");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfIsSynced = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSynced");
        final int _columnIndexOfCallSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callSource");
        final int _columnIndexOfWasConnected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wasConnected");
        final int _columnIndexOfCallDurationSeconds = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callDurationSeconds");
        final List<CallLog> _result = new ArrayList<CallLog>();
        while (_stmt.step()) {
          final CallLog _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPuInternal;
          _tmpPuInternal = _stmt.getLong(_columnIndexOfPuInternal);
          final boolean _tmpIsInsured;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          _tmpIsInsured = _tmp != 0;
          final String _tmpPhone;
          _tmpPhone = _stmt.getText(_columnIndexOfPhone);
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final int _tmpUserId;
          _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          final String _tmpUserName;
          _tmpUserName = _stmt.getText(_columnIndexOfUserName);
          final String _tmpInsuranceType;
          _tmpInsuranceType = _stmt.getText(_columnIndexOfInsuranceType);
          final String _tmpDeviceId;
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          final boolean _tmpIsSynced;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSynced));
          _tmpIsSynced = _tmp_1 != 0;
          final String _tmpCallSource;
          _tmpCallSource = _stmt.getText(_columnIndexOfCallSource);
          final boolean _tmpWasConnected;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfWasConnected));
          _tmpWasConnected = _tmp_2 != 0;
          final int _tmpCallDurationSeconds;
          _tmpCallDurationSeconds = (int) (_stmt.getLong(_columnIndexOfCallDurationSeconds));
          _item = new CallLog(_tmpId,_tmpPuId,_tmpPuInternal,_tmpIsInsured,_tmpPhone,_tmpTimestamp,_tmpLatitude,_tmpLongitude,_tmpUserId,_tmpUserName,_tmpInsuranceType,_tmpDeviceId,_tmpIsSynced,_tmpCallSource,_tmpWasConnected,_tmpCallDurationSeconds);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getCallLogCount(final Continuation<? super Integer> $completion) {
    // COUNT(*) yields exactly one row even on an empty table, with value 0 in that case.
    final String _sql = "SELECT COUNT(*) FROM call_logs";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // If no row came back the result falls to 0, so callers always receive a number.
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
  public LiveData<Integer> getCallLogCountLive() {
    final String _sql = "SELECT COUNT(*) FROM call_logs";
    return __db.getInvalidationTracker().createLiveData(new String[] {"call_logs"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          // Unlike the suspending count, this reader maps a NULL value or a missing row to null
          // rather than 0, so observers must handle a null value.
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object markAsSynced(final int id, final Continuation<? super Unit> $completion) {
    // Flips only the sync flag of one row; an id that matches no row leaves the table unchanged
    // without error.
    final String _sql = "UPDATE call_logs SET isSynced = 1 WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // A single step executes the UPDATE; no rows are read back.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object updateCallState(final int id, final boolean wasConnected,
      final int durationSeconds, final Continuation<? super Unit> $completion) {
    final String _sql = "UPDATE call_logs SET wasConnected = ?, callDurationSeconds = ? WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding order follows the placeholders: for wasConnected true, durationSeconds 42 and id
        // 7, the statement receives 1, 42 and 7.
        final int _tmp = wasConnected ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, durationSeconds);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteCallLog(final int id, final Continuation<? super Unit> $completion) {
    // Removes at most one row, because rows are keyed by id; a missing id is a no-op.
    final String _sql = "DELETE FROM call_logs WHERE id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteSyncedCallLogs(final Continuation<? super Unit> $completion) {
    // Removes every synced row regardless of age, while unsynced rows are kept.
    final String _sql = "DELETE FROM call_logs WHERE isSynced = 1";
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

  @Override
  public Object deleteOldSyncedCallLogs(final long olderThan,
      final Continuation<? super Unit> $completion) {
    // Uses the same strict timestamp test and synced filter as getOldSyncedCallLogs, so with the
    // same cutoff it deletes exactly the rows that method returns.
    final String _sql = "DELETE FROM call_logs WHERE timestamp < ? AND isSynced = 1";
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps directly to a long, int, double, boolean or String, so no
    // type converters are required.
    return Collections.emptyList();
  }
}
