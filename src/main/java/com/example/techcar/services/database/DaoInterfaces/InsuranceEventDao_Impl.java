package com.example.techcar.services.database.DaoInterfaces;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.techcar.data.database.InsuranceEvent;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of {@link InsuranceEventDao}. The constructor sets up the write adapters
 * for the insurance event table.
 */
public final class InsuranceEventDao_Impl implements InsuranceEventDao {
  /**
   * Database handle that every DAO method runs its statements through.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter that skips rows whose key already exists.
   */
  private final EntityInsertAdapter<InsuranceEvent> __insertAdapterOfInsuranceEvent;

  /**
   * Insert adapter that replaces rows whose key already exists.
   */
  private final EntityInsertAdapter<InsuranceEvent> __insertAdapterOfInsuranceEvent_1;

  private final EntityDeleteOrUpdateAdapter<InsuranceEvent> __deleteAdapterOfInsuranceEvent;

  private final EntityDeleteOrUpdateAdapter<InsuranceEvent> __updateAdapterOfInsuranceEvent;

  private final EntityUpsertAdapter<InsuranceEvent> __upsertAdapterOfInsuranceEvent;

  public InsuranceEventDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfInsuranceEvent = new EntityInsertAdapter<InsuranceEvent>() {
      @Override
      protected String createQuery() {
        // The column list and the 24 placeholders must stay in the same order as the bind indexes
        // below; adding a column means updating both the query and every bind method in this
        // class.
        return "INSERT OR IGNORE INTO `insurance_events` (`puId`,`pu_internal`,`isInsured`,`insuranceType`,`pu_insurance_id`,`dateTimeInspection`,`city`,`city_zip`,`city_stret`,`insuranceStatus`,`latitude`,`longtitude`,`status_send`,`createdDateTime`,`phone`,`insuranceName`,`claimId`,`insuredCompany`,`insuredSurname`,`claimantCompany`,`claimantSurname`,`ownershipStatus`,`reassignedAt`,`autoRetryCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final InsuranceEvent entity) {
        statement.bindLong(1, entity.getPuId());
        statement.bindLong(2, entity.getPu_internal());
        // isInsured is part of the key and is stored as an integer: true becomes 1 and false
        // becomes 0. Every bind in this class must use the same mapping, or deletes and updates
        // stop matching.
        final int _tmp = entity.isInsured() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindText(4, entity.getInsuranceType());
        // Nullable columns bind SQL NULL when the getter returns null. Fields bound without such a
        // check are passed straight to bindText or bindLong, so they must be present on every
        // entity written.
        if (entity.getPu_insurance_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getPu_insurance_id());
        }
        statement.bindText(6, entity.getDateTimeInspection());
        if (entity.getCity() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getCity());
        }
        if (entity.getCity_zip() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getCity_zip());
        }
        if (entity.getCity_stret() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getCity_stret());
        }
        // The status enum is stored as text through the converter, so renaming an enum constant
        // leaves older rows holding names that no longer map back to a constant.
        statement.bindText(10, __InsuranceStatus_enumToString(entity.getInsuranceStatus()));
        // Latitude and longitude are stored as REAL values.
        statement.bindDouble(11, entity.getLatitude());
        statement.bindDouble(12, entity.getLongtitude());
        if (entity.getStatus_send() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getStatus_send());
        }
        statement.bindText(14, entity.getCreatedDateTime());
        if (entity.getPhone() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getPhone());
        }
        if (entity.getInsuranceName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getInsuranceName());
        }
        statement.bindText(17, entity.getClaimId());
        if (entity.getInsuredCompany() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getInsuredCompany());
        }
        if (entity.getInsuredSurname() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getInsuredSurname());
        }
        if (entity.getClaimantCompany() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getClaimantCompany());
        }
        if (entity.getClaimantSurname() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getClaimantSurname());
        }
        statement.bindText(22, entity.getOwnershipStatus());
        if (entity.getReassignedAt() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getReassignedAt());
        }
        statement.bindLong(24, entity.getAutoRetryCount());
      }
    };
    this.__insertAdapterOfInsuranceEvent_1 = new EntityInsertAdapter<InsuranceEvent>() {
      @Override
      protected String createQuery() {
        // Same columns and binding as the insert-ignore adapter; only the conflict rule differs.
        // Both insertInsuranceEvents and upsertInsuranceEvent use this adapter.
        return "INSERT OR REPLACE INTO `insurance_events` (`puId`,`pu_internal`,`isInsured`,`insuranceType`,`pu_insurance_id`,`dateTimeInspection`,`city`,`city_zip`,`city_stret`,`insuranceStatus`,`latitude`,`longtitude`,`status_send`,`createdDateTime`,`phone`,`insuranceName`,`claimId`,`insuredCompany`,`insuredSurname`,`claimantCompany`,`claimantSurname`,`ownershipStatus`,`reassignedAt`,`autoRetryCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final InsuranceEvent entity) {
        statement.bindLong(1, entity.getPuId());
        statement.bindLong(2, entity.getPu_internal());
        final int _tmp = entity.isInsured() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindText(4, entity.getInsuranceType());
        if (entity.getPu_insurance_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getPu_insurance_id());
        }
        statement.bindText(6, entity.getDateTimeInspection());
        if (entity.getCity() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getCity());
        }
        if (entity.getCity_zip() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getCity_zip());
        }
        if (entity.getCity_stret() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getCity_stret());
        }
        statement.bindText(10, __InsuranceStatus_enumToString(entity.getInsuranceStatus()));
        statement.bindDouble(11, entity.getLatitude());
        statement.bindDouble(12, entity.getLongtitude());
        if (entity.getStatus_send() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getStatus_send());
        }
        statement.bindText(14, entity.getCreatedDateTime());
        if (entity.getPhone() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getPhone());
        }
        if (entity.getInsuranceName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getInsuranceName());
        }
        statement.bindText(17, entity.getClaimId());
        if (entity.getInsuredCompany() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getInsuredCompany());
        }
        if (entity.getInsuredSurname() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getInsuredSurname());
        }
        if (entity.getClaimantCompany() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getClaimantCompany());
        }
        if (entity.getClaimantSurname() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getClaimantSurname());
        }
        statement.bindText(22, entity.getOwnershipStatus());
        if (entity.getReassignedAt() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getReassignedAt());
        }
        statement.bindLong(24, entity.getAutoRetryCount());
      }
    };
    this.__deleteAdapterOfInsuranceEvent = new EntityDeleteOrUpdateAdapter<InsuranceEvent>() {
      @Override
      protected String createQuery() {
        // The row is matched on puId, pu_internal and isInsured together; these three columns form
        // the key used by every delete and update here. Changing any one of them on the entity
        // makes it miss its stored row.
        return "DELETE FROM `insurance_events` WHERE `puId` = ? AND `pu_internal` = ? AND `isInsured` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final InsuranceEvent entity) {
        statement.bindLong(1, entity.getPuId());
        statement.bindLong(2, entity.getPu_internal());
        final int _tmp = entity.isInsured() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
    this.__updateAdapterOfInsuranceEvent = new EntityDeleteOrUpdateAdapter<InsuranceEvent>() {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint failure undo only this statement and raise an error. An
        // entity whose key matches no row is not an error; it updates nothing.
        return "UPDATE OR ABORT `insurance_events` SET `puId` = ?,`pu_internal` = ?,`isInsured` = ?,`insuranceType` = ?,`pu_insurance_id` = ?,`dateTimeInspection` = ?,`city` = ?,`city_zip` = ?,`city_stret` = ?,`insuranceStatus` = ?,`latitude` = ?,`longtitude` = ?,`status_send` = ?,`createdDateTime` = ?,`phone` = ?,`insuranceName` = ?,`claimId` = ?,`insuredCompany` = ?,`insuredSurname` = ?,`claimantCompany` = ?,`claimantSurname` = ?,`ownershipStatus` = ?,`reassignedAt` = ?,`autoRetryCount` = ? WHERE `puId` = ? AND `pu_internal` = ? AND `isInsured` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final InsuranceEvent entity) {
        statement.bindLong(1, entity.getPuId());
        statement.bindLong(2, entity.getPu_internal());
        final int _tmp = entity.isInsured() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindText(4, entity.getInsuranceType());
        if (entity.getPu_insurance_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getPu_insurance_id());
        }
        statement.bindText(6, entity.getDateTimeInspection());
        if (entity.getCity() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getCity());
        }
        if (entity.getCity_zip() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getCity_zip());
        }
        if (entity.getCity_stret() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getCity_stret());
        }
        statement.bindText(10, __InsuranceStatus_enumToString(entity.getInsuranceStatus()));
        statement.bindDouble(11, entity.getLatitude());
        statement.bindDouble(12, entity.getLongtitude());
        if (entity.getStatus_send() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getStatus_send());
        }
        statement.bindText(14, entity.getCreatedDateTime());
        if (entity.getPhone() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getPhone());
        }
        if (entity.getInsuranceName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getInsuranceName());
        }
        statement.bindText(17, entity.getClaimId());
        if (entity.getInsuredCompany() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getInsuredCompany());
        }
        if (entity.getInsuredSurname() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getInsuredSurname());
        }
        if (entity.getClaimantCompany() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getClaimantCompany());
        }
        if (entity.getClaimantSurname() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getClaimantSurname());
        }
        statement.bindText(22, entity.getOwnershipStatus());
        if (entity.getReassignedAt() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getReassignedAt());
        }
        statement.bindLong(24, entity.getAutoRetryCount());
        // Parameters 25 to 27 repeat the key for the WHERE clause. Because the SET part also
        // writes the key columns from the same entity, an update can never move a row to a new
        // key; it only rewrites the row already at that key.
        statement.bindLong(25, entity.getPuId());
        statement.bindLong(26, entity.getPu_internal());
        final int _tmp_1 = entity.isInsured() ? 1 : 0;
        statement.bindLong(27, _tmp_1);
      }
    };
    // The upsert adapter first tries the plain INSERT; when that fails on a key conflict it runs
    // the UPDATE instead, so the existing row is changed in place rather than deleted. Nothing
    // shown calls this adapter.
    this.__upsertAdapterOfInsuranceEvent = new EntityUpsertAdapter<InsuranceEvent>(new EntityInsertAdapter<InsuranceEvent>() {
      @Override
      protected String createQuery() {
        // Plain INSERT with no conflict clause, so a duplicate key raises the conflict that the
        // upsert adapter catches to switch to the update below.
        return "INSERT INTO `insurance_events` (`puId`,`pu_internal`,`isInsured`,`insuranceType`,`pu_insurance_id`,`dateTimeInspection`,`city`,`city_zip`,`city_stret`,`insuranceStatus`,`latitude`,`longtitude`,`status_send`,`createdDateTime`,`phone`,`insuranceName`,`claimId`,`insuredCompany`,`insuredSurname`,`claimantCompany`,`claimantSurname`,`ownershipStatus`,`reassignedAt`,`autoRetryCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final InsuranceEvent entity) {
        statement.bindLong(1, entity.getPuId());
        statement.bindLong(2, entity.getPu_internal());
        final int _tmp = entity.isInsured() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindText(4, entity.getInsuranceType());
        if (entity.getPu_insurance_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getPu_insurance_id());
        }
        statement.bindText(6, entity.getDateTimeInspection());
        if (entity.getCity() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getCity());
        }
        if (entity.getCity_zip() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getCity_zip());
        }
        if (entity.getCity_stret() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getCity_stret());
        }
        statement.bindText(10, __InsuranceStatus_enumToString(entity.getInsuranceStatus()));
        statement.bindDouble(11, entity.getLatitude());
        statement.bindDouble(12, entity.getLongtitude());
        if (entity.getStatus_send() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getStatus_send());
        }
        statement.bindText(14, entity.getCreatedDateTime());
        if (entity.getPhone() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getPhone());
        }
        if (entity.getInsuranceName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getInsuranceName());
        }
        statement.bindText(17, entity.getClaimId());
        if (entity.getInsuredCompany() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getInsuredCompany());
        }
        if (entity.getInsuredSurname() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getInsuredSurname());
        }
        if (entity.getClaimantCompany() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getClaimantCompany());
        }
        if (entity.getClaimantSurname() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getClaimantSurname());
        }
        statement.bindText(22, entity.getOwnershipStatus());
        if (entity.getReassignedAt() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getReassignedAt());
        }
        statement.bindLong(24, entity.getAutoRetryCount());
      }
    }, new EntityDeleteOrUpdateAdapter<InsuranceEvent>() {
      @Override
      protected String createQuery() {
        return "UPDATE `insurance_events` SET `puId` = ?,`pu_internal` = ?,`isInsured` = ?,`insuranceType` = ?,`pu_insurance_id` = ?,`dateTimeInspection` = ?,`city` = ?,`city_zip` = ?,`city_stret` = ?,`insuranceStatus` = ?,`latitude` = ?,`longtitude` = ?,`status_send` = ?,`createdDateTime` = ?,`phone` = ?,`insuranceName` = ?,`claimId` = ?,`insuredCompany` = ?,`insuredSurname` = ?,`claimantCompany` = ?,`claimantSurname` = ?,`ownershipStatus` = ?,`reassignedAt` = ?,`autoRetryCount` = ? WHERE `puId` = ? AND `pu_internal` = ? AND `isInsured` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final InsuranceEvent entity) {
        statement.bindLong(1, entity.getPuId());
        statement.bindLong(2, entity.getPu_internal());
        final int _tmp = entity.isInsured() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindText(4, entity.getInsuranceType());
        if (entity.getPu_insurance_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getPu_insurance_id());
        }
        statement.bindText(6, entity.getDateTimeInspection());
        if (entity.getCity() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getCity());
        }
        if (entity.getCity_zip() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getCity_zip());
        }
        if (entity.getCity_stret() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getCity_stret());
        }
        statement.bindText(10, __InsuranceStatus_enumToString(entity.getInsuranceStatus()));
        statement.bindDouble(11, entity.getLatitude());
        statement.bindDouble(12, entity.getLongtitude());
        if (entity.getStatus_send() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getStatus_send());
        }
        statement.bindText(14, entity.getCreatedDateTime());
        if (entity.getPhone() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getPhone());
        }
        if (entity.getInsuranceName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getInsuranceName());
        }
        statement.bindText(17, entity.getClaimId());
        if (entity.getInsuredCompany() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getInsuredCompany());
        }
        if (entity.getInsuredSurname() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getInsuredSurname());
        }
        if (entity.getClaimantCompany() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getClaimantCompany());
        }
        if (entity.getClaimantSurname() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getClaimantSurname());
        }
        statement.bindText(22, entity.getOwnershipStatus());
        if (entity.getReassignedAt() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getReassignedAt());
        }
        statement.bindLong(24, entity.getAutoRetryCount());
        statement.bindLong(25, entity.getPuId());
        statement.bindLong(26, entity.getPu_internal());
        final int _tmp_1 = entity.isInsured() ? 1 : 0;
        statement.bindLong(27, _tmp_1);
      }
    });
  }

  @Override
  public Object insertIgnore(final InsuranceEvent insuranceEvent, final Continuation<? super Unit> $completion) {
    // Null is rejected before any database work starts, so no transaction is opened for it.
    if (insuranceEvent == null) throw new NullPointerException();
    // Runs the insert off the caller's thread as a suspending call; the two flags are read-only
    // false and in-transaction true, so a failure rolls the write back.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // INSERT OR IGNORE: if a row with the same key already exists the call does nothing and
      // reports no error, so the stored row keeps its old values.
      __insertAdapterOfInsuranceEvent.insert(_connection, insuranceEvent);
      return Unit.INSTANCE;
    },$completion);
  }

  @Override
  public Object upsertInsuranceEvent(final InsuranceEvent insuranceEvent,
      final Continuation<? super Unit> $completion) {
    if (insuranceEvent == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Despite the method name this uses the INSERT OR REPLACE adapter, not the upsert adapter.
      // On a key clash SQLite deletes the old row and inserts a new one, so columns are reset to
      // the new values rather than merged, and ON DELETE triggers or cascades fire.
      __insertAdapterOfInsuranceEvent_1.insert(_connection, insuranceEvent);
      return Unit.INSTANCE;
    },$completion);
  }

  @Override
  public Object insertInsuranceEvents(final List<InsuranceEvent> events,
      final Continuation<? super Unit> $completion) {
    // A null list is rejected here; null elements inside the list are not checked before binding.
    if (events == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Every event in the list is written inside the same single transaction, so one failing row
      // aborts the whole batch. An empty list runs the transaction and writes nothing.
      __insertAdapterOfInsuranceEvent_1.insert(_connection, events);
      return Unit.INSTANCE;
    },$completion);
  }
}
