/*
 * Maps InsuranceEvent objects to and from rows of the insurance_events table through the Room
 * library, turning each DAO call into prepared SQLite statements. Writes go through adapters built
 * once in the constructor, or through UPDATE and DELETE statements written into each method, and
 * run inside a write transaction. Reads return a value through a Kotlin continuation, block the
 * calling thread, or return LiveData that re-runs its query whenever insurance_events is written.
 * Every full-row read rebuilds an InsuranceEvent from 24 columns, turning isInsured back from 0/1
 * and insuranceStatus from its text name through the two private enum converters at the bottom.
 * The only shared state is the database handle and the adapters, all final and assigned once in
 * the constructor.
 */
package com.example.techcar.services.database.DaoInterfaces;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.techcar.data.database.InsuranceEvent;
import com.example.techcar.services.config.InsuranceStatus;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of {@link InsuranceEventDao}. The constructor sets up the write adapters
 * for the insurance event table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InsuranceEventDao_Impl implements InsuranceEventDao {
  // Database handle shared by every method. Each statement is prepared on a connection that DBUtil
  // or the invalidation tracker obtains from it, and the LiveData queries register with its
  // invalidation tracker for the insurance_events table.
  private final RoomDatabase __db;

  // Insert adapter whose statement uses INSERT OR IGNORE. When a row with the same key already
  // exists, SQLite skips the new row without error and leaves the stored one untouched. Only
  // insertIgnore uses it.
  private final EntityInsertAdapter<InsuranceEvent> __insertAdapterOfInsuranceEvent;

  // Insert adapter whose statement uses INSERT OR REPLACE. A conflicting row is deleted and the
  // new one inserted, so every column takes the incoming value. Both upsertInsuranceEvent and
  // insertInsuranceEvents go through it, so neither fails because of a duplicate key.
  private final EntityInsertAdapter<InsuranceEvent> __insertAdapterOfInsuranceEvent_1;

  // Delete adapter that removes the row matched by puId, pu_internal and isInsured. The other
  // columns of the passed entity are ignored.
  private final EntityDeleteOrUpdateAdapter<InsuranceEvent> __deleteAdapterOfInsuranceEvent;

  // Update adapter that rewrites all 24 columns of the row matched by the entity's puId,
  // pu_internal and isInsured. It uses OR ABORT, so a constraint failure undoes that statement.
  // Both update and updateStatusSend use it.
  private final EntityDeleteOrUpdateAdapter<InsuranceEvent> __updateAdapterOfInsuranceEvent;

  // Upsert adapter pairing a plain INSERT with a plain UPDATE. Room tries the insert first and,
  // when it fails on a unique or primary key conflict, runs the update for the same entity
  // instead. insertInsuranceEvent is its only user.
  private final EntityUpsertAdapter<InsuranceEvent> __upsertAdapterOfInsuranceEvent;

  // Builds every write adapter up front, so each write method only has to bind values. The
  // adapters take a connection per call from DBUtil rather than holding one.
  public InsuranceEventDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Each adapter pairs an SQL string with a bind method. Room prepares the string and calls bind
    // once per entity, so the placeholder count in the string and the highest index bound must
    // agree: 24 here.
    this.__insertAdapterOfInsuranceEvent = new EntityInsertAdapter<InsuranceEvent>() {
      @Override
      protected String createQuery() {
        // The column order here fixes the placeholder numbers that bind uses. The 24 columns map
        // to indexes 1 to 24 in the same order, so adding or moving a column means changing both
        // lists together.
        return "INSERT OR IGNORE INTO `insurance_events` (`puId`,`pu_internal`,`isInsured`,`insuranceType`,`pu_insurance_id`,`dateTimeInspection`,`city`,`city_zip`,`city_stret`,`insuranceStatus`,`latitude`,`longtitude`,`status_send`,`createdDateTime`,`phone`,`insuranceName`,`claimId`,`insuredCompany`,`insuredSurname`,`claimantCompany`,`claimantSurname`,`ownershipStatus`,`reassignedAt`,`autoRetryCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 24 placeholders from one entity. Nullable fields are checked and bound as SQL
      // NULL when absent. insuranceType, dateTimeInspection, createdDateTime, claimId and
      // ownershipStatus are bound as text without a null check, and the numeric fields without one
      // are bound directly.
      @Override
      protected void bind(final SQLiteStatement statement,
          final InsuranceEvent entity) {
        // Positions 1 and 2 hold the first two key columns. puId and pu_internal are both bound as
        // 64-bit integers, and the readers narrow puId back to int while keeping pu_internal as a
        // long.
        statement.bindLong(1, entity.getPuId());
        statement.bindLong(2, entity.getPu_internal());
        // SQLite has no boolean type, so isInsured is stored as 1 for true and 0 for false. The
        // delete, update and query methods all compare against these same two integers.
        final int _tmp = entity.isInsured() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // insuranceType is bound without a null branch, unlike the nullable text columns that
        // follow.
        statement.bindText(4, entity.getInsuranceType());
        // pu_insurance_id is a nullable Integer. A null value becomes SQL NULL here instead of
        // being unboxed, which would throw a NullPointerException.
        if (entity.getPu_insurance_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getPu_insurance_id());
        }
        // dateTimeInspection is bound as text and never parsed, so any string format passes
        // through unchanged.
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
        // insuranceStatus is stored as the enum's name, so ACTIVE becomes 'ACTIVE'. Switching on a
        // null status in the converter throws NullPointerException and aborts the write.
        statement.bindText(10, __InsuranceStatus_enumToString(entity.getInsuranceStatus()));
        // Latitude and longitude are bound as REAL values, with no range check.
        statement.bindDouble(11, entity.getLatitude());
        statement.bindDouble(12, entity.getLongtitude());
        // status_send is nullable, and NULL stays distinct from every numeric status. This matters
        // to queries such as getActiveCasesCount that test IS NULL explicitly.
        if (entity.getStatus_send() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getStatus_send());
        }
        // createdDateTime is stored as text. getCasesCurrentlySending later filters on it being
        // non-empty, and updateInsuranceEventDateTime can replace it on its own.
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
        // ownershipStatus is bound as free text. The queries in this class compare it only with
        // 'active' and 'reassigned', so a row holding any other value is left out of every
        // ownership-filtered read.
        statement.bindText(22, entity.getOwnershipStatus());
        // reassignedAt stays NULL for rows that were never reassigned. The age-based reassignment
        // queries never match a NULL timestamp.
        if (entity.getReassignedAt() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getReassignedAt());
        }
        // autoRetryCount is written as given. incrementAutoRetryCount later raises it in SQL
        // without reading the row first.
        statement.bindLong(24, entity.getAutoRetryCount());
      }
    };
    // Second insert adapter. It binds exactly like the first but resolves conflicts by replacing
    // the stored row rather than skipping the new one.
    this.__insertAdapterOfInsuranceEvent_1 = new EntityInsertAdapter<InsuranceEvent>() {
      @Override
      protected String createQuery() {
        // With OR REPLACE, inserting an entity whose key already exists removes the old row first,
        // so every column takes the entity's value. For example, a stored autoRetryCount of 2
        // becomes 0 if the entity carries 0.
        return "INSERT OR REPLACE INTO `insurance_events` (`puId`,`pu_internal`,`isInsured`,`insuranceType`,`pu_insurance_id`,`dateTimeInspection`,`city`,`city_zip`,`city_stret`,`insuranceStatus`,`latitude`,`longtitude`,`status_send`,`createdDateTime`,`phone`,`insuranceName`,`claimId`,`insuredCompany`,`insuredSurname`,`claimantCompany`,`claimantSurname`,`ownershipStatus`,`reassignedAt`,`autoRetryCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final InsuranceEvent entity) {
        // The binding order must match the column list in createQuery exactly. The three key
        // columns come first, at positions 1 to 3.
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
        // The same private converter is used on every adapter write path, so the text stored
        // through this path is one of the five names it knows.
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
        // ownershipStatus is copied from the entity, so replacing a row can turn a reassigned row
        // back to whatever the entity carries, such as 'active'.
        statement.bindText(22, entity.getOwnershipStatus());
        if (entity.getReassignedAt() == null) {
          statement.bindNull(23);
        } else {
          // reassignedAt also comes from the entity, so a replacement with a null value clears the
          // stored reassignment time.
          statement.bindLong(23, entity.getReassignedAt());
        }
        statement.bindLong(24, entity.getAutoRetryCount());
      }
    };
    // Delete adapter that binds only the three key columns. An entity with no matching row changes
    // nothing and raises no error.
    this.__deleteAdapterOfInsuranceEvent = new EntityDeleteOrUpdateAdapter<InsuranceEvent>() {
      @Override
      protected String createQuery() {
        // Because all three columns must match, rows sharing a puId but differing in pu_internal
        // or isInsured survive. Compare deleteInsuranceEvent(int, boolean), which ignores
        // pu_internal.
        return "DELETE FROM `insurance_events` WHERE `puId` = ? AND `pu_internal` = ? AND `isInsured` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final InsuranceEvent entity) {
        // Only the key fields are read here, so an entity whose other fields are stale still
        // deletes the current row for that key.
        statement.bindLong(1, entity.getPuId());
        statement.bindLong(2, entity.getPu_internal());
        // The key's isInsured value must be converted to 1 or 0 just as on insert, or the WHERE
        // clause would not match the stored row.
        final int _tmp = entity.isInsured() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
    // Full-row update used by both update and updateStatusSend. It needs the row to exist already;
    // an absent key updates zero rows.
    this.__updateAdapterOfInsuranceEvent = new EntityDeleteOrUpdateAdapter<InsuranceEvent>() {
      @Override
      protected String createQuery() {
        // The SET list repeats the key columns and the WHERE clause uses them again, so
        // placeholders 25 to 27 carry the same key values as 1 to 3. This statement can rewrite
        // every other column but cannot move a row to a different key.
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
        // insuranceStatus is rewritten from the entity even when the stored row was set to
        // PROCESSED by updateInsuranceEvent. preserveProcessedStatus can set it back when
        // status_send is 2.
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
        // ownershipStatus is also overwritten, so an update with a stale entity can undo a
        // reassignment made since the entity was read.
        statement.bindText(22, entity.getOwnershipStatus());
        if (entity.getReassignedAt() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getReassignedAt());
        }
        // autoRetryCount comes from the entity too, so an update with a stale entity can undo
        // increments made in SQL since it was read.
        statement.bindLong(24, entity.getAutoRetryCount());
        // Placeholders 25 to 27 belong to the WHERE clause, and their numbers follow directly
        // after the 24 SET values.
        statement.bindLong(25, entity.getPuId());
        statement.bindLong(26, entity.getPu_internal());
        // isInsured is converted a second time for the WHERE placeholder at 27. Each placeholder
        // is bound separately, so the value at 3 is not reused.
        final int _tmp_1 = entity.isInsured() ? 1 : 0;
        statement.bindLong(27, _tmp_1);
      }
    };
    // The upsert adapter wraps its own insert and update adapters rather than reusing the fields
    // above. Its insert must fail on conflict, using plain INSERT, for Room to detect the conflict
    // and fall back to the update.
    this.__upsertAdapterOfInsuranceEvent = new EntityUpsertAdapter<InsuranceEvent>(new EntityInsertAdapter<InsuranceEvent>() {
      @Override
      protected String createQuery() {
        // Plain INSERT uses SQLite's default ABORT conflict handling, so a duplicate key raises
        // the constraint error that the upsert adapter relies on.
        return "INSERT INTO `insurance_events` (`puId`,`pu_internal`,`isInsured`,`insuranceType`,`pu_insurance_id`,`dateTimeInspection`,`city`,`city_zip`,`city_stret`,`insuranceStatus`,`latitude`,`longtitude`,`status_send`,`createdDateTime`,`phone`,`insuranceName`,`claimId`,`insuredCompany`,`insuredSurname`,`claimantCompany`,`claimantSurname`,`ownershipStatus`,`reassignedAt`,`autoRetryCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final InsuranceEvent entity) {
        // The insert half binds exactly like the OR IGNORE and OR REPLACE adapters; only the
        // conflict handling of the statement differs.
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
        // Plain UPDATE, run only after the insert has conflicted. It rewrites all columns of the
        // existing row with the incoming values. For an existing key this matches the OR REPLACE
        // adapter's result, except that the row is updated in place rather than deleted and
        // reinserted.
        return "UPDATE `insurance_events` SET `puId` = ?,`pu_internal` = ?,`isInsured` = ?,`insuranceType` = ?,`pu_insurance_id` = ?,`dateTimeInspection` = ?,`city` = ?,`city_zip` = ?,`city_stret` = ?,`insuranceStatus` = ?,`latitude` = ?,`longtitude` = ?,`status_send` = ?,`createdDateTime` = ?,`phone` = ?,`insuranceName` = ?,`claimId` = ?,`insuredCompany` = ?,`insuredSurname` = ?,`claimantCompany` = ?,`claimantSurname` = ?,`ownershipStatus` = ?,`reassignedAt` = ?,`autoRetryCount` = ? WHERE `puId` = ? AND `pu_internal` = ? AND `isInsured` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final InsuranceEvent entity) {
        // The update half repeats the full-row bind of the standalone update adapter, including
        // the key at both ends.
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
        // As in the standalone update adapter, the WHERE key at 25 to 27 is taken from the same
        // entity as the SET values.
        statement.bindLong(25, entity.getPuId());
        statement.bindLong(26, entity.getPu_internal());
        final int _tmp_1 = entity.isInsured() ? 1 : 0;
        statement.bindLong(27, _tmp_1);
      }
    });
  }

  // Suspending insert that keeps any existing row with the same key. The null check throws before
  // a transaction is opened. The flags false, true ask DBUtil for a writable connection inside a
  // transaction.
  @Override
  public Object insertIgnore(final InsuranceEvent insuranceEvent, final Continuation<? super Unit> $completion) {
    if (insuranceEvent == null) throw new NullPointerException();
    // performSuspending suspends the caller until the block has run on a connection Room supplies.
    // Returning Unit.INSTANCE gives the Kotlin Unit result the interface declares.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // With OR IGNORE a duplicate key raises no error, so the caller cannot tell from this call
      // whether a row was added.
      __insertAdapterOfInsuranceEvent.insert(_connection, insuranceEvent);
      return Unit.INSTANCE;
    },$completion);
  }

  // Writes through the OR REPLACE adapter, not the upsert adapter. An existing row with the same
  // key is deleted, and a new one is inserted with every incoming value.
  @Override
  public Object upsertInsuranceEvent(final InsuranceEvent insuranceEvent,
      final Continuation<? super Unit> $completion) {
    if (insuranceEvent == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // REPLACE deletes and then inserts, so the stored row is a fresh copy of the full entity
      // rather than a merge with the stored values.
      __insertAdapterOfInsuranceEvent_1.insert(_connection, insuranceEvent);
      return Unit.INSTANCE;
    },$completion);
  }

  // Inserts a whole list in one transaction using OR REPLACE, so a duplicate key resolves to the
  // entity written later. For example, two entries with key (5, 100, true) leave only the later
  // one in list order. An empty list writes nothing, and a null list throws before any work.
  @Override
  public Object insertInsuranceEvents(final List<InsuranceEvent> events,
      final Continuation<? super Unit> $completion) {
    if (events == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The adapter writes each entity in list order inside this one transaction, so an error on
      // any entity rolls back the whole batch.
      __insertAdapterOfInsuranceEvent_1.insert(_connection, events);
      return Unit.INSTANCE;
    },$completion);
  }

  // Deletes the row keyed by the entity's three key columns inside a write transaction. Any other
  // field values are ignored.
  @Override
  public Object deleteInsuranceEvent(final InsuranceEvent insuranceEvent,
      final Continuation<? super Unit> $completion) {
    if (insuranceEvent == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handle binds the key and steps the DELETE. It does nothing for a key that is not present.
      __deleteAdapterOfInsuranceEvent.handle(_connection, insuranceEvent);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Rewrites every column of an existing row from the entity. If no row has that key, nothing is
  // written and no error is raised, unlike the insert-based methods.
  @Override
  public Object update(final InsuranceEvent insuranceEvent,
      final Continuation<? super Unit> $completion) {
    if (insuranceEvent == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfInsuranceEvent.handle(_connection, insuranceEvent);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Uses the same full-row update adapter as update, so every column, not only status_send, is
  // overwritten with the entity's values. Callers must pass an entity whose other fields are
  // current.
  @Override
  public Object updateStatusSend(final InsuranceEvent insuranceEvent,
      final Continuation<? super Unit> $completion) {
    if (insuranceEvent == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfInsuranceEvent.handle(_connection, insuranceEvent);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Runs the interface's default upsert body inside one transaction through
  // performInTransactionSuspending, so every DAO call that body makes commits or rolls back
  // together. There is no null check here; the argument goes straight to the default method.
  @Override
  public Object upsert(final InsuranceEvent insuranceEvent,
      final Continuation<? super Unit> $completion) {
    // The lambda receives a continuation from the transaction runner and forwards it, so the
    // default method suspends inside the open transaction.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> InsuranceEventDao.super.upsert(insuranceEvent, __cont), $completion);
  }

  // Writes through the upsert adapter. A new key is inserted, while an existing key has its row
  // updated in place with all incoming values.
  @Override
  public Object insertInsuranceEvent(final InsuranceEvent insuranceEvent,
      final Continuation<? super Unit> $completion) {
    if (insuranceEvent == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The upsert adapter chooses between INSERT and UPDATE itself by trying the insert, so no
      // SELECT is issued first.
      __upsertAdapterOfInsuranceEvent.upsert(_connection, insuranceEvent);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Looks up one row by all three key columns and returns it through the continuation, or null
  // when no row matches. The flags true, false make the read read-only and outside a transaction.
  @Override
  public Object getInsuranceEventByPK(final int puId, final long puInternal,
      final boolean isInsured, final Continuation<? super InsuranceEvent> $completion) {
    // Matching all three key columns, which the delete and update adapters treat as the row's key,
    // returns at most one row.
    final String _sql = "SELECT * FROM insurance_events WHERE puId = ? AND pu_internal = ? AND isInsured = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Placeholders are bound in the order they appear in the SQL: puId, then pu_internal, then
        // isInsured as 1 or 0.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        // The boolean argument is converted to 1 or 0 so it compares equal to the stored integer.
        final int _tmp = isInsured ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // Column positions are looked up by name once, before stepping, so the mapping does not
        // depend on the table's column order. A missing column throws IllegalArgumentException
        // before any row is read.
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
        // Only one step is taken. A match yields one entity, and an empty result leaves _result
        // null.
        if (_stmt.step()) {
          final int _tmpPuId;
          // puId comes back as a 64-bit integer and is narrowed to int for the entity, while
          // pu_internal stays a long.
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final long _tmpPu_internal;
          _tmpPu_internal = _stmt.getLong(_columnIndexOfPuInternal);
          final boolean _tmpIsInsured;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          // Any nonzero stored value reads as true, so a row holding 5 in isInsured maps to true,
          // consistent with the 1/0 written on insert.
          _tmpIsInsured = _tmp_1 != 0;
          final String _tmpInsuranceType;
          _tmpInsuranceType = _stmt.getText(_columnIndexOfInsuranceType);
          final Integer _tmpPu_insurance_id;
          // Nullable columns are checked with isNull first. SQLite reads NULL as 0 through an
          // integer getter, which would turn a missing pu_insurance_id into 0 instead of null.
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
          // The stored text goes through the private converter. An unexpected value throws
          // IllegalArgumentException, which escapes the block and fails the whole lookup rather
          // than returning a partial entity.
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
            // reassignedAt is kept as a nullable Long, so an unset reassignment time stays null
            // rather than becoming 0.
            _tmpReassignedAt = _stmt.getLong(_columnIndexOfReassignedAt);
          }
          final int _tmpAutoRetryCount;
          _tmpAutoRetryCount = (int) (_stmt.getLong(_columnIndexOfAutoRetryCount));
          // The constructor argument order mirrors the table's column order. Swapping two
          // arguments of the same type, such as city and city_zip, would still compile but would
          // mix up the values.
          _result = new InsuranceEvent(_tmpPuId,_tmpPu_internal,_tmpIsInsured,_tmpInsuranceType,_tmpPu_insurance_id,_tmpDateTimeInspection,_tmpCity,_tmpCity_zip,_tmpCity_stret,_tmpInsuranceStatus,_tmpLatitude,_tmpLongtitude,_tmpStatus_send,_tmpCreatedDateTime,_tmpPhone,_tmpInsuranceName,_tmpClaimId,_tmpInsuredCompany,_tmpInsuredSurname,_tmpClaimantCompany,_tmpClaimantSurname,_tmpOwnershipStatus,_tmpReassignedAt,_tmpAutoRetryCount);
        } else {
          // With no row, null is returned through the continuation, so callers must handle a
          // missing case.
          _result = null;
        }
        return _result;
      } finally {
        // The statement is closed in finally, so an exception from a converter or a missing column
        // still releases it.
        _stmt.close();
      }
    }, $completion);
  }

  // Blocking read of rows whose createdDateTime compares below the bound dateTimeMillis value. It
  // runs on the calling thread, read-only and without a transaction.
  @Override
  public List<InsuranceEvent> getCasesToCopy(final long dateTimeMillis) {
    // SELECT * returns every column, and the index lookups below tie each one to its entity field
    // by name.
    final String _sql = "SELECT * FROM insurance_events WHERE createdDateTime < ?";
    // performBlocking runs the block on the calling thread and returns its list directly, unlike
    // the suspending readers that take a Continuation.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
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
        // Rows are collected into a fresh ArrayList in the order SQLite returns them. No ORDER BY
        // is given, so callers should not rely on that order. An empty result gives an empty list,
        // never null.
        final List<InsuranceEvent> _result = new ArrayList<InsuranceEvent>();
        // Each step advances to the next row until step returns false, and the column indexes
        // found above are reused for every row.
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
        // The list is returned once the loop ends, and the finally below closes the statement
        // after that value is computed.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }


  // Returns LiveData whose query runs when it becomes active and again whenever insurance_events
  // is written, so observers get a fresh full list after each change. The false argument means the
  // query is not wrapped in a transaction.
  @Override
  public LiveData<List<InsuranceEvent>> getAllInsuranceEvents() {
    final String _sql = "SELECT * FROM insurance_events";
    // The table array names insurance_events as the table to watch. A write to it marks the
    // LiveData stale, so it queries again.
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
        // A new list is built on each run, so every emission is a separate list object.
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
          // The converter is given the text directly. An unknown status still throws out of this
          // query run.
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
    });
  }

  // Observes rows whose status_send is 1 or 3, querying again after each write to the table. Rows
  // with a NULL status_send match neither comparison.
  @Override
  public LiveData<List<InsuranceEvent>> getInsuranceEventsWichSending() {
    final String _sql = "SELECT * FROM insurance_events WHERE status_send = 1 OR status_send = 3";
    // This registers the same table for invalidation as getAllInsuranceEvents. Any write to
    // insurance_events therefore refreshes this filtered list, even when no matching row changed.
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
    });
  }

  // Blocking read of rows with status_send equal to 2, the value that updateInsuranceEvent pairs
  // with the PROCESSED status. It does not filter on insuranceStatus or ownershipStatus. A
  // reassigned row with status_send 2 therefore appears here but is not counted by
  // getDoneCasesCount.
  @Override
  public List<InsuranceEvent> getDoneCases() {
    final String _sql = "SELECT * FROM insurance_events WHERE status_send = 2";
    // Runs on the calling thread, read-only and outside a transaction, so a write from another
    // thread may land between two calls.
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
    });
  }

  // Blocking read of rows with status_send equal to 4, the value that getFailedCount counts.
  // Ownership is not filtered.
  @Override
  public List<InsuranceEvent> getHideCases() {
    final String _sql = "SELECT * FROM insurance_events WHERE status_send = 4";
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
    });
  }

  // This method returns all cases that were not successfully sent (status_send = 3).
  @Override
  public List<InsuranceEvent> getFailedCases() {
    // Blocking read with no retry limit. getFailedCasesForAutoRetry applies the same status filter
    // but also caps autoRetryCount.
    final String _sql = "SELECT * FROM insurance_events WHERE status_send = 3";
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
        // Each row is rebuilt in full, including autoRetryCount, so callers can see how many
        // automatic attempts a row has had.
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
          final String _tmp_2;
          _tmp_2 = _stmt.getText(_columnIndexOfInsuranceStatus);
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
    });
  }

  // This method observes the number of events whose status_send is 1 or 3.
  @Override
  public LiveData<Integer> getInsuranceEventsCountWithSending() {
    // COUNT(*) yields exactly one row holding a non-null integer, 0 when nothing matches, so the
    // observer gets a number after each table change. getPendingCount computes the same figure
    // once through IN (1, 3).
    final String _sql = "SELECT COUNT(*) FROM insurance_events WHERE status_send = 1 OR status_send = 3";
    // The count is computed again after any write to the table, and each run emits the current
    // value as an Integer.
    return __db.getInvalidationTracker().createLiveData(new String[] {"insurance_events"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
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

  // This method returns one case from the local database by its puId.
  @Override
  public LiveData<InsuranceEvent> getInsuranceEvent(final int puId) {
    // puId alone may match several rows that differ in pu_internal or isInsured. Only the first
    // row returned is mapped, and the LiveData emits null when none match.
    final String _sql = "SELECT * FROM insurance_events WHERE puId = ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"insurance_events"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      // The int puId is widened to long for binding. It is captured once, so every re-run of the
      // query uses the same puId.
      int _argIndex = 1;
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
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Observes rows whose ownershipStatus is the literal 'active'. Rows marked 'reassigned' by the
  // markAs methods drop out of the list on the next refresh, and come back after a reactivate
  // call.
  @Override
  public LiveData<List<InsuranceEvent>> getActiveInsuranceEvents() {
    final String _sql = "SELECT * FROM insurance_events WHERE ownershipStatus = 'active'";
    return __db.getInvalidationTracker().createLiveData(new String[] {"insurance_events"}, false, (_connection) -> {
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
    });
  }

  // Suspending read of just the puId column for active rows, read by position 0 because the SELECT
  // names a single column. A puId shared by several active rows appears once per row, since there
  // is no DISTINCT.
  @Override
  public Object getActiveLocalPuIds(final Continuation<? super List<Integer>> $completion) {
    final String _sql = "SELECT puId FROM insurance_events WHERE ownershipStatus = 'active'";
    // Read-only and outside a transaction. The list holds boxed Integers narrowed from the stored
    // 64-bit values.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<Integer> _result = new ArrayList<Integer>();
        while (_stmt.step()) {
          final Integer _item;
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
    // Returns puId and isInsured pairs for active rows: the same two values the ByIdentifier
    // methods use to mark or reactivate a case. Columns are read by position, 0 and 1, in SELECT
    // order.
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
          _tmp = (int) (_stmt.getLong(1));
          // The stored 0/1 flag becomes a boolean by testing for nonzero, so the tuple carries the
          // same isInsured the write paths stored.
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

  // Returns reassigned rows whose reassignedAt is strictly below olderThan. With olderThan 1000, a
  // row reassigned at 999 is returned and one at 1000 is not. It selects the same rows
  // deleteOldReassignedEvents removes, so calling it first shows what a purge would delete.
  @Override
  public Object getOldReassignedEvents(final long olderThan,
      final Continuation<? super List<InsuranceEvent>> $completion) {
    // Rows with a NULL reassignedAt are excluded. Reactivation clears reassignedAt and sets
    // ownership to active at once, so reactivated rows fail both conditions.
    final String _sql = "SELECT * FROM insurance_events WHERE ownershipStatus = 'reassigned' AND reassignedAt IS NOT NULL AND reassignedAt < ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // olderThan is the cutoff and must use the same unit as the timestamps passed to the
        // markAs methods.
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

  // Counts reassigned rows across every puId. COUNT(*) returns a single row, so the count is read
  // from column 0; the else branch gives 0 for a result with no row.
  @Override
  public Object getReassignedCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM insurance_events WHERE ownershipStatus = 'reassigned'";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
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

  // Blocking read of rows with status_send 3 whose autoRetryCount is strictly below maxRetries.
  // With maxRetries 3, rows at counts 0, 1 and 2 qualify, and a row drops out once
  // incrementAutoRetryCount has raised it to 3. A maxRetries of 0 matches no row whose count is 0
  // or more.
  @Override
  public List<InsuranceEvent> getFailedCasesForAutoRetry(final int maxRetries) {
    final String _sql = "SELECT * FROM insurance_events WHERE status_send = 3 AND autoRetryCount < ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // maxRetries fills the only placeholder, the exclusive upper bound for autoRetryCount.
        _stmt.bindLong(_argIndex, maxRetries);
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
        _stmt.close();
      }
    });
  }

  // Blocking read of active rows with status_send 1 and a non-empty createdDateTime. A NULL
  // createdDateTime also fails the != '' test, because a comparison with NULL yields NULL, not
  // true.
  @Override
  public List<InsuranceEvent> getCasesCurrentlySending() {
    final String _sql = "SELECT * FROM insurance_events WHERE status_send = 1 AND createdDateTime != '' AND ownershipStatus = 'active'";
    // Blocking and read-only. The three conditions are joined with AND, so a row must meet all of
    // them.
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
        _stmt.close();
      }
    });
  }

  // Observes how many active rows have insuranceStatus 'NEW', the exact text enumToString writes
  // for InsuranceStatus.NEW. A change to the enum's stored names would need this literal changed
  // too.
  @Override
  public LiveData<Integer> getNewCasesCount() {
    // The count is computed again after each write to insurance_events, including writes to rows
    // that are not active.
    final String _sql = "SELECT COUNT(*) FROM insurance_events WHERE insuranceStatus = 'NEW' AND ownershipStatus = 'active'";
    return __db.getInvalidationTracker().createLiveData(new String[] {"insurance_events"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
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

  // The IS NULL test is needed because status_send != 2 is NULL, not true, when status_send is
  // NULL; without it such rows would drop out. For example, three active rows with status ACTIVE
  // and status_send NULL, 1 and 2 give a count of 2.
  @Override
  public LiveData<Integer> getActiveCasesCount() {
    final String _sql = "SELECT COUNT(*) FROM insurance_events WHERE insuranceStatus = 'ACTIVE' AND ownershipStatus = 'active' AND (status_send IS NULL OR status_send != 2)";
    return __db.getInvalidationTracker().createLiveData(new String[] {"insurance_events"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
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

  // The parentheses make the ownership filter apply to both alternatives. Without them AND would
  // bind first, and every PROCESSED row would count regardless of ownership. For example, an
  // active row with status_send 2 and a reassigned PROCESSED row give a count of 1.
  @Override
  public LiveData<Integer> getDoneCasesCount() {
    final String _sql = "SELECT COUNT(*) FROM insurance_events WHERE (insuranceStatus = 'PROCESSED' OR status_send = 2) AND ownershipStatus = 'active'";
    return __db.getInvalidationTracker().createLiveData(new String[] {"insurance_events"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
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

  // Suspending count of every row, with no ownership or status filter. An empty table gives 0.
  @Override
  public Object getTotalCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM insurance_events";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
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

  @Override
  public Object getPendingCount(final Continuation<? super Integer> $completion) {
    // IN (1, 3) matches the same rows as status_send = 1 OR status_send = 3, and a NULL
    // status_send matches neither. The result is a one-time value rather than LiveData.
    final String _sql = "SELECT COUNT(*) FROM insurance_events WHERE status_send IN (1, 3)";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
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

// Counts rows whose status_send is 4, the value getHideCases selects. Rows with status_send 3,
// which getFailedCases reads, are not included.
@NonNull
@Override
public Object getFailedCount(@NonNull final Continuation<? super Integer> $completion) {
  final String _sql = "SELECT COUNT(*) FROM insurance_events WHERE status_send = 4";
  return DBUtil.performSuspending(__db, true, false, (_connection) -> {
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

// Reads every row regardless of ownership or status, with the largest puId first. Rows sharing a
// puId come back in no fixed order relative to each other.
@NonNull
@Override
public Object getAllCasesForHeartbeat(
    @NonNull final Continuation<? super List<InsuranceEvent>> $completion) {
  final String _sql = "SELECT * FROM insurance_events ORDER BY puId DESC";
  return DBUtil.performSuspending(__db, true, false, (_connection) -> {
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
      _stmt.close();
    }
  }, $completion);
}

// Groups active rows by insuranceType and returns one tuple per distinct type with its row count.
// A type with no active rows is absent rather than listed with 0.
@NonNull
@Override
public Object getCaseCountsByType(
    @NonNull final Continuation<? super List<TypeCountTuple>> $completion) {
  // GROUP BY collapses rows with the same insuranceType into one result row. The query does not
  // fix the order of the groups.
  final String _sql = "SELECT insuranceType, COUNT(*) as count FROM insurance_events WHERE ownershipStatus = 'active' GROUP BY insuranceType";
  return DBUtil.performSuspending(__db, true, false, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final List<TypeCountTuple> _result = new ArrayList<TypeCountTuple>();
      while (_stmt.step()) {
        final TypeCountTuple _item;
        final String _tmpInsuranceType;
        // Columns are read by position, following the SELECT list: 0 is insuranceType and 1 is the
        // count aliased as count.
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

// Same grouping as by type, but on insuranceStatus. The status is returned as raw text without the
// enum converter, so an unrecognised stored value is reported rather than throwing.
@NonNull
@Override
public Object getCaseCountsByStatus(
    @NonNull final Continuation<? super List<StatusCountTuple>> $completion) {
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

// Groups every row, active or not, by status_send. GROUP BY puts all NULL values in one group,
// which becomes a tuple with a null status.
@NonNull
@Override
public Object getCaseCountsBySendStatus(
    @NonNull final Continuation<? super List<SendStatusCountTuple>> $completion) {
  // There is no WHERE clause, so reassigned rows are counted here, unlike in the two other
  // grouping methods.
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
        // status_send stays a nullable Integer, so the NULL group is reported as null rather than
        // as 0.
        _item = new SendStatusCountTuple(_tmpStatus_send,_tmpCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }, $completion);
}

// Blocking update of status_send for one key, run on the calling thread inside a write
// transaction. When newStatus is 2 the same statement also sets insuranceStatus to 'PROCESSED';
// otherwise the status is kept. For example, newStatus 2 gives status_send 2 and PROCESSED, while
// newStatus 3 changes only status_send.
@Override
public void updateInsuranceEvent(final int puid, final long puInternal, final int newStatus,
    final int isInsured) {
  // The column is written as puid here; SQLite matches column names without regard to case, so it
  // refers to puId. isInsured arrives as an int and is compared directly, so callers pass 1 or 0
  // to match the stored values.
  final String _sql = "UPDATE insurance_events SET status_send = ?, insuranceStatus = CASE WHEN ? = 2 THEN 'PROCESSED' ELSE insuranceStatus END WHERE puid = ? AND pu_internal = ? AND isInsured = ?";
  DBUtil.performBlocking(__db, false, true, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    try {
      // newStatus is bound twice, once for the SET value and once for the CASE test, because each
      // ? is a separate placeholder.
      _stmt.bindLong(_argIndex, newStatus);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, newStatus);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, puid);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, puInternal);
      _argIndex = 5;
      // isInsured is bound as passed, so a value other than the stored 1 or 0 matches no row.
      _stmt.bindLong(_argIndex, isInsured);
      // A single step runs the UPDATE. Matching no row is not an error, and nothing reports how
      // many rows changed.
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  });
}

// Blocking update that replaces createdDateTime for one key with the given text, leaving the other
// columns untouched. The new value is what getCasesCurrentlySending later tests against the empty
// string.
@Override
public void updateInsuranceEventDateTime(final int puid, final long puInternal,
    final String newDateTime, final int isInsured) {
  final String _sql = "UPDATE insurance_events SET createdDateTime = ? WHERE puid = ? AND pu_internal = ? AND isInsured = ?";
  DBUtil.performBlocking(__db, false, true, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    try {
      // newDateTime is bound as text at position 1, the SET value, and positions 2 to 4 form the
      // key.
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

// Sets insuranceStatus to 'PROCESSED' for the keyed row, and only when its status_send is already
// 2. For any other status_send the statement matches nothing and the row stays unchanged. The
// result is the same pairing that updateInsuranceEvent creates.
@Override
public Object preserveProcessedStatus(final int puId, final long puInternal,
    final boolean isInsured, @NonNull final Continuation<? super Unit> $completion) {
  // The status_send = 2 condition is part of the WHERE clause, so the check and the change happen
  // in one statement.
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
      _tmp = isInsured ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }, $completion);
}

// Deletes by puId and isInsured only, so every pu_internal value for that pair goes. For example,
// rows (5, 100, true) and (5, 200, true) are both removed while (5, 100, false) stays.
@Override
public Object deleteInsuranceEvent(final int caseId, final boolean isInsured,
    @NonNull final Continuation<? super Unit> $completion) {
  // pu_internal is absent from the WHERE clause, which is what widens this delete to every
  // pu_internal value.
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

// Empties the whole table in one write transaction. LiveData observers of insurance_events then
// run again and see empty lists and zero counts.
@Override
public Object deleteEvents(@NonNull final Continuation<? super Unit> $completion) {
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

// Marks every row with this puId and isInsured as reassigned and sets reassignedAt to timestamp.
// getOldReassignedEvents and deleteOldReassignedEvents later compare against that timestamp, so it
// must use the same unit as their olderThan argument.
@Override
public Object markAsReassignedByIdentifier(final int puId, final boolean isInsured,
    final long timestamp, @NonNull final Continuation<? super Unit> $completion) {
  final String _sql = "UPDATE insurance_events SET ownershipStatus = 'reassigned', reassignedAt = ? WHERE puId = ? AND isInsured = ?";
  return DBUtil.performSuspending(__db, false, true, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    try {
      // timestamp is bound first because the reassignedAt placeholder comes before the WHERE
      // placeholders in the SQL.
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

// Reverses markAsReassignedByIdentifier for the same puId and isInsured pair. Ownership returns to
// 'active' and reassignedAt is cleared, which also keeps these rows out of the age-based purge.
@Override
public Object reactivateCaseByIdentifier(final int puId, final boolean isInsured,
    @NonNull final Continuation<? super Unit> $completion) {
  // reassignedAt is set to NULL in the SQL itself, not bound, so the statement has only the two
  // key placeholders.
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

// Same change as the identifier variant but matched on puId alone, so both the insured and the
// non-insured rows for that puId are marked.
@Override
public Object markAsReassigned(final int puId, final long timestamp,
    @NonNull final Continuation<? super Unit> $completion) {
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

// Builds the SQL at call time because the IN list needs one placeholder per puId; timestamp takes
// placeholder 1 and the ids follow from 2. For example, puIds [7, 9] give WHERE puId IN (?,?) with
// 7 bound at 2 and 9 at 3. A null list throws from size() before any database work.
@Override
public Object markMultipleAsReassigned(final List<Integer> puIds, final long timestamp,
    @NonNull final Continuation<? super Unit> $completion) {
  // The fixed parts of the statement are appended around the placeholder list, and
  // appendPlaceholders writes n comma-separated question marks.
  final StringBuilder _stringBuilder = new StringBuilder();
  _stringBuilder.append("UPDATE insurance_events SET ownershipStatus = 'reassigned', reassignedAt = ");
  _stringBuilder.append("?");
  _stringBuilder.append(" WHERE puId IN (");
  // The list size is read here, when the SQL is built. The loop below binds from the same list
  // later, so the list must still hold the same number of ids by then.
  final int _inputSize = puIds.size();
  StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
  _stringBuilder.append(")");
  final String _sql = _stringBuilder.toString();
  return DBUtil.performSuspending(__db, false, true, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    try {
      _stmt.bindLong(_argIndex, timestamp);
      _argIndex = 2;
      // Each Integer is unboxed to int for binding. A null element would throw
      // NullPointerException before the step runs, and the transaction would end without changing
      // any row.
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

// Removes reassigned rows stamped strictly before olderThan. Active rows and rows with a NULL
// reassignedAt are never removed here.
@Override
public Object deleteOldReassignedEvents(final long olderThan,
    @NonNull final Continuation<? super Unit> $completion) {
  // The three conditions are the same as in getOldReassignedEvents, so for a given cutoff both
  // work on the same set of rows.
  final String _sql = "DELETE FROM insurance_events WHERE ownershipStatus = 'reassigned' AND reassignedAt IS NOT NULL AND reassignedAt < ?";
  return DBUtil.performSuspending(__db, false, true, (_connection) -> {
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    int _argIndex = 1;
    try {
      _stmt.bindLong(_argIndex, olderThan);
      // One step runs the DELETE for all matching rows at once.
      _stmt.step();
      return Unit.INSTANCE;
    } finally {
      _stmt.close();
    }
  }, $completion);
}

// Counterpart of markAsReassigned. It restores every row with this puId to 'active' and clears
// reassignedAt, whatever their isInsured value.
@Override
public Object reactivateCase(final int puId,
    @NonNull final Continuation<? super Unit> $completion) {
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

  // Raises autoRetryCount by 1 inside the SQL, so the read and the write happen in one statement
  // and two increments cannot overwrite each other; 2 becomes 3. A missing key changes nothing.
  @Override
  public Object incrementAutoRetryCount(final int puId, final long puInternal,
      final boolean isInsured, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The SQL is prepared on the connection handed to the block, so the statement lives only for
      // this one call.
      final String _sql = "UPDATE insurance_events SET autoRetryCount = autoRetryCount + 1 WHERE puId = ? AND pu_internal = ? AND isInsured = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        // isInsured becomes 1 or 0 to match the stored value.
        final int _tmp = isInsured ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes every row with this puId, whatever its pu_internal or isInsured. It is the widest of
  // the key-based deletes.
  @Override
  public Object deleteByPuId(final int puId, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM insurance_events WHERE puId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Reports that this DAO needs no TypeConverter classes, since InsuranceStatus is converted by
  // the private methods below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each InsuranceStatus constant to its exact name text for storage. A null value throws
  // NullPointerException from the switch. A constant not listed here falls to the default branch
  // and throws IllegalArgumentException until a case is added.
  private String __InsuranceStatus_enumToString(final InsuranceStatus _value) {
    switch (_value) {
      case NEW: return "NEW";
      case PENDING: return "PENDING";
      case ACTIVE: return "ACTIVE";
      case PROCESSED: return "PROCESSED";
      case DEFAULT: return "DEFAULT";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of the method above, used by every full-row read. The match is exact, so 'active' in
  // lower case throws IllegalArgumentException, and a null string throws NullPointerException from
  // the switch.
  private InsuranceStatus __InsuranceStatus_stringToEnum(final String _value) {
    switch (_value) {
      case "NEW": return InsuranceStatus.NEW;
      case "PENDING": return InsuranceStatus.PENDING;
      case "ACTIVE": return InsuranceStatus.ACTIVE;
      case "PROCESSED": return InsuranceStatus.PROCESSED;
      case "DEFAULT": return InsuranceStatus.DEFAULT;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
