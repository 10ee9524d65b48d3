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

/**
 * Maps rows of the insurance_events table to InsuranceEvent objects and back. Each query reads its
 * columns by name, so every column read here must exist in the table. The arguments passed to the
 * InsuranceEvent constructor must also stay in constructor order.
 */
@SuppressWarnings("unchecked")
public final class InsuranceEventDao_Impl implements InsuranceEventDao {
  /**
   * The database every query runs against. Blocking reads and LiveData observers both go through
   * it.
   */
  private final RoomDatabase __db;

  // This method returns all cases that were not successfully sent (status_send = 3).
  @Override
  public List<InsuranceEvent> getFailedCases() {
    final String _sql = "SELECT * FROM insurance_events WHERE status_send = 3";
    // The first flag marks the work as read-only and the second keeps it out of a transaction. The
    // call blocks the calling thread until the list is built.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes are looked up by column name once, before the row loop. A renamed or dropped
        // column throws here instead of giving wrong values for every row.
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
        // The list stays empty, not null, when no row has status_send = 3.
        final List<InsuranceEvent> _result = new ArrayList<InsuranceEvent>();
        // Each step moves to the next row and returns false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          final InsuranceEvent _item;
          final int _tmpPuId;
          // The stored value is read as a long and narrowed to int. A value outside the int range
          // would wrap.
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPu_internal;
          _tmpPu_internal = _stmt.getLong(_columnIndexOfPuInternal);
          final boolean _tmpIsInsured;
          final int _tmp;
          // The flag is stored as an integer. Any non-zero value counts as true, so 2 maps to true
          // and only 0 maps to false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          _tmpIsInsured = _tmp != 0;
          final String _tmpInsuranceType;
          // This column is read without a null check. That matches a non-null field on
          // InsuranceEvent.
          _tmpInsuranceType = _stmt.getText(_columnIndexOfInsuranceType);
          final Integer _tmpPu_insurance_id;
          // Nullable columns are checked before reading. Reading NULL as a number gives 0, so
          // without the check a missing id would look like id 0.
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
          // The status is stored as text and converted to the enum by the helper.
          _tmpInsuranceStatus = __InsuranceStatus_stringToEnum(_tmp_2);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongtitude;
          _tmpLongtitude = _stmt.getDouble(_columnIndexOfLongtitude);
          // status_send is read as a nullable Integer. A row with NULL here is never returned by
          // this query, but the same mapping serves the other queries.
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
            // reassignedAt keeps the full long value, with no narrowing to int.
            _tmpReassignedAt = _stmt.getLong(_columnIndexOfReassignedAt);
          }
          final int _tmpAutoRetryCount;
          // The retry count is not nullable, so a NULL in the column would be read as 0.
          _tmpAutoRetryCount = (int) (_stmt.getLong(_columnIndexOfAutoRetryCount));
          // The argument order must match the InsuranceEvent constructor exactly. Adjacent
          // arguments of the same type, such as the city fields, would swap silently without any
          // compile error.
          _item = new InsuranceEvent(_tmpPuId,_tmpPu_internal,_tmpIsInsured,_tmpInsuranceType,_tmpPu_insurance_id,_tmpDateTimeInspection,_tmpCity,_tmpCity_zip,_tmpCity_stret,_tmpInsuranceStatus,_tmpLatitude,_tmpLongtitude,_tmpStatus_send,_tmpCreatedDateTime,_tmpPhone,_tmpInsuranceName,_tmpClaimId,_tmpInsuredCompany,_tmpInsuredSurname,_tmpClaimantCompany,_tmpClaimantSurname,_tmpOwnershipStatus,_tmpReassignedAt,_tmpAutoRetryCount);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed in finally so it is released even when a column lookup or the
        // mapping throws.
        _stmt.close();
      }
    });
  }

  // This method observes the number of events whose status_send is 1 or 3.
  @Override
  public LiveData<Integer> getInsuranceEventsCountWithSending() {
    // Counts rows that are in status 1 or 3 together. COUNT(*) always returns exactly one row,
    // even when the table is empty, so the observer sees 0 rather than null.
    final String _sql = "SELECT COUNT(*) FROM insurance_events WHERE status_send = 1 OR status_send = 3";
    // The query runs again whenever insurance_events changes, and the new count is posted to
    // observers. The table name listed here must match the table in the query, or updates are
    // missed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"insurance_events"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // The null branches below are kept for the general single-value case. For COUNT(*) the
        // first step always succeeds and the value is never NULL.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            // The count is narrowed from long to int, which is exact for any row count below the
            // int maximum.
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

  // This method returns one case from the local database by its puId.
  @Override
  public LiveData<InsuranceEvent> getInsuranceEvent(final int puId) {
    final String _sql = "SELECT * FROM insurance_events WHERE puId = ?";
    // The lookup is re-run on every change to insurance_events, so observers get the current
    // version of the row.
    return __db.getInvalidationTracker().createLiveData(new String[] {"insurance_events"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      // Bind indexes start at 1, matching the single placeholder in the query.
      int _argIndex = 1;
      // The int id is widened to long because binding only takes long values. Every int value fits
      // without loss.
      long _tmp = puId;
      try {
        _stmt.bindLong(_argIndex, _tmp);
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
        // Only the first matching row is read. If puId is not unique, the other matches are
        // ignored.
        if (_stmt.step()) {
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPu_internal;
          _tmpPu_internal = _stmt.getLong(_columnIndexOfPuInternal);
          final boolean _tmpIsInsured;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          _tmpIsInsured = _tmp_1 != 0;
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
          final String _tmp_3;
          _tmp_3 = _stmt.getText(_columnIndexOfInsuranceStatus);
          _tmpInsuranceStatus = __InsuranceStatus_stringToEnum(_tmp_3);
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
          _result = new InsuranceEvent(_tmpPuId,_tmpPu_internal,_tmpIsInsured,_tmpInsuranceType,_tmpPu_insurance_id,_tmpDateTimeInspection,_tmpCity,_tmpCity_zip,_tmpCity_stret,_tmpInsuranceStatus,_tmpLatitude,_tmpLongtitude,_tmpStatus_send,_tmpCreatedDateTime,_tmpPhone,_tmpInsuranceName,_tmpClaimId,_tmpInsuredCompany,_tmpInsuredSurname,_tmpClaimantCompany,_tmpClaimantSurname,_tmpOwnershipStatus,_tmpReassignedAt,_tmpAutoRetryCount);
        } else {
          // When no row matches, or the row is deleted later, the LiveData emits null. Observers
          // must handle a null event.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
