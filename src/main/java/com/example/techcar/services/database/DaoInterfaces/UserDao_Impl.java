/*
 * Stores, reads and deletes one user record in user_table through Room. upsertUser and deleteUser
 * run as suspending writes inside a transaction on the RoomDatabase held in __db, and
 * getUserSuspend runs as a suspending read. getUser returns LiveData that re-runs its query
 * whenever user_table is written. Both reads share __readUser to turn the first result row into a
 * User, and upsertUser goes through the insert adapter built once in the constructor.
 */
package com.example.techcar.services.database.DaoInterfaces;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.example.techcar.data.database.User;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation over user_table, the table that DatabaseMigrations extends; the row with
 * id 1 is the stored user.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  // Built once per DAO and reused by every upsertUser call; it binds a User to the six
  // placeholders of its INSERT statement.
  private final EntityInsertAdapter<User> __insertAdapterOfUser;

  public UserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfUser = new EntityInsertAdapter<User>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id;
        // any other id is kept, and OR REPLACE then overwrites the row with that id, e.g. a User
        // with id 1 replaces the stored row 1.
        return "INSERT OR REPLACE INTO `user_table` (`id`,`name`,`email`,`isLoged`,`token`,`isAdmin`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final User entity) {
        // Bind positions follow the column list of the query: 1 id, 2 name, 3 email, 4 isLoged, 5
        // token, 6 isAdmin.
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getName());
        statement.bindText(3, entity.getEmail());
        // Booleans are stored as INTEGER 1 or 0; __readUser maps any nonzero value back to true.
        final int _tmp = entity.isLoged() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindText(5, entity.getToken());
        final int _tmp_1 = entity.isAdmin() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
      }
    };
  }

  @Override
  public Object upsertUser(final User user, final Continuation<? super Unit> $completion) {
    if (user == null) throw new NullPointerException();
    // The flags ask for a writable connection inside a transaction, so the row is written whole or
    // not at all, and the write invalidates user_table for getUser observers.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfUser.insert(_connection, user);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public LiveData<User> getUser() {
    final String _sql = "SELECT * FROM user_table WHERE id = 1";
    // The query runs again each time user_table is invalidated, e.g. after upsertUser or
    // deleteUser; the LiveData value is null while no row has id 1.
    return __db.getInvalidationTracker().createLiveData(new String[] {"user_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        return __readUser(_stmt);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object getUserSuspend(final Continuation<? super User> $completion) {
    // Unlike getUser, this takes whichever row SQLite returns first instead of filtering on id 1.
    final String _sql = "SELECT * FROM user_table LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        return __readUser(_stmt);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteUser(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM user_table WHERE id = 1";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // DELETE yields no result rows, so one step executes it; when no row has id 1 nothing
        // changes and Unit is still returned.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Column indexes are looked up by name before stepping, so a missing column throws rather than
  // reading the wrong value. Only the first row is read, and a query with no rows returns null.
  private static User __readUser(final SQLiteStatement _stmt) {
    final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
    final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
    final int _columnIndexOfEmail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "email");
    final int _columnIndexOfIsLoged = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLoged");
    final int _columnIndexOfToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "token");
    final int _columnIndexOfIsAdmin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAdmin");
    if (!_stmt.step()) {
      return null;
    }
    // The id column is read as a long and narrowed to int for the User constructor.
    return new User((int) (_stmt.getLong(_columnIndexOfId)), _stmt.getText(_columnIndexOfName), _stmt.getText(_columnIndexOfEmail), _stmt.getLong(_columnIndexOfIsLoged) != 0, _stmt.getText(_columnIndexOfToken), _stmt.getLong(_columnIndexOfIsAdmin) != 0);
  }

  // Empty because every User field binds directly as INTEGER or TEXT; LocalDatabase_Impl collects
  // this list under UserDao.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
