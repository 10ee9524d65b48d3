package com.example.techcar.services.database.DaoInterfaces;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.techcar.data.database.InsuranceEvent;
import com.example.techcar.services.config.InsuranceStatus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation over the insurance_events table. Every query opens its statement inside
 * a DBUtil callback and closes it in a finally block, so the statement is released even when
 * binding or stepping throws.
 */
public final class InsuranceEventDao_Impl implements InsuranceEventDao {
private final RoomDatabase __db;

@NonNull
@Override
public Object getFailedCount(@NonNull final Continuation<? super Integer> $completion) {
  // Counts only rows whose status_send is exactly 4. Rows with a NULL status_send are not counted.
  final String _sql = "SELECT COUNT(*) FROM insurance_events WHERE status_send = 4";
  // The arguments request a read-only connection with no transaction, which suits a single SELECT.
  return DBUtil.performSuspending(__db, true, false, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final Integer _result;
      // COUNT(*) always returns one row. The fallback to 0 only applies if no row comes back at
      // all.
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

@NonNull
@Override
public Object getAllCasesForHeartbeat(
    @NonNull final Continuation<? super List<InsuranceEvent>> $completion) {
  // All rows are returned, whatever their ownership status, with the highest puId first.
  final String _sql = "SELECT * FROM insurance_events ORDER BY puId DESC";
  return DBUtil.performSuspending(__db, true, false, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Column positions are looked up by name once, before the loop. A renamed or dropped column
      // throws here instead of returning misread values.
      final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
      final int _columnIndexOfPuInternal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pu_internal");
      final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
      final int _columnIndexOfInsuranceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insuranceType");
      final int _columnIndexOfPuInsuranceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pu_insurance_id");
      final int _columnIndexOfDateTimeInspection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTimeInspection");
      final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
      final int _columnIndexOfCityZip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city_zip");
      final int _columnIndexOfCityStret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city_stret");
      final int _columnIndexOfInsuranceStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insuranceStatus");
      final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
      final int _columnIndexOfLongtitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longtitude");
      final int _columnIndexOfStatusSend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status_send");
      final int _columnIndexOfCreatedDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdDateTime");
      final int _columnIndexOfPhone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "phone");
      final int _columnIndexOfInsuranceName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insuranceName");
      final int _columnIndexOfClaimId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "claimId");
      final int _columnIndexOfInsuredCompany = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insuredCompany");
      final int _columnIndexOfInsuredSurname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insuredSurname");
      final int _columnIndexOfClaimantCompany = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "claimantCompany");
      final int _columnIndexOfClaimantSurname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "claimantSurname");
      final int _columnIndexOfOwnershipStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ownershipStatus");
      final int _columnIndexOfReassignedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reassignedAt");
      final int _columnIndexOfAutoRetryCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autoRetryCount");
      final List<InsuranceEvent> _result = new ArrayList<InsuranceEvent>();
      while (_stmt.step()) {
        final InsuranceEvent _item;
        final int _tmpPuId;
        // The stored 64-bit value is narrowed to int. Values outside the int range wrap around.
        _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
        final long _tmpPu_internal;
        _tmpPu_internal = _stmt.getLong(_columnIndexOfPuInternal);
        final boolean _tmpIsInsured;
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfIsInsured));
        // Any nonzero stored value counts as insured, not only 1.
        _tmpIsInsured = _tmp != 0;
        final String _tmpInsuranceType;
        // No null check is done on this column, unlike the nullable columns below, so the entity
        // field is expected to be non-null.
        _tmpInsuranceType = _stmt.getText(_columnIndexOfInsuranceType);
        final Integer _tmpPu_insurance_id;
        // Nullable integer columns are checked before reading, because getLong would return 0 for
        // NULL and lose the difference between 0 and NULL.
        if (_stmt.isNull(_columnIndexOfPuInsuranceId)) {
          _tmpPu_insurance_id = null;
        } else {
          _tmpPu_insurance_id = (int) (_stmt.getLong(_columnIndexOfPuInsuranceId));
        }
        final String _tmpDateTimeInspection;
        _tmpDateTimeInspection = _stmt.getText(_columnIndexOfDateTimeInspection);
        final String _tmpCity;
        if (_stmt.isNull(_columnIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _stmt.getText(_columnIndexOfCity);
        }
        final String _tmpCity_zip;
        if (_stmt.isNull(_columnIndexOfCityZip)) {
          _tmpCity_zip = null;
        } else {
          _tmpCity_zip = _stmt.getText(_columnIndexOfCityZip);
        }
        final String _tmpCity_stret;
        if (_stmt.isNull(_columnIndexOfCityStret)) {
          _tmpCity_stret = null;
        } else {
          _tmpCity_stret = _stmt.getText(_columnIndexOfCityStret);
        }
        final InsuranceStatus _tmpInsuranceStatus;
        final String _tmp_1;
        _tmp_1 = _stmt.getText(_columnIndexOfInsuranceStatus);
        // The stored text is converted to the enum by the class's string-to-enum helper.
        _tmpInsuranceStatus = __InsuranceStatus_stringToEnum(_tmp_1);
        final double _tmpLatitude;
        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
        final double _tmpLongtitude;
        _tmpLongtitude = _stmt.getDouble(_columnIndexOfLongtitude);
        final Integer _tmpStatus_send;
        if (_stmt.isNull(_columnIndexOfStatusSend)) {
          _tmpStatus_send = null;
        } else {
          _tmpStatus_send = (int) (_stmt.getLong(_columnIndexOfStatusSend));
        }
        final String _tmpCreatedDateTime;
        _tmpCreatedDateTime = _stmt.getText(_columnIndexOfCreatedDateTime);
        final String _tmpPhone;
        if (_stmt.isNull(_columnIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _stmt.getText(_columnIndexOfPhone);
        }
        final String _tmpInsuranceName;
        if (_stmt.isNull(_columnIndexOfInsuranceName)) {
          _tmpInsuranceName = null;
        } else {
          _tmpInsuranceName = _stmt.getText(_columnIndexOfInsuranceName);
        }
        final String _tmpClaimId;
        _tmpClaimId = _stmt.getText(_columnIndexOfClaimId);
        final String _tmpInsuredCompany;
        if (_stmt.isNull(_columnIndexOfInsuredCompany)) {
          _tmpInsuredCompany = null;
        } else {
          _tmpInsuredCompany = _stmt.getText(_columnIndexOfInsuredCompany);
        }
        final String _tmpInsuredSurname;
        if (_stmt.isNull(_columnIndexOfInsuredSurname)) {
          _tmpInsuredSurname = null;
        } else {
          _tmpInsuredSurname = _stmt.getText(_columnIndexOfInsuredSurname);
        }
        final String _tmpClaimantCompany;
        if (_stmt.isNull(_columnIndexOfClaimantCompany)) {
          _tmpClaimantCompany = null;
        } else {
          _tmpClaimantCompany = _stmt.getText(_columnIndexOfClaimantCompany);
        }
        final String _tmpClaimantSurname;
        if (_stmt.isNull(_columnIndexOfClaimantSurname)) {
          _tmpClaimantSurname = null;
        } else {
          _tmpClaimantSurname = _stmt.getText(_columnIndexOfClaimantSurname);
        }
        final String _tmpOwnershipStatus;
        _tmpOwnershipStatus = _stmt.getText(_columnIndexOfOwnershipStatus);
        // A NULL reassignedAt marks a row that is not currently reassigned; see the reactivate
        // queries.
        final Long _tmpReassignedAt;
        if (_stmt.isNull(_columnIndexOfReassignedAt)) {
          _tmpReassignedAt = null;
        } else {
          _tmpReassignedAt = _stmt.getLong(_columnIndexOfReassignedAt);
        }
        final int _tmpAutoRetryCount;
        _tmpAutoRetryCount = (int) (_stmt.getLong(_columnIndexOfAutoRetryCount));
        // The constructor arguments follow the InsuranceEvent constructor order, not the order of
        // the columns in the table.
        _item = new InsuranceEvent(_tmpPuId,_tmpPu_internal,_tmpIsInsured,_tmpInsuranceType,_tmpPu_insurance_id,_tmpDateTimeInspection,_tmpCity,_tmpCity_zip,_tmpCity_stret,_tmpInsuranceStatus,_tmpLatitude,_tmpLongtitude,_tmpStatus_send,_tmpCreatedDateTime,_tmpPhone,_tmpInsuranceName,_tmpClaimId,_tmpInsuredCompany,_tmpInsuredSurname,_tmpClaimantCompany,_tmpClaimantSurname,_tmpOwnershipStatus,_tmpReassignedAt,_tmpAutoRetryCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }, $completion);
}

