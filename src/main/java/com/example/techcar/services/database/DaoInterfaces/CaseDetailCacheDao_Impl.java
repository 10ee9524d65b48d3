/*
 * Caches case detail records in the `case_detail_cache` table of a Room database, and reads,
 * counts and deletes them. Each record holds a JSON string under a `cacheKey`, along with `puId`,
 * an insured flag, a case type and two timestamps. Every method gives a lambda and the caller's
 * continuation to `DBUtil.performSuspending`, so from Kotlin each one is a suspending call. Writes
 * go through one shared insert adapter. Reads and deletes prepare a fresh statement each call and
 * close it in a `finally` block. The insured flag is stored as the integer 1 or 0 and compared the
 * same way in every query, so rows written here match the lookups here.
 */
package com.example.techcar.services.database.DaoInterfaces;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.techcar.data.database.CaseDetailCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data-access object for the cache table; it holds no state besides the database and the insert
 * adapter built once in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CaseDetailCacheDao_Impl implements CaseDetailCacheDao {
  // Every method runs its statements on connections this database hands to the `performSuspending`
  // lambda; nothing here opens or keeps a connection itself.
  private final RoomDatabase __db;

  // Shared by `upsert` and `upsertAll`, so the column list in its query and the bind indices below
  // must stay in the same order.
  private final EntityInsertAdapter<CaseDetailCache> __insertAdapterOfCaseDetailCache;

  public CaseDetailCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCaseDetailCache = new EntityInsertAdapter<CaseDetailCache>() {
      @Override
      protected @NonNull String createQuery() {
        // `INSERT OR REPLACE` deletes any existing row that conflicts on a unique or primary key
        // and inserts the new one, so re-caching the same key overwrites it instead of failing.
        // The seven placeholders line up with bind indices 1 to 7.
        return "INSERT OR REPLACE INTO `case_detail_cache` (`cacheKey`,`puId`,`isInsured`,`caseType`,`detailJson`,`cachedAt`,`lastFetchedAt`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CaseDetailCache entity) {
        statement.bindText(1, entity.getCacheKey());
        statement.bindLong(2, entity.getPuId());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers below
        // turn any nonzero value back into true.
        final int _tmp = entity.isInsured() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindText(4, entity.getCaseType());
        statement.bindText(5, entity.getDetailJson());
        statement.bindLong(6, entity.getCachedAt());
        statement.bindLong(7, entity.getLastFetchedAt());
      }
    };
  }

  // The arguments `false, true` ask Room for a writable connection inside a transaction. The call
  // returns `Unit.INSTANCE` because the Kotlin side sees a suspend function returning `Unit`.
  @Override
  public Object upsert(final CaseDetailCache caseDetailCache,
      final Continuation<? super Unit> $completion) {
    // A null entity fails right away with a `NullPointerException`, before any database work is
    // started.
    if (caseDetailCache == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfCaseDetailCache.insert(_connection, caseDetailCache);
      return Unit.INSTANCE;
    }, $completion);
  }

  // The whole list is inserted in one transaction, so an exception part way through propagates and
  // no partial batch is committed. An empty list writes nothing.
  @Override
  public Object upsertAll(final List<CaseDetailCache> caseDetailCaches,
      final Continuation<? super Unit> $completion) {
    if (caseDetailCaches == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfCaseDetailCache.insert(_connection, caseDetailCaches);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Looks up by `cacheKey` on a read-only connection with no transaction (`true, false`), and
  // resolves to the row or null.
  @Override
  public Object getCachedDetail(final String cacheKey,
      final Continuation<? super CaseDetailCache> $completion) {
    final String _sql = "SELECT * FROM case_detail_cache WHERE cacheKey = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, cacheKey);
        // Column positions are looked up by name in the `SELECT *` result, so reading does not
        // depend on the table's column order; a missing column throws instead of returning wrong
        // data.
        final int _columnIndexOfCacheKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cacheKey");
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfCaseType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "caseType");
        final int _columnIndexOfDetailJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detailJson");
        final int _columnIndexOfCachedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cachedAt");
        final int _columnIndexOfLastFetchedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastFetchedAt");
        final CaseDetailCache _result;
        // `step()` is called only once, so if more than one row matched, only the first is turned
        // into an entity.
        if (_stmt.step()) {
          final String _tmpCacheKey;
          _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey);
          final int _tmpPuId;
          // `puId` comes back as a long and is narrowed to an int, the same width the adapter
          // bound from `getPuId()`.
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final boolean _tmpIsInsured;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          _tmpIsInsured = _tmp != 0;
          final String _tmpCaseType;
          _tmpCaseType = _stmt.getText(_columnIndexOfCaseType);
          final String _tmpDetailJson;
          _tmpDetailJson = _stmt.getText(_columnIndexOfDetailJson);
          final long _tmpCachedAt;
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt);
          final long _tmpLastFetchedAt;
          _tmpLastFetchedAt = _stmt.getLong(_columnIndexOfLastFetchedAt);
          _result = new CaseDetailCache(_tmpCacheKey,_tmpPuId,_tmpIsInsured,_tmpCaseType,_tmpDetailJson,_tmpCachedAt,_tmpLastFetchedAt);
        } else {
          // No matching row gives a null result rather than an exception, so callers must treat
          // null as a cache miss.
          _result = null;
        }
        return _result;
      } finally {
        // Closing in `finally` releases the statement even when a column lookup or a read throws.
        _stmt.close();
      }
    }, $completion);
  }

  // Looks up by the three identifying columns instead of the key. It binds `isInsured` as 1/0 so
  // it compares equal to what `bind` stored, and returns the first match or null.
  @Override
  public Object getCachedDetail(final int puId, final boolean isInsured, final String caseType,
      final Continuation<? super CaseDetailCache> $completion) {
    final String _sql = "SELECT * FROM case_detail_cache WHERE puId = ? AND isInsured = ? AND caseType = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        final int _tmp_1 = isInsured ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 3;
        _stmt.bindText(_argIndex, caseType);
        final int _columnIndexOfCacheKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cacheKey");
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfCaseType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "caseType");
        final int _columnIndexOfDetailJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detailJson");
        final int _columnIndexOfCachedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cachedAt");
        final int _columnIndexOfLastFetchedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastFetchedAt");
        final CaseDetailCache _result;
        if (_stmt.step()) {
          final String _tmpCacheKey;
          _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey);
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final boolean _tmpIsInsured;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          _tmpIsInsured = _tmp_2 != 0;
          final String _tmpCaseType;
          _tmpCaseType = _stmt.getText(_columnIndexOfCaseType);
          final String _tmpDetailJson;
          _tmpDetailJson = _stmt.getText(_columnIndexOfDetailJson);
          final long _tmpCachedAt;
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt);
          final long _tmpLastFetchedAt;
          _tmpLastFetchedAt = _stmt.getLong(_columnIndexOfLastFetchedAt);
          _result = new CaseDetailCache(_tmpCacheKey,_tmpPuId,_tmpIsInsured,_tmpCaseType,_tmpDetailJson,_tmpCachedAt,_tmpLastFetchedAt);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Fetches every cached type for one `puId` and insured flag, whatever the `caseType`.
  @Override
  public Object getCachedDetailsForCase(final int puId, final boolean isInsured,
      final Continuation<? super List<CaseDetailCache>> $completion) {
    final String _sql = "SELECT * FROM case_detail_cache WHERE puId = ? AND isInsured = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        final int _tmp = isInsured ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        final int _columnIndexOfCacheKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cacheKey");
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfCaseType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "caseType");
        final int _columnIndexOfDetailJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detailJson");
        final int _columnIndexOfCachedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cachedAt");
        final int _columnIndexOfLastFetchedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastFetchedAt");
        // The list starts empty and grows one entity per row, so no match resolves to an empty
        // list, never null.
        final List<CaseDetailCache> _result = new ArrayList<CaseDetailCache>();
        while (_stmt.step()) {
          final CaseDetailCache _item;
          final String _tmpCacheKey;
          _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey);
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final boolean _tmpIsInsured;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          _tmpIsInsured = _tmp_1 != 0;
          final String _tmpCaseType;
          _tmpCaseType = _stmt.getText(_columnIndexOfCaseType);
          final String _tmpDetailJson;
          _tmpDetailJson = _stmt.getText(_columnIndexOfDetailJson);
          final long _tmpCachedAt;
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt);
          final long _tmpLastFetchedAt;
          _tmpLastFetchedAt = _stmt.getLong(_columnIndexOfLastFetchedAt);
          _item = new CaseDetailCache(_tmpCacheKey,_tmpPuId,_tmpIsInsured,_tmpCaseType,_tmpDetailJson,_tmpCachedAt,_tmpLastFetchedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Selects rows whose `cachedAt` is strictly below the cutoff, in whatever units callers store in
  // `cachedAt`. For example, with `olderThan` = 1000, a row cached at 999 is returned but one
  // cached at 1000 is not.
  @Override
  public Object getOldCache(final long olderThan,
      final Continuation<? super List<CaseDetailCache>> $completion) {
    final String _sql = "SELECT * FROM case_detail_cache WHERE cachedAt < ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, olderThan);
        final int _columnIndexOfCacheKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cacheKey");
        final int _columnIndexOfPuId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "puId");
        final int _columnIndexOfIsInsured = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isInsured");
        final int _columnIndexOfCaseType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "caseType");
        final int _columnIndexOfDetailJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "detailJson");
        final int _columnIndexOfCachedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cachedAt");
        final int _columnIndexOfLastFetchedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastFetchedAt");
        final List<CaseDetailCache> _result = new ArrayList<CaseDetailCache>();
        while (_stmt.step()) {
          final CaseDetailCache _item;
          final String _tmpCacheKey;
          _tmpCacheKey = _stmt.getText(_columnIndexOfCacheKey);
          final int _tmpPuId;
          _tmpPuId = (int) (_stmt.getLong(_columnIndexOfPuId));
          final boolean _tmpIsInsured;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsInsured));
          _tmpIsInsured = _tmp != 0;
          final String _tmpCaseType;
          _tmpCaseType = _stmt.getText(_columnIndexOfCaseType);
          final String _tmpDetailJson;
          _tmpDetailJson = _stmt.getText(_columnIndexOfDetailJson);
          final long _tmpCachedAt;
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt);
          final long _tmpLastFetchedAt;
          _tmpLastFetchedAt = _stmt.getLong(_columnIndexOfLastFetchedAt);
          _item = new CaseDetailCache(_tmpCacheKey,_tmpPuId,_tmpIsInsured,_tmpCaseType,_tmpDetailJson,_tmpCachedAt,_tmpLastFetchedAt);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // `COUNT(*)` over the whole table always yields exactly one row, so the value read at column 0
  // is the count. The `else` branch returning 0 only guards against a missing row.
  @Override
  public Object getCacheCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM case_detail_cache";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final int _tmp;
          // The count is read as a long and narrowed to an int for the `Integer` result.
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

  // `EXISTS` answers with a single 0 or 1 without reading `detailJson`, which makes it a cheap
  // presence check for the same three columns that `getCachedDetail` filters on.
  @Override
  public Object hasCachedDetail(final int puId, final boolean isInsured, final String caseType,
      final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM case_detail_cache WHERE puId = ? AND isInsured = ? AND caseType = ?)";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        final int _tmp = isInsured ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        _stmt.bindText(_argIndex, caseType);
        final Boolean _result;
        if (_stmt.step()) {
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(0));
          // Any nonzero value counts as present; with no row at all the `else` branch reports
          // false.
          _result = _tmp_1 != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes every case type cached for this `puId` and insured flag, on a writable connection
  // inside a transaction. `step()` runs the `DELETE`, and matching zero rows is not an error.
  @Override
  public Object deleteCacheForCase(final int puId, final boolean isInsured,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM case_detail_cache WHERE puId = ? AND isInsured = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        final int _tmp = isInsured ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The narrower delete: only the row or rows matching all three columns go, and other case types
  // for the same `puId` stay cached.
  @Override
  public Object deleteCacheForCaseAndType(final int puId, final boolean isInsured,
      final String caseType, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM case_detail_cache WHERE puId = ? AND isInsured = ? AND caseType = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, puId);
        _argIndex = 2;
        final int _tmp = isInsured ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        _stmt.bindText(_argIndex, caseType);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Uses the same strict `cachedAt < ?` test as `getOldCache`. With one cutoff, both calls pick
  // the same rows, unless other writes land between the two calls.
  @Override
  public Object deleteOldCache(final long olderThan, final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM case_detail_cache WHERE cachedAt < ?";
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

  // Empties the whole cache table in one statement; the table itself and its schema remain.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM case_detail_cache";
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

  // Returns an empty list because every column is stored as plain text or an integer, so no type
  // converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
