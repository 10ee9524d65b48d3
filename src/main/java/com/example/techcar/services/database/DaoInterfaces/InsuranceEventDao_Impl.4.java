package com.example.techcar.services.database.DaoInterfaces;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.techcar.data.database.InsuranceEvent;
import com.example.techcar.services.config.InsuranceStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO implementation: each query runs on a connection from __db and maps every row of
 * insurance_events into an InsuranceEvent, one object per row, in cursor order.
 */
public final class InsuranceEventDao_Impl implements InsuranceEventDao {
  private final RoomDatabase __db;

  @Override
  public List<InsuranceEvent> getDoneCases() {
    // Only rows whose status_send is exactly 2 are returned; rows with a NULL status_send never
    // match, because NULL = 2 is not true in SQL.
    final String _sql = "SELECT * FROM insurance_events WHERE status_send = 2";
    // performBlocking runs the lambda synchronously on the calling thread; the two flags mark the
    // block as read-only and not wrapped in a transaction, so rows written concurrently may or may
    // not be seen.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before stepping, so SELECT * stays correct
        // if the table's column order changes; a renamed or dropped column throws here rather than
        // yielding wrong values.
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
        // An empty result yields an empty list, never null.
        final List<InsuranceEvent> _result = new ArrayList<InsuranceEvent>();
        while (_stmt.step()) {
          final InsuranceEvent _item;
          final int _tmpPuId;
          // SQLite stores integers as 64-bit; the cast keeps only the low 32 bits, so a stored
          // value above Integer.MAX_VALUE would wrap to a negative puId.
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPu_internal;
          // pu_internal keeps the full 64-bit value, unlike puId.
          _tmpPu_internal = _stmt.getLong(_columnIndexOfPuInternal);
          final boolean _tmpIsInsured;
          final int _tmp;
          // Any nonzero stored value, not only 1, maps to true; 0 maps to false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          _tmpIsInsured = _tmp != 0;
          final String _tmpInsuranceType;
          // Columns read without an isNull check, such as insuranceType, dateTimeInspection,
          // createdDateTime, claimId and ownershipStatus, are mapped as if they always hold a
          // value.
          _tmpInsuranceType = _stmt.getText(_columnIndexOfInsuranceType);
          final Integer _tmpPu_insurance_id;
          // Nullable integer columns are checked before reading, because getLong on NULL returns 0
          // and would make a missing id indistinguishable from 0.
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
          // insuranceStatus is read without a null check, so the converter receives whatever text
          // is stored; a value that __InsuranceStatus_stringToEnum cannot map fails the whole
          // query, not just this row.
          _tmpInsuranceStatus = __InsuranceStatus_stringToEnum(_stmt.getText(_columnIndexOfInsuranceStatus));
          final double _tmpLatitude;
          // getDouble on a NULL coordinate returns 0.0, so a missing latitude or longitude reads
          // as zero rather than absent.
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongtitude;
          _tmpLongtitude = _stmt.getDouble(_columnIndexOfLongtitude);
          final Integer _tmpStatus_send;
          // This check matters only for queries that can return NULL here; under WHERE status_send
          // = 2 every row holds 2.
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
          // reassignedAt is boxed so that NULL survives as null instead of becoming 0.
          final Long _tmpReassignedAt;
          if (_stmt.isNull(_columnIndexOfReassignedAt)) {
            _tmpReassignedAt = null;
          } else {
            _tmpReassignedAt = _stmt.getLong(_columnIndexOfReassignedAt);
          }
          final int _tmpAutoRetryCount;
          // autoRetryCount is read as a plain int, so a NULL count arrives as 0.
          _tmpAutoRetryCount = (int) (_stmt.getLong(_columnIndexOfAutoRetryCount));
          // The argument order must match the InsuranceEvent constructor exactly; several
          // neighbours share a type (many Strings, two doubles), so a swapped pair still compiles
          // and silently stores data in the wrong field.
          _item = new InsuranceEvent(_tmpPuId,_tmpPu_internal,_tmpIsInsured,_tmpInsuranceType,_tmpPu_insurance_id,_tmpDateTimeInspection,_tmpCity,_tmpCity_zip,_tmpCity_stret,_tmpInsuranceStatus,_tmpLatitude,_tmpLongtitude,_tmpStatus_send,_tmpCreatedDateTime,_tmpPhone,_tmpInsuranceName,_tmpClaimId,_tmpInsuredCompany,_tmpInsuredSurname,_tmpClaimantCompany,_tmpClaimantSurname,_tmpOwnershipStatus,_tmpReassignedAt,_tmpAutoRetryCount);
          _result.add(_item);
        }
        // The list is built fully before returning, so callers never see a partially filled
        // result.
        return _result;
      } finally {
        // The statement is closed in finally so it is released even when a column lookup or the
        // enum conversion throws partway through.
        _stmt.close();
      }
    });
  }

  /**
   * Same mapping as getDoneCases; only the status_send filter differs, so any column added to one
   * method must be added to both.
   */
  @Override
  public List<InsuranceEvent> getHideCases() {
    // Only rows whose status_send is exactly 4 are returned; NULL status_send rows are excluded.
    final String _sql = "SELECT * FROM insurance_events WHERE status_send = 4";
    // Runs synchronously and read-only on the caller's thread, with no surrounding transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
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
          // An insuranceStatus text the converter cannot map aborts the whole query.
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
          // Argument order must match the InsuranceEvent constructor and stay identical to
          // getDoneCases.
          _item = new InsuranceEvent(_tmpPuId,_tmpPu_internal,_tmpIsInsured,_tmpInsuranceType,_tmpPu_insurance_id,_tmpDateTimeInspection,_tmpCity,_tmpCity_zip,_tmpCity_stret,_tmpInsuranceStatus,_tmpLatitude,_tmpLongtitude,_tmpStatus_send,_tmpCreatedDateTime,_tmpPhone,_tmpInsuranceName,_tmpClaimId,_tmpInsuredCompany,_tmpInsuredSurname,_tmpClaimantCompany,_tmpClaimantSurname,_tmpOwnershipStatus,_tmpReassignedAt,_tmpAutoRetryCount);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally so a failure while mapping any row still releases the statement.
        _stmt.close();
      }
    });
  }
}