@NonNull
@Override
public Object getCaseCountsByType(
    @NonNull final Continuation<? super List<TypeCountTuple>> $completion) {
  // Only 'active' rows are counted, so a type whose rows are all reassigned does not appear in the
  // result at all.
  final String _sql = "SELECT insuranceType, COUNT(*) as count FROM insurance_events WHERE ownershipStatus = 'active' GROUP BY insuranceType";
  return DBUtil.performSuspending(__db, true, false, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final List<TypeCountTuple> _result = new ArrayList<TypeCountTuple>();
      while (_stmt.step()) {
        final TypeCountTuple _item;
        final String _tmpInsuranceType;
        _tmpInsuranceType = _stmt.getText(0);
        final int _tmpCount;
        _tmpCount = (int) (_stmt.getLong(1));
        _item = new TypeCountTuple(_tmpInsuranceType,_tmpCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }, $completion);
}

@NonNull
@Override
public Object getCaseCountsByStatus(
    @NonNull final Continuation<? super List<StatusCountTuple>> $completion) {
  // Like the count by type, this only counts 'active' rows, and the status is returned as raw text
  // rather than converted to the enum.
  final String _sql = "SELECT insuranceStatus, COUNT(*) as count FROM insurance_events WHERE ownershipStatus = 'active' GROUP BY insuranceStatus";
  return DBUtil.performSuspending(__db, true, false, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final List<StatusCountTuple> _result = new ArrayList<StatusCountTuple>();
      while (_stmt.step()) {
        final StatusCountTuple _item;
        final String _tmpInsuranceStatus;
        _tmpInsuranceStatus = _stmt.getText(0);
        final int _tmpCount;
        _tmpCount = (int) (_stmt.getLong(1));
        _item = new StatusCountTuple(_tmpInsuranceStatus,_tmpCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }, $completion);
}

@NonNull
@Override
public Object getCaseCountsBySendStatus(
    @NonNull final Continuation<? super List<SendStatusCountTuple>> $completion) {
  // This has no ownership filter, so reassigned rows are included. All rows with a NULL
  // status_send fall into one group, which is read back as a null key below.
  final String _sql = "SELECT status_send, COUNT(*) as count FROM insurance_events GROUP BY status_send";
  return DBUtil.performSuspending(__db, true, false, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final List<SendStatusCountTuple> _result = new ArrayList<SendStatusCountTuple>();
      while (_stmt.step()) {
        final SendStatusCountTuple _item;
        final Integer _tmpStatus_send;
        if (_stmt.isNull(0)) {
          _tmpStatus_send = null;
        } else {
          _tmpStatus_send = (int) (_stmt.getLong(0));
        }
        final int _tmpCount;
        _tmpCount = (int) (_stmt.getLong(1));
        _item = new SendStatusCountTuple(_tmpStatus_send,_tmpCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }, $completion);
}

@Override
public void updateInsuranceEvent(final int puid, final long puInternal, final int newStatus,
    final int isInsured) {
  // newStatus is bound twice, once as the new status_send value and once as the CASE test. When it
  // equals 2, insuranceStatus becomes 'PROCESSED'; for any other value the current insuranceStatus
  // is kept. A row must match puid, pu_internal and isInsured together; if none match, nothing
  // changes and no error is raised.
  final String _sql = "UPDATE insurance_events SET status_send = ?, insuranceStatus = CASE WHEN ? = 2 THEN 'PROCESSED' ELSE insuranceStatus END WHERE puid = ? AND pu_internal = ? AND isInsured = ?";
  // This is blocking, not suspending: it runs on the caller's thread inside a write transaction.
  // Room rejects this on the main thread unless main-thread queries are allowed.
  DBUtil.performBlocking(__db, false, true, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    // Bind indexes start at 1 and follow the order of the ? placeholders in the SQL.
    int _argIndex = 1;
    try {
      _stmt.bindLong(_argIndex, newStatus);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, newStatus);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, puid);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, puInternal);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, isInsured);
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  });
}

