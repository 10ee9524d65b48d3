package com.example.techcar.services.database.DaoInterfaces;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.techcar.data.database.InsuranceEvent;
import com.example.techcar.services.config.InsuranceStatus;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;

/**
 * Room DAO over the insurance_events table. Every query runs through __db; rows are mapped by
 * column name, so each SELECT * mapping depends on the entity's column names, including the
 * spellings city_stret and longtitude, matching the table exactly.
 */
public final class InsuranceEventDao_Impl implements InsuranceEventDao {
  private final RoomDatabase __db;

  @Override
  public LiveData<List<InsuranceEvent>> getActiveInsuranceEvents() {
    // Ownership filtering matches the literal 'active' exactly and is case-sensitive in SQLite, so
    // any other spelling stored in ownershipStatus is left out.
    final String _sql = "SELECT * FROM insurance_events WHERE ownershipStatus = 'active'";
    // The LiveData re-runs this query whenever insurance_events is invalidated, so observers get a
    // fresh list after any write to that table. Only that table is watched, and the false flag
    // means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"insurance_events"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column indexes are looked up once per query, before the loop, and a missing column
        // throws at once instead of reading the wrong field.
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
        // An empty result set yields an empty list, never null. Rows keep the order SQLite returns
        // them in, since the query has no ORDER BY.
        while (_stmt.step()) {
          final InsuranceEvent _item;
          final int _tmpPuId;
          // puId is read as a 64-bit value and narrowed to int, so a stored value outside the int
          // range wraps silently instead of failing.
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPu_internal;
          _tmpPu_internal = _stmt.getLong(_columnIndexOfPuInternal);
          final boolean _tmpIsInsured;
          final int _tmp;
          // isInsured is stored as an integer. Any non-zero value maps to true and only 0 maps to
          // false, so for example a stored 2 also reads as insured.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          _tmpIsInsured = _tmp != 0;
          final String _tmpInsuranceType;
          // These columns are read without an isNull check, so the entity treats them as non-null.
          // A NULL in insuranceType, dateTimeInspection, createdDateTime, claimId or
          // ownershipStatus is not turned into a default here.
          _tmpInsuranceType = _stmt.getText(_columnIndexOfInsuranceType);
          final Integer _tmpPu_insurance_id;
          // The nullable columns are checked before reading because getLong and getText on a NULL
          // would not give back null. Checking first keeps a NULL distinct from 0 or an empty
          // string.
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
          // The stored text is mapped to the InsuranceStatus enum by the generated helper; a
          // stored name with no matching constant depends on how that helper handles it.
          _tmpInsuranceStatus = __InsuranceStatus_stringToEnum(_stmt.getText(_columnIndexOfInsuranceStatus));
          final double _tmpLatitude;
          // Latitude and longtitude are read with no null check, so a NULL in either would read as
          // 0.0 rather than signalling a missing coordinate.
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
            // reassignedAt is kept as a nullable Long, so "never reassigned" stays distinct from a
            // zero timestamp.
            _tmpReassignedAt = _stmt.getLong(_columnIndexOfReassignedAt);
          }
          final int _tmpAutoRetryCount;
          _tmpAutoRetryCount = (int) (_stmt.getLong(_columnIndexOfAutoRetryCount));
          // The constructor arguments are positional and must stay in the entity's parameter
          // order; any two adjacent String or Integer arguments swapped would still compile.
          _item = new InsuranceEvent(_tmpPuId,_tmpPu_internal,_tmpIsInsured,_tmpInsuranceType,_tmpPu_insurance_id,_tmpDateTimeInspection,_tmpCity,_tmpCity_zip,_tmpCity_stret,_tmpInsuranceStatus,_tmpLatitude,_tmpLongtitude,_tmpStatus_send,_tmpCreatedDateTime,_tmpPhone,_tmpInsuranceName,_tmpClaimId,_tmpInsuredCompany,_tmpInsuredSurname,_tmpClaimantCompany,_tmpClaimantSurname,_tmpOwnershipStatus,_tmpReassignedAt,_tmpAutoRetryCount);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed in finally so it is released even when a column lookup throws or
        // mapping fails partway through.
        _stmt.close();
      }
    });
  }

  @Override
  public Object getActiveLocalPuIds(final Continuation<? super List<Integer>> $completion) {
    final String _sql = "SELECT puId FROM insurance_events WHERE ownershipStatus = 'active'";
    // The first flag marks this as a read-only operation and the second says it needs no
    // transaction; the result is delivered through $completion rather than returned directly.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<Integer> _result = new ArrayList<Integer>();
        while (_stmt.step()) {
          final Integer _item;
          // Only puId is selected, so it sits at column 0. The int narrowing works the same way as
          // in the full-row mapping.
          _item = (int) (_stmt.getLong(0));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getActiveLocalCaseIdentifiers(
      final Continuation<? super List<CaseIdentifierTuple>> $completion) {
    // Column positions 0 and 1 below depend on the order puId, isInsured in this SELECT;
    // reordering the list would swap the values silently.
    final String _sql = "SELECT puId, isInsured FROM insurance_events WHERE ownershipStatus = 'active'";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<CaseIdentifierTuple> _result = new ArrayList<CaseIdentifierTuple>();
        while (_stmt.step()) {
          final CaseIdentifierTuple _item;
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(0));
          final boolean _tmpIsInsured;
          final int _tmp;
          // Uses the same non-zero-is-true rule for isInsured as the full-row mapping, so both
          // paths agree on which cases count as insured.
          _tmp = (int) (_stmt.getLong(1));
          _tmpIsInsured = _tmp != 0;
          _item = new CaseIdentifierTuple(_tmpPuId,_tmpIsInsured);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getOldReassignedEvents(final long olderThan,
      final Continuation<? super List<InsuranceEvent>> $completion) {
    // The IS NOT NULL test is explicit, but a NULL reassignedAt would already fail the <
    // comparison in SQLite, so rows never stamped with a reassignment time are never returned
    // either way.
    final String _sql = "SELECT * FROM insurance_events WHERE ownershipStatus = 'reassigned' AND reassignedAt IS NOT NULL AND reassignedAt < ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // SQLite bind indexes start at 1, not 0; this binds olderThan to the single placeholder.
        int _argIndex = 1;
        // olderThan is compared as a plain integer against reassignedAt, so callers must pass it
        // in the same unit the column is written in. For example, a cutoff of 1000 returns a row
        // stamped 999 but not one stamped 1000, since the test is strict.
        _stmt.bindLong(_argIndex, olderThan);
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
          _tmpInsuranceStatus = __InsuranceStatus_stringToEnum(_stmt.getText(_columnIndexOfInsuranceStatus));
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
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getReassignedCount(final Continuation<? super Integer> $completion) {
    // Counts every row marked 'reassigned', whatever its reassignedAt value, unlike
    // getOldReassignedEvents, which also needs a timestamp before the cutoff.
    final String _sql = "SELECT COUNT(*) FROM insurance_events WHERE ownershipStatus = 'reassigned'";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // COUNT(*) always yields exactly one row, so the else branch is only a fallback; an empty
        // table gives 0 through the normal path.
        if (_stmt.step()) {
          final int _tmp;
          // The count is narrowed from long to int; it would wrap only past the int range.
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
}
