package com.example.techcar.services.database.DaoInterfaces;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.techcar.data.database.InsuranceEvent;
import com.example.techcar.services.config.InsuranceStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over the insurance_events table. Both queries return LiveData built on the invalidation
 * tracker, so observers re-run the query whenever insurance_events is written, and a row's columns
 * are mapped the same way in both methods.
 */
public final class InsuranceEventDao_Impl implements InsuranceEventDao {
  private final RoomDatabase __db;

  @Override
  public LiveData<List<InsuranceEvent>> getAllInsuranceEvents() {
    final String _sql = "SELECT * FROM insurance_events";
    // The table list must name every table the query reads; a table left out here would not
    // trigger a refresh when it changes. The false flag means the query runs outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"insurance_events"}, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name once per query rather than by position, so column order in
        // the table does not matter. A renamed or dropped column throws here before any row is
        // read.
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
        // An empty table yields an empty list, never null.
        while (_stmt.step()) {
          final InsuranceEvent _item;
          final int _tmpPuId;
          // The long is cast to int without range check; a stored value above Integer.MAX_VALUE
          // wraps, for example 2147483648 becomes -2147483648.
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPu_internal;
          _tmpPu_internal = _stmt.getLong(_columnIndexOfPuInternal);
          final boolean _tmpIsInsured;
          final int _tmp;
          // Booleans are stored as integers: 0 maps to false and any other value, such as 1 or 2,
          // maps to true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          _tmpIsInsured = _tmp != 0;
          final String _tmpInsuranceType;
          // This column is read with no null check, so the entity's insuranceType field receives
          // whatever getText gives back for a SQL NULL.
          _tmpInsuranceType = _stmt.getText(_columnIndexOfInsuranceType);
          final Integer _tmpPu_insurance_id;
          // Nullable columns are checked with isNull first because getLong on NULL returns 0,
          // which would be indistinguishable from a stored id of 0.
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
          // Status is stored as its text name and converted back through the enum helper; a stored
          // name that the helper does not recognise surfaces at this call.
          _tmpInsuranceStatus = __InsuranceStatus_stringToEnum(_stmt.getText(_columnIndexOfInsuranceStatus));
          final double _tmpLatitude;
          // Coordinates are read without a null check, so a NULL latitude or longitude arrives as
          // 0.0.
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongtitude;
          _tmpLongtitude = _stmt.getDouble(_columnIndexOfLongtitude);
          // Kept as Integer so a NULL send status stays null instead of turning into 0, which
          // matters for the status_send filter in the other query.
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
            // Boxed Long keeps the difference between never reassigned (null) and a stored value
            // of 0.
            _tmpReassignedAt = _stmt.getLong(_columnIndexOfReassignedAt);
          }
          final int _tmpAutoRetryCount;
          // Retry count is non-null in the entity; the same unchecked long-to-int narrowing as
          // puId applies.
          _tmpAutoRetryCount = (int) (_stmt.getLong(_columnIndexOfAutoRetryCount));
          // Argument order must match the InsuranceEvent constructor exactly; several neighbouring
          // parameters share a type, so a swap here would still compile.
          _item = new InsuranceEvent(_tmpPuId,_tmpPu_internal,_tmpIsInsured,_tmpInsuranceType,_tmpPu_insurance_id,_tmpDateTimeInspection,_tmpCity,_tmpCity_zip,_tmpCity_stret,_tmpInsuranceStatus,_tmpLatitude,_tmpLongtitude,_tmpStatus_send,_tmpCreatedDateTime,_tmpPhone,_tmpInsuranceName,_tmpClaimId,_tmpInsuredCompany,_tmpInsuredSurname,_tmpClaimantCompany,_tmpClaimantSurname,_tmpOwnershipStatus,_tmpReassignedAt,_tmpAutoRetryCount);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or row
        // conversion throws.
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<InsuranceEvent>> getInsuranceEventsWichSending() {
    // Only rows with send status 1 or 3 are returned; rows whose status_send is NULL never match
    // either comparison and are left out.
    final String _sql = "SELECT * FROM insurance_events WHERE status_send = 1 OR status_send = 3";
    // Observed on the whole table, so any write to insurance_events re-runs this filter, including
    // writes to rows it does not return.
    return __db.getInvalidationTracker().createLiveData(new String[]{"insurance_events"}, false, _connection -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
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
        // Each row maps exactly as in getAllInsuranceEvents; a change to the entity's columns or
        // constructor must be made in both loops.
        while (_stmt.step()) {
          final InsuranceEvent _item;
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPu_internal;
          _tmpPu_internal = _stmt.getLong(_columnIndexOfPuInternal);
          final boolean _tmpIsInsured;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          // Any non-zero stored value reads as insured, the same as in the first query.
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
            // The value read here is always 1 or 3 because of the WHERE clause, but the null
            // branch above is still kept.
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
          // Same constructor call and argument order as in the first query.
          _item = new InsuranceEvent(_tmpPuId,_tmpPu_internal,_tmpIsInsured,_tmpInsuranceType,_tmpPu_insurance_id,_tmpDateTimeInspection,_tmpCity,_tmpCity_zip,_tmpCity_stret,_tmpInsuranceStatus,_tmpLatitude,_tmpLongtitude,_tmpStatus_send,_tmpCreatedDateTime,_tmpPhone,_tmpInsuranceName,_tmpClaimId,_tmpInsuredCompany,_tmpInsuredSurname,_tmpClaimantCompany,_tmpClaimantSurname,_tmpOwnershipStatus,_tmpReassignedAt,_tmpAutoRetryCount);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Released in finally, as in the first query, so a failed conversion does not leave the
        // statement open.
        _stmt.close();
      }
    });
  }
}