@Override
public void updateInsuranceEventDateTime(final int puid, final long puInternal,
    final String newDateTime, final int isInsured) {
  final String _sql = "UPDATE insurance_events SET createdDateTime = ? WHERE puid = ? AND pu_internal = ? AND isInsured = ?";
  DBUtil.performBlocking(__db, false, true, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    try {
      _stmt.bindText(_argIndex, newDateTime);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, puid);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, puInternal);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, isInsured);
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  });
}

@Override
public Object preserveProcessedStatus(final int puId, final long puInternal,
    final boolean isInsured, @NonNull final Continuation<? super Unit> $completion) {
  // This only changes rows whose status_send is already 2. It sets the same insuranceStatus that
  // updateInsuranceEvent sets when it writes status 2.
  final String _sql = "UPDATE insurance_events SET insuranceStatus = 'PROCESSED' WHERE puId = ? AND pu_internal = ? AND isInsured = ? AND status_send = 2";
  return DBUtil.performSuspending(__db, false, true, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    try {
      _stmt.bindLong(_argIndex, puId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, puInternal);
      _argIndex = 3;
      final int _tmp;
      // Booleans are stored as 1 or 0, so the flag is bound as that integer.
      _tmp = isInsured ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }, $completion);
}

@Override
public Object deleteInsuranceEvent(final int caseId, final boolean isInsured,
    @NonNull final Continuation<? super Unit> $completion) {
  // pu_internal is not part of the match, so every row with this puId and insured flag is deleted.
  final String _sql = "DELETE FROM insurance_events WHERE puId = ? AND isInsured = ?";
  return DBUtil.performSuspending(__db, false, true, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    try {
      _stmt.bindLong(_argIndex, caseId);
      _argIndex = 2;
      final int _tmp;
      _tmp = isInsured ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }, $completion);
}

