package com.example.techcar.services.database.DaoInterfaces;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import com.example.techcar.services.config.InsuranceStatus;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation for insurance events: suspending update and delete statements,
 * along with helpers that convert the insurance status enum to and from its stored string form.
 */
public final class InsuranceEventDao_Impl implements InsuranceEventDao {
  private final RoomDatabase __db;

  @Override
  public Object incrementAutoRetryCount(final int puId, final long puInternal,
      final boolean isInsured, final Continuation<? super Unit> $completion) {
    // The flags request a write connection inside a transaction; the statement runs on Room's
    // suspending executor and resumes the caller via the continuation.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Increments in SQL rather than read-then-write, so concurrent retries cannot lose a count;
      // rows matching no key are left untouched and no error is raised.
      final String _sql = "UPDATE insurance_events SET autoRetryCount = autoRetryCount + 1 WHERE puId = ? AND pu_internal = ? AND isInsured = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, puInternal);
        _argIndex = 3;
        // SQLite has no boolean type, so the flag is bound as 1 or 0 and must match how isInsured
        // is stored.
        final int _tmp = isInsured ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteByPuId(final int puId, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Removes every event for the puId regardless of pu_internal or insured state.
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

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

  private InsuranceStatus __InsuranceStatus_stringToEnum(final String _value) {
    // Strings must match the enum names exactly, case included; a stored value outside this set
    // throws, and a null argument makes the switch throw too.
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
