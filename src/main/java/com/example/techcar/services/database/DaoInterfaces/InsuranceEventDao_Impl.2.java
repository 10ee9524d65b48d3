package com.example.techcar.services.database.DaoInterfaces;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.techcar.data.database.InsuranceEvent;
import com.example.techcar.services.config.InsuranceStatus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation over the insurance_events table. Writes go through entity adapters, and
 * reads map each column by name into an InsuranceEvent.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InsuranceEventDao_Impl implements InsuranceEventDao {
  private final RoomDatabase __db;

  private final EntityUpsertAdapter<InsuranceEvent> __upsertAdapterOfInsuranceEvent;

  private final EntityDeleteOrUpdateAdapter<InsuranceEvent> __deleteAdapterOfInsuranceEvent;

  private final EntityDeleteOrUpdateAdapter<InsuranceEvent> __updateAdapterOfInsuranceEvent;

  @Override
  public Object deleteInsuranceEvent(final InsuranceEvent insuranceEvent,
      final Continuation<? super Unit> $completion) {
    // Rejects null before any database work, so no transaction is opened for an invalid argument.
    if (insuranceEvent == null) throw new NullPointerException();
    // The flags ask for a writable connection (not read-only) wrapped in a transaction. The delete
    // is atomic, and the caller suspends instead of blocking while it runs.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfInsuranceEvent.handle(_connection, insuranceEvent);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object update(final InsuranceEvent insuranceEvent,
      final Continuation<? super Unit> $completion) {
    // Rejects null before any database work, so no transaction is opened for an invalid argument.
    if (insuranceEvent == null) throw new NullPointerException();
    // The update adapter matches the row by the entity's primary key. A key with no existing row
    // changes nothing and does not insert.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfInsuranceEvent.handle(_connection, insuranceEvent);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateStatusSend(final InsuranceEvent insuranceEvent,
      final Continuation<? super Unit> $completion) {
    // Rejects null before any database work, so no transaction is opened for an invalid argument.
    if (insuranceEvent == null) throw new NullPointerException();
    // This writes every column of the entity, not only the send status, so the whole object must
    // hold current values.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfInsuranceEvent.handle(_connection, insuranceEvent);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object upsert(final InsuranceEvent insuranceEvent,
      final Continuation<? super Unit> $completion) {
    // The interface's default upsert runs inside one transaction here, so every DAO call it makes
    // commits together or rolls back together. A failure partway leaves no half-applied change.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> InsuranceEventDao.super.upsert(insuranceEvent, __cont), $completion);
  }

  @Override
  public Object insertInsuranceEvent(final InsuranceEvent insuranceEvent,
      final Continuation<? super Unit> $completion) {
    // Rejects null before any database work, so no transaction is opened for an invalid argument.
    if (insuranceEvent == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Uses the upsert adapter rather than a plain insert. A row whose primary key already exists
      // is updated in place instead of making the call fail.
      __upsertAdapterOfInsuranceEvent.upsert(_connection, insuranceEvent);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getInsuranceEventByPK(final int puId, final long puInternal,
      final boolean isInsured, final Continuation<? super InsuranceEvent> $completion) {
    final String _sql = "SELECT * FROM insurance_events WHERE puId = ? AND pu_internal = ? AND isInsured = ?";
    // The flags ask for a read-only connection with no transaction. A single SELECT needs no
    // atomicity across statements.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Statement arguments are numbered from 1, in the order the placeholders appear in the
        // SQL.
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        // SQLite has no boolean type, so the flag is stored and matched as the integer 1 or 0. A
        // true argument matches only rows whose column holds exactly 1.
        final int _tmp = isInsured ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // Columns are looked up by name, so the read does not depend on the table's column order.
        // A renamed or dropped column throws here before any row is read.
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
        final InsuranceEvent _result;
        // Only the first row is read. No match returns null rather than throwing, so callers must
        // handle a missing event.
        if (_stmt.step()) {
          final int _tmpPuId;
          // The column is read as a long and narrowed to int, so a stored value outside the int
          // range wraps silently.
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPu_internal;
          _tmpPu_internal = _stmt.getLong(_columnIndexOfPuInternal);
          final boolean _tmpIsInsured;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          // On read, any nonzero integer counts as true. A stored 2 would map to true even though
          // the query above only matches 1 or 0.
          _tmpIsInsured = _tmp_1 != 0;
          final String _tmpInsuranceType;
          _tmpInsuranceType = _stmt.getText(_columnIndexOfInsuranceType);
          final Integer _tmpPu_insurance_id;
          // Nullable columns are checked with isNull first, so SQL NULL becomes a Java null
          // instead of 0. Columns read without this check are treated as non-null.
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
          final String _tmp_2;
          _tmp_2 = _stmt.getText(_columnIndexOfInsuranceStatus);
          // The status is stored as text and converted back to the enum by the helper. The stored
          // text must match a name the helper accepts.
          _tmpInsuranceStatus = __InsuranceStatus_stringToEnum(_tmp_2);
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
          final Long _tmpReassignedAt;
          if (_stmt.isNull(_columnIndexOfReassignedAt)) {
            _tmpReassignedAt = null;
          } else {
            // A NULL reassignedAt stays null and is not read as 0, so a missing time can be told
            // apart from time zero.
            _tmpReassignedAt = _stmt.getLong(_columnIndexOfReassignedAt);
          }
          final int _tmpAutoRetryCount;
          _tmpAutoRetryCount = (int) (_stmt.getLong(_columnIndexOfAutoRetryCount));
          // The constructor arguments follow the entity's parameter order, not the column lookup
          // order. Adding a field means updating this call and the one in getCasesToCopy.
          _result = new InsuranceEvent(_tmpPuId,_tmpPu_internal,_tmpIsInsured,_tmpInsuranceType,_tmpPu_insurance_id,_tmpDateTimeInspection,_tmpCity,_tmpCity_zip,_tmpCity_stret,_tmpInsuranceStatus,_tmpLatitude,_tmpLongtitude,_tmpStatus_send,_tmpCreatedDateTime,_tmpPhone,_tmpInsuranceName,_tmpClaimId,_tmpInsuredCompany,_tmpInsuredSurname,_tmpClaimantCompany,_tmpClaimantSurname,_tmpOwnershipStatus,_tmpReassignedAt,_tmpAutoRetryCount);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The statement is closed in finally, so it is released even when binding, a column lookup
        // or the enum conversion throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public List<InsuranceEvent> getCasesToCopy(final long dateTimeMillis) {
    // Only rows whose createdDateTime sorts strictly before the bound value are returned. A row
    // created exactly at that value is excluded.
    final String _sql = "SELECT * FROM insurance_events WHERE createdDateTime < ?";
    // Unlike the suspending methods, this blocks the calling thread until the query finishes, so
    // call it off the main thread.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The cutoff is bound as an integer. SQLite compares it against the column using its own
        // type-affinity rules.
        _stmt.bindLong(_argIndex, dateTimeMillis);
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
        // When no row matches, an empty list is returned, never null.
        final List<InsuranceEvent> _result = new ArrayList<InsuranceEvent>();
        // Each step moves to the next row, and every row is mapped the same way as in
        // getInsuranceEventByPK.
        while (_stmt.step()) {
          final InsuranceEvent _item;
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPu_internal;
          _tmpPu_internal = _stmt.getLong(_columnIndexOfPuInternal);
          final boolean _tmpIsInsured;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          _tmpIsInsured = _tmp != 0;
          final String _tmpInsuranceType;
          _tmpInsuranceType = _stmt.getText(_columnIndexOfInsuranceType);
          final Integer _tmpPu_insurance_id;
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
          final Long _tmpReassignedAt;
          if (_stmt.isNull(_columnIndexOfReassignedAt)) {
            _tmpReassignedAt = null;
          } else {
            _tmpReassignedAt = _stmt.getLong(_columnIndexOfReassignedAt);
          }
          final int _tmpAutoRetryCount;
          _tmpAutoRetryCount = (int) (_stmt.getLong(_columnIndexOfAutoRetryCount));
          _item = new InsuranceEvent(_tmpPuId,_tmpPu_internal,_tmpIsInsured,_tmpInsuranceType,_tmpPu_insurance_id,_tmpDateTimeInspection,_tmpCity,_tmpCity_zip,_tmpCity_stret,_tmpInsuranceStatus,_tmpLatitude,_tmpLongtitude,_tmpStatus_send,_tmpCreatedDateTime,_tmpPhone,_tmpInsuranceName,_tmpClaimId,_tmpInsuredCompany,_tmpInsuredSurname,_tmpClaimantCompany,_tmpClaimantSurname,_tmpOwnershipStatus,_tmpReassignedAt,_tmpAutoRetryCount);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed in finally, so a failure while mapping any row still releases
        // it. The rows already built are then discarded.
        _stmt.close();
      }
    });
  }

}