@Override
public Object deleteEvents(@NonNull final Continuation<? super Unit> $completion) {
  // This removes every row, whatever its status or ownership.
  final String _sql = "DELETE FROM insurance_events";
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
public Object markAsReassignedByIdentifier(final int puId, final boolean isInsured,
    final long timestamp, @NonNull final Continuation<? super Unit> $completion) {
  // The timestamp is bound first because its placeholder comes before the WHERE clause.
  final String _sql = "UPDATE insurance_events SET ownershipStatus = 'reassigned', reassignedAt = ? WHERE puId = ? AND isInsured = ?";
  return DBUtil.performSuspending(__db, false, true, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    try {
      _stmt.bindLong(_argIndex, timestamp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, puId);
      _argIndex = 3;
      final int _tmp;
      _tmp = isInsured ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }, $completion);
}

@Override
public Object reactivateCaseByIdentifier(final int puId, final boolean isInsured,
    @NonNull final Continuation<? super Unit> $completion) {
  // Clearing reassignedAt together with the ownership flag keeps a reactivated row out of
  // deleteOldReassignedEvents.
  final String _sql = "UPDATE insurance_events SET ownershipStatus = 'active', reassignedAt = NULL WHERE puId = ? AND isInsured = ?";
  return DBUtil.performSuspending(__db, false, true, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    try {
      _stmt.bindLong(_argIndex, puId);
      _argIndex = 2;
      final int _tmp;
      _tmp = isInsured ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }, $completion);
}

@Override
public Object markAsReassigned(final int puId, final long timestamp,
    @NonNull final Continuation<? super Unit> $completion) {
  // There is no isInsured condition, so both insured and non-insured rows with this puId are
  // marked.
  final String _sql = "UPDATE insurance_events SET ownershipStatus = 'reassigned', reassignedAt = ? WHERE puId = ?";
  return DBUtil.performSuspending(__db, false, true, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    try {
      _stmt.bindLong(_argIndex, timestamp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, puId);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }, $completion);
}

@Override
public Object markMultipleAsReassigned(final List<Integer> puIds, final long timestamp,
    @NonNull final Continuation<? super Unit> $completion) {
  final StringBuilder _stringBuilder = new StringBuilder();
  _stringBuilder.append("UPDATE insurance_events SET ownershipStatus = 'reassigned', reassignedAt = ");
  _stringBuilder.append("?");
  _stringBuilder.append(" WHERE puId IN (");
  final int _inputSize = puIds.size();
  // The number of placeholders follows the list size, so three ids give "IN (?,?,?)". The
  // timestamp takes index 1 and the ids take indexes 2 to size+1, so the loop below must bind in
  // this same order. An empty list gives "IN ()", which SQLite accepts and which matches no rows.
  StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
  _stringBuilder.append(")");
  final String _sql = _stringBuilder.toString();
  return DBUtil.performSuspending(__db, false, true, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    try {
      _stmt.bindLong(_argIndex, timestamp);
      _argIndex = 2;
      // Each Integer is unboxed here, so a null element throws NullPointerException before any row
      // is updated.
      for (int _item : puIds) {
        _stmt.bindLong(_argIndex, _item);
        _argIndex++;
      }
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }, $completion);
}

@Override
public Object deleteOldReassignedEvents(final long olderThan,
    @NonNull final Continuation<? super Unit> $completion) {
  // Rows that are 'reassigned' but have a null reassignedAt are never deleted here. The cutoff is
  // strict, so a row whose reassignedAt equals olderThan is kept.
  final String _sql = "DELETE FROM insurance_events WHERE ownershipStatus = 'reassigned' AND reassignedAt IS NOT NULL AND reassignedAt < ?";
  return DBUtil.performSuspending(__db, false, true, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    try {
      _stmt.bindLong(_argIndex, olderThan);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }, $completion);
}

@Override
public Object reactivateCase(final int puId,
    @NonNull final Continuation<? super Unit> $completion) {
  // This matches on puId alone, so it reactivates both the insured and the non-insured row that
  // share that id.
  final String _sql = "UPDATE insurance_events SET ownershipStatus = 'active', reassignedAt = NULL WHERE puId = ?";
  return DBUtil.performSuspending(__db, false, true, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    try {
      _stmt.bindLong(_argIndex, puId);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }, $completion);
}
}
