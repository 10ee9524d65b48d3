/*
 * Implements QuickNoteDao on Room's connection API. Each suspend method runs its statement through
 * DBUtil.performSuspending: reads use a read-only connection and writes run inside a transaction.
 * getQuickNotesFlow runs its query again whenever quick_notes changes. Three prepared adapters
 * bind QuickNote and QuickNoteSyncMetadata fields to insert and update statements. Shared helpers
 * run one-shot note queries, single write statements and the mapping from rows to objects.
 * fullSync and differentialSync wrap the interface's own bodies in one transaction, so each sync
 * commits as a unit.
 */
package com.example.techcar.services.database.DaoInterfaces;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.techcar.data.database.QuickNote;
import com.example.techcar.data.database.QuickNoteSyncMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO implementation over the quick_notes and quick_notes_sync_metadata tables, with the
 * column names that DatabaseMigrations creates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuickNoteDao_Impl implements QuickNoteDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<QuickNote> __insertAdapterOfQuickNote;

  private final EntityInsertAdapter<QuickNoteSyncMetadata> __insertAdapterOfQuickNoteSyncMetadata;

  private final EntityDeleteOrUpdateAdapter<QuickNote> __updateAdapterOfQuickNote;

  // The adapters are built once here and reused. Each pairs a fixed SQL string with a bind method
  // that fills its placeholders in column order.
  public QuickNoteDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfQuickNote = new EntityInsertAdapter<QuickNote>() {
      @Override
      protected String createQuery() {
        // OR REPLACE also fires on the unique serverId index, so a note pulled again from the
        // server replaces its old row.
        return "INSERT OR REPLACE INTO `quick_notes` (`id`,`serverId`,`noteStatus`,`noteText`,`sortOrder`,`isActive`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final QuickNote entity) {
        // nullif(?, 0) in the query turns a bound id of 0 into NULL, so a note that has no id yet
        // is never written with id 0.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getServerId());
        statement.bindLong(3, entity.getNoteStatus());
        statement.bindText(4, entity.getNoteText());
        statement.bindLong(5, entity.getSortOrder());
        // SQLite has no boolean type, so isActive is stored as 1 or 0, and __readQuickNotes reads
        // any non-zero value back as true.
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getCreatedAt());
        statement.bindLong(8, entity.getUpdatedAt());
      }
    };
    this.__insertAdapterOfQuickNoteSyncMetadata = new EntityInsertAdapter<QuickNoteSyncMetadata>() {
      @Override
      protected String createQuery() {
        // When a row with this id or another unique key already exists, OR REPLACE overwrites it
        // instead of adding a second row.
        return "INSERT OR REPLACE INTO `quick_notes_sync_metadata` (`id`,`lastSyncTimestamp`,`dataVersion`,`dataHash`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final QuickNoteSyncMetadata entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getLastSyncTimestamp());
        statement.bindLong(3, entity.getDataVersion());
        statement.bindText(4, entity.getDataHash());
      }
    };
    this.__updateAdapterOfQuickNote = new EntityDeleteOrUpdateAdapter<QuickNote>() {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint failure, such as a serverId that another row already holds,
        // abort the statement. An id that has no row updates nothing.
        return "UPDATE OR ABORT `quick_notes` SET `id` = ?,`serverId` = ?,`noteStatus` = ?,`noteText` = ?,`sortOrder` = ?,`isActive` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final QuickNote entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getServerId());
        statement.bindLong(3, entity.getNoteStatus());
        statement.bindText(4, entity.getNoteText());
        statement.bindLong(5, entity.getSortOrder());
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getCreatedAt());
        statement.bindLong(8, entity.getUpdatedAt());
        // The ninth placeholder is the WHERE id. It is bound to the same id as the SET clause, so
        // the row keeps its key.
        statement.bindLong(9, entity.getId());
      }
    };
  }

  @Override
  public Flow<List<QuickNote>> getQuickNotesFlow(final int noteStatus) {
    // quick_notes has no title column; notes are ordered by their sortOrder.
    final String _sql = "SELECT * FROM quick_notes WHERE noteStatus = ? AND isActive = 1 ORDER BY sortOrder";
    // The flow watches the quick_notes table and runs the query again after each write to it,
    // emitting a fresh list. The false argument means the query does not run in a transaction.
    return FlowUtil.createFlow(__db, false, new String[] {"quick_notes"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, noteStatus);
        return __readQuickNotes(_stmt);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getAllActiveQuickNotes(final Continuation<? super List<QuickNote>> $completion) {
    // This query orders by serverId, unlike the status queries, which order by sortOrder;
    // getAllQuickNotes below also returns inactive notes.
    return __queryQuickNotes("SELECT * FROM quick_notes WHERE isActive = 1 ORDER BY serverId", null, $completion);
  }

  @Override
  public Object getAllQuickNotes(final Continuation<? super List<QuickNote>> $completion) {
    return __queryQuickNotes("SELECT * FROM quick_notes ORDER BY serverId", null, $completion);
  }

  @Override
  public Object getQuickNotesForStatus(final int noteStatus,
      final Continuation<? super List<QuickNote>> $completion) {
    // One-shot form of getQuickNotesFlow with the same SQL; noteStatus fills its single
    // placeholder.
    return __queryQuickNotes("SELECT * FROM quick_notes WHERE noteStatus = ? AND isActive = 1 ORDER BY sortOrder", noteStatus, $completion);
  }

  @Override
  public Object insertQuickNotes(final List<QuickNote> quickNotes,
      final Continuation<? super Unit> $completion) {
    // Null is rejected before any database work starts.
    if (quickNotes == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfQuickNote.insert(_connection, quickNotes);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertQuickNote(final QuickNote quickNote,
      final Continuation<? super Long> $completion) {
    if (quickNote == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Returns the rowid that SQLite gives the written row. When OR REPLACE removes a clashing
      // row, the id returned belongs to the new row.
      return __insertAdapterOfQuickNote.insertAndReturnId(_connection, quickNote);
    }, $completion);
  }

  @Override
  public Object updateQuickNote(final QuickNote quickNote,
      final Continuation<? super Unit> $completion) {
    if (quickNote == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __updateAdapterOfQuickNote.handle(_connection, quickNote);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteByServerId(final int serverId, final Continuation<? super Unit> $completion) {
    // An unknown serverId deletes nothing and raises no error.
    return __execute("DELETE FROM quick_notes WHERE serverId = ?", new long[] {serverId}, $completion);
  }

  @Override
  public Object deactivateNotInServerIds(final List<Integer> serverIds,
      final Continuation<? super Unit> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // With serverIds [4, 7, 9] the SQL becomes NOT IN (?,?,?) bound to 4, 7 and 9, and every other
    // note is marked inactive but kept. An empty list gives NOT IN (), which SQLite treats as true
    // for every row, so every note is deactivated.
    _stringBuilder.append("UPDATE quick_notes SET isActive = 0 WHERE serverId NOT IN (");
    StringUtil.appendPlaceholders(_stringBuilder, serverIds.size());
    _stringBuilder.append(")");
    final long[] _args = new long[serverIds.size()];
    for (int _i = 0; _i < _args.length; _i++) {
      _args[_i] = serverIds.get(_i);
    }
    return __execute(_stringBuilder.toString(), _args, $completion);
  }

  @Override
  public Object deleteAllQuickNotes(final Continuation<? super Unit> $completion) {
    // Only the notes are cleared; the sync metadata row stays.
    return __execute("DELETE FROM quick_notes", new long[0], $completion);
  }

  @Override
  public Object getSyncMetadata(final Continuation<? super QuickNoteSyncMetadata> $completion) {
    // Only the first row is read, and an empty table yields null.
    final String _sql = "SELECT * FROM quick_notes_sync_metadata LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfLastSyncTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSyncTimestamp");
        final int _columnIndexOfDataVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dataVersion");
        final int _columnIndexOfDataHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dataHash");
        final QuickNoteSyncMetadata _result;
        if (_stmt.step()) {
          // Id and data version are read as 64-bit integers and narrowed to int here.
          _result = new QuickNoteSyncMetadata((int) (_stmt.getLong(_columnIndexOfId)), _stmt.getLong(_columnIndexOfLastSyncTimestamp), (int) (_stmt.getLong(_columnIndexOfDataVersion)), _stmt.getText(_columnIndexOfDataHash));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object insertSyncMetadata(final QuickNoteSyncMetadata metadata,
      final Continuation<? super Unit> $completion) {
    if (metadata == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfQuickNoteSyncMetadata.insert(_connection, metadata);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateSyncMetadata(final long timestamp, final int version, final String hash,
      final Continuation<? super Unit> $completion) {
    // Only the row with id 1 is changed. When no such row exists nothing is written, so the row
    // must first be created through insertSyncMetadata.
    final String _sql = "UPDATE quick_notes_sync_metadata SET lastSyncTimestamp = ?, dataVersion = ?, dataHash = ? WHERE id = 1";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, timestamp);
        _stmt.bindLong(2, version);
        _stmt.bindText(3, hash);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getActiveCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM quick_notes WHERE isActive = 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          // COUNT(*) returns exactly one row even for an empty table, so the count comes back as 0
          // rather than missing.
          _result = (int) (_stmt.getLong(0));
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
  public Object getCurrentDataVersion(final Continuation<? super Integer> $completion) {
    // The data version is kept in the sync metadata row; null while none is stored.
    final String _sql = "SELECT dataVersion FROM quick_notes_sync_metadata LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // Null covers both an empty metadata table and a row whose dataVersion is NULL.
        if (_stmt.step() && !_stmt.isNull(0)) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object fullSync(final List<QuickNote> quickNotes, final int version, final String hash,
      final Continuation<? super Unit> $completion) {
    // An exception from the body rolls back the whole transaction, so the writes of one sync land
    // together or not at all.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> QuickNoteDao.super.fullSync(quickNotes, version, hash, __cont), $completion);
  }

  @Override
  public Object differentialSync(final List<QuickNote> quickNotes, final int version,
      final String hash, final Continuation<? super Unit> $completion) {
    // Uses the same transaction wrapping as fullSync, for the differential path.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> QuickNoteDao.super.differentialSync(quickNotes, version, hash, __cont), $completion);
  }

  // A null noteStatus means the SQL has no placeholder and nothing is bound; otherwise the value
  // fills position 1.
  private Object __queryQuickNotes(final String _sql, final Integer noteStatus,
      final Continuation<? super List<QuickNote>> $completion) {
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (noteStatus != null) {
          _stmt.bindLong(1, noteStatus);
        }
        return __readQuickNotes(_stmt);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Binds each value to positions 1 to n in array order and steps once. An empty array suits
  // statements that have no placeholders.
  private Object __execute(final String _sql, final long[] _args,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        for (int _i = 0; _i < _args.length; _i++) {
          _stmt.bindLong(_i + 1, _args[_i]);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Columns are looked up by name, so SELECT * works whatever the column order, and a missing
  // column throws. A query with no rows gives an empty list.
  private static List<QuickNote> __readQuickNotes(final SQLiteStatement _stmt) {
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
    final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverId");
    final int _columnIndexOfNoteStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noteStatus");
    final int _columnIndexOfNoteText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noteText");
    final int _columnIndexOfSortOrder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sortOrder");
    final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isActive");
    final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAt");
    final int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updatedAt");
    final List<QuickNote> _result = new ArrayList<QuickNote>();
    while (_stmt.step()) {
      // Integer columns are narrowed to int, except the two timestamps, which stay long.
      _result.add(new QuickNote((int) (_stmt.getLong(_columnIndexOfId)), (int) (_stmt.getLong(_columnIndexOfServerId)), (int) (_stmt.getLong(_columnIndexOfNoteStatus)), _stmt.getText(_columnIndexOfNoteText), (int) (_stmt.getLong(_columnIndexOfSortOrder)), _stmt.getLong(_columnIndexOfIsActive) != 0, _stmt.getLong(_columnIndexOfCreatedAt), _stmt.getLong(_columnIndexOfUpdatedAt)));
    }
    return _result;
  }

  // No type converters are needed, because every column maps to a primitive or to text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
