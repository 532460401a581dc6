/*
 * Stores and reads UserModel rows in SQLite and keeps a StoredAccount list of logins, on behalf of
 * AppDatabase.IUserDao. Writes go through one insertion adapter and four shared statements, each
 * run in its own transaction, while every read goes through the private query method, which maps
 * cursor rows to UserModel objects. Columns are addressed by position when binding and by name
 * when reading, so the INSERT column list, the bind indexes and the table created in
 * AppDatabase_Impl must stay in step. The services list crosses the database as JSON text through
 * Converters.
 */
package ru.sybetra.authmodule.Database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.sybetra.authmodule.Models.UserModel;

/**
 * Backs AppDatabase.IUserDao: UserModel rows keyed by login (services kept as JSON text) and the
 * StoredAccount table naming the accounts offered for switching.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_IUserDao_Impl extends AppDatabase.IUserDao {
  // The database that every statement here runs on; its invalidation tracker also drives the
  // LiveData read.
  private final RoomDatabase __db;

  // Writes a whole UserModel row with INSERT OR REPLACE, so inserting a login that already exists
  // replaces that row instead of failing.
  private final EntityInsertionAdapter<UserModel> __insertionAdapterOfUserModel;

  // Shared statements are compiled once and reused: each use acquires one, binds it, runs it and
  // releases it.
  private final SharedSQLiteStatement __preparedStmtOfResetActive;

  private final SharedSQLiteStatement __preparedStmtOfInsertStoredAccount;

  private final SharedSQLiteStatement __preparedStmtOfRemoveStoredAccount;

  private final SharedSQLiteStatement __preparedStmtOfRemoveUser;

  public AppDatabase_IUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserModel = new EntityInsertionAdapter<UserModel>(__db) {
      @Override
      public String createQuery() {
        // The placeholders are numbered 1 to 11 in this column order, and bind() must use the same
        // numbers.
        return "INSERT OR REPLACE INTO `UserModel` (`login`,`tokenAccess`,`tokenRefresh`,`active`,`providerId`,`services`,`UK`,`cityID`,`cityName`,`publicCamsCity`,`pin`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserModel value) {
        bindString(stmt, 1, value.getLogin());
        bindString(stmt, 2, value.getTokenAccess());
        bindString(stmt, 3, value.getTokenRefresh());
        // Booleans are stored as 1 or 0, and query() reads any nonzero value back as true.
        stmt.bindLong(4, value.isActive() ? 1 : 0);
        stmt.bindLong(5, value.getProviderId());
        // The services list is stored as JSON text; a null list becomes SQL NULL and reads back as
        // an empty list.
        bindString(stmt, 6, Converters.fromArrayList(value.getServices()));
        stmt.bindLong(7, value.isUK() ? 1 : 0);
        // cityID is boxed, so a missing city becomes SQL NULL instead of 0.
        if (value.getCityID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCityID());
        }
        bindString(stmt, 9, value.getCityName());
        bindString(stmt, 10, value.getPublicCamsCity());
        bindString(stmt, 11, value.getPin());
      }
    };
    // Clears the active flag on every row, so no row is active until a row with active true is
    // written again.
    this.__preparedStmtOfResetActive = statement(__db, "UPDATE UserModel SET active=0");
    this.__preparedStmtOfInsertStoredAccount = statement(__db, "INSERT OR REPLACE INTO StoredAccount (login) VALUES (?)");
    this.__preparedStmtOfRemoveStoredAccount = statement(__db, "DELETE FROM StoredAccount WHERE login=?");
    this.__preparedStmtOfRemoveUser = statement(__db, "DELETE FROM UserModel WHERE login=?");
  }

  private static SharedSQLiteStatement statement(RoomDatabase db, final String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  // Sends a null field to bindNull so that it is stored as SQL NULL, because it cannot go through
  // bindString.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertUser(final UserModel user) {
    // The insert and its commit share one transaction, so a failed insert leaves the table
    // unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserModel.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /** Runs a shared statement with an optional single text argument, in its own transaction. */
  private void run(SharedSQLiteStatement shared, String arg) {
    // The argument is bound only when it is given, because resetActive's statement has no
    // placeholder. The statement is released in the finally block after the transaction ends, so
    // it goes back to the pool even when the update throws.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    if (arg != null) {
      _stmt.bindString(1, arg);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      shared.release(_stmt);
    }
  }

  @Override
  void resetActive() {
    run(__preparedStmtOfResetActive, null);
  }

  @Override
  void insertStoredAccount(final String login) {
    // A null login runs nothing, so it never reaches bindString.
    if (login != null) run(__preparedStmtOfInsertStoredAccount, login);
  }

  @Override
  public void removeStoredAccount(final String login) {
    if (login != null) run(__preparedStmtOfRemoveStoredAccount, login);
  }

  @Override
  public void removeUser(final String login) {
    if (login != null) run(__preparedStmtOfRemoveUser, login);
  }

  @Override
  public UserModel getUserByLogin(final String login) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UserModel WHERE login=?", 1);
    // A null login binds NULL; "login=NULL" is never true in SQL, so the method then returns null.
    if (login == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, login);
    }
    List<UserModel> _result = query(_statement);
    // login is the primary key, so at most one row can match.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public UserModel getActiveUser() {
    // With no ORDER BY, when several rows have active=1 it is not defined which of them LIMIT 1
    // returns.
    List<UserModel> _result = query(RoomSQLiteQuery.acquire("SELECT * FROM UserModel WHERE active=1 LIMIT 1", 0));
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public LiveData<UserModel> getActiveUserLD() {
    final String _sql = "SELECT * FROM UserModel WHERE active=1 LIMIT 1";
    // Room runs the callable again each time the UserModel table is invalidated and posts the new
    // result; false means it does not run inside a transaction. A fresh query is acquired on every
    // run because query() releases the one it is given.
    return __db.getInvalidationTracker().createLiveData(new String[]{"UserModel"}, false, new Callable<UserModel>() {
      @Override
      public UserModel call() throws Exception {
        List<UserModel> _result = query(RoomSQLiteQuery.acquire(_sql, 0));
        return _result.isEmpty() ? null : _result.get(0);
      }
    });
  }

  @Override
  public String getTokenAccessForUser(final String login) {
    // Returns null both when no user has this login and when the user has no access token.
    UserModel user = getUserByLogin(login);
    return user == null ? null : user.getTokenAccess();
  }

  @Override
  public List<UserModel> getStoredAccounts() {
    // The inner join returns only logins that appear in both tables, so a StoredAccount row whose
    // user has been removed is left out.
    return query(RoomSQLiteQuery.acquire("SELECT UserModel.* FROM UserModel INNER JOIN StoredAccount ON StoredAccount.login = UserModel.login", 0));
  }

  @Override
  public List<UserModel> getAllUsers() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM UserModel", 0));
  }

  // Maps every row of the result and, in the finally block, closes the cursor and releases the
  // statement, so a caller must not use the statement after this returns.
  private List<UserModel> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up indexes by name and throws if a column is missing; "SELECT *" and "UserModel.*"
      // both return all eleven columns.
      final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
      final int _cursorIndexOfTokenAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenAccess");
      final int _cursorIndexOfTokenRefresh = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenRefresh");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
      final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
      final int _cursorIndexOfUK = CursorUtil.getColumnIndexOrThrow(_cursor, "UK");
      final int _cursorIndexOfCityID = CursorUtil.getColumnIndexOrThrow(_cursor, "cityID");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
      final int _cursorIndexOfPublicCamsCity = CursorUtil.getColumnIndexOrThrow(_cursor, "publicCamsCity");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final List<UserModel> _result = new ArrayList<UserModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserModel _item = new UserModel();
        _item.setLogin(_cursor.isNull(_cursorIndexOfLogin) ? null : _cursor.getString(_cursorIndexOfLogin));
        _item.setTokenAccess(_cursor.isNull(_cursorIndexOfTokenAccess) ? null : _cursor.getString(_cursorIndexOfTokenAccess));
        _item.setTokenRefresh(_cursor.isNull(_cursorIndexOfTokenRefresh) ? null : _cursor.getString(_cursorIndexOfTokenRefresh));
        // providerId and the two flags are NOT NULL columns, so they are read without a null
        // check.
        _item.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
        _item.setProviderId(_cursor.getInt(_cursorIndexOfProviderId));
        // Converters turns NULL or unreadable text into an empty list, so services is never null
        // after a read.
        _item.setServices(Converters.fromString(_cursor.isNull(_cursorIndexOfServices) ? null : _cursor.getString(_cursorIndexOfServices)));
        _item.setUK(_cursor.getInt(_cursorIndexOfUK) != 0);
        _item.setCityID(_cursor.isNull(_cursorIndexOfCityID) ? null : _cursor.getInt(_cursorIndexOfCityID));
        _item.setCityName(_cursor.isNull(_cursorIndexOfCityName) ? null : _cursor.getString(_cursorIndexOfCityName));
        _item.setPublicCamsCity(_cursor.isNull(_cursorIndexOfPublicCamsCity) ? null : _cursor.getString(_cursorIndexOfPublicCamsCity));
        _item.setPin(_cursor.isNull(_cursorIndexOfPin) ? null : _cursor.getString(_cursorIndexOfPin));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because Converters is called statically here and not registered as a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
