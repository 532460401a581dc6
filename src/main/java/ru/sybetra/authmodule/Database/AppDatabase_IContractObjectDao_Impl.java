/*
 * Implements the contract-object DAO on Room's lower-level helpers. An insertion adapter writes
 * whole rows with INSERT OR REPLACE, a shared DELETE statement empties the table, and a
 * hand-mapped SELECT reads rows back into ContractObject. Each write runs in a transaction that is
 * ended in finally, so a failure rolls the batch back. The column list in the insert, the bind
 * indexes and the cursor column names must all agree with the ContractObject table, so adding a
 * field means changing all three together.
 */
package ru.sybetra.authmodule.Database;

import android.database.Cursor;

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

import ru.sybetra.authmodule.Models.ContractObject;

/** Backs AppDatabase.IContractObjectDao: ContractObject rows keyed by id. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_IContractObjectDao_Impl extends AppDatabase.IContractObjectDao {
  private final RoomDatabase __db;

  // Holds the INSERT text and how one ContractObject fills its 15 placeholders.
  private final EntityInsertionAdapter<ContractObject> __insertionAdapterOfContractObject;

  // Compiles the DELETE once and lends it out, so every acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfClearAllCObjects;

  public AppDatabase_IContractObjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContractObject = new EntityInsertionAdapter<ContractObject>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row whose id already exists is overwritten instead of failing on the
        // key. Two objects with the same id in one list leave the later one.
        return "INSERT OR REPLACE INTO `ContractObject` (`id`,`scope`,`contract`,`login`,`address`,`houseId`,`city_alias`,`porch`,`floor`,`flat`,`room`,`is_active`,`security`,`alarm`,`photoUploadEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContractObject value) {
        // Indexes are 1-based and follow the column list in the query, so index 7 is city_alias.
        // Booleans are stored as 1 or 0.
        stmt.bindLong(1, value.getId());
        bindString(stmt, 2, value.getScope());
        stmt.bindLong(3, value.getContract());
        bindString(stmt, 4, value.getLogin());
        bindString(stmt, 5, value.getAddress());
        stmt.bindLong(6, value.getHouseId());
        bindString(stmt, 7, value.getCity_alias());
        bindString(stmt, 8, value.getPorch());
        bindString(stmt, 9, value.getFloor());
        bindString(stmt, 10, value.getFlat());
        bindString(stmt, 11, value.getRoom());
        stmt.bindLong(12, value.isIs_active() ? 1 : 0);
        stmt.bindLong(13, value.isSecurity() ? 1 : 0);
        stmt.bindLong(14, value.isAlarm() ? 1 : 0);
        stmt.bindLong(15, value.isPhotoUploadEnabled() ? 1 : 0);
      }
    };
    this.__preparedStmtOfClearAllCObjects = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ContractObject";
      }
    };
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    // A null Java string is written as SQL NULL through bindNull, because bindString does not
    // accept null.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertCObjects(final List<ContractObject> objects) {
    // Fails fast if this blocking call is made inside a coroutine-based Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. If any row throws, endTransaction runs without
      // setTransactionSuccessful and every row of the batch is rolled back. An empty list writes
      // nothing.
      __insertionAdapterOfContractObject.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAllCObjects() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the statement is
    // returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllCObjects.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllCObjects.release(_stmt);
    }
  }

  @Override
  public List<ContractObject> getAllContractsByLogin() {
    // The subquery picks the login of the active user. If no user has active=1, it yields NULL,
    // login=NULL matches nothing, and the result is an empty list. If several users are active,
    // LIMIT 1 takes one of them.
    final String _sql = "SELECT * FROM ContractObject WHERE login=(SELECT login FROM UserModel WHERE active=1 LIMIT 1)";
    // 0 arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // instead of the loop reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
      final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
      final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfHouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "houseId");
      final int _cursorIndexOfCityAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "city_alias");
      final int _cursorIndexOfPorch = CursorUtil.getColumnIndexOrThrow(_cursor, "porch");
      final int _cursorIndexOfFloor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor");
      final int _cursorIndexOfFlat = CursorUtil.getColumnIndexOrThrow(_cursor, "flat");
      final int _cursorIndexOfRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "room");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "security");
      final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm");
      final int _cursorIndexOfPhotoUploadEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUploadEnabled");
      // Sized to the row count, so the list does not regrow while filling.
      final List<ContractObject> _result = new ArrayList<ContractObject>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContractObject _item = new ContractObject();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        // Text columns are checked with isNull, so a SQL NULL comes back as a Java null.
        _item.setScope(_cursor.isNull(_cursorIndexOfScope) ? null : _cursor.getString(_cursorIndexOfScope));
        _item.setContract(_cursor.getInt(_cursorIndexOfContract));
        _item.setLogin(_cursor.isNull(_cursorIndexOfLogin) ? null : _cursor.getString(_cursorIndexOfLogin));
        _item.setAddress(_cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
        _item.setHouseId(_cursor.getInt(_cursorIndexOfHouseId));
        _item.setCity_alias(_cursor.isNull(_cursorIndexOfCityAlias) ? null : _cursor.getString(_cursorIndexOfCityAlias));
        _item.setPorch(_cursor.isNull(_cursorIndexOfPorch) ? null : _cursor.getString(_cursorIndexOfPorch));
        _item.setFloor(_cursor.isNull(_cursorIndexOfFloor) ? null : _cursor.getString(_cursorIndexOfFloor));
        _item.setFlat(_cursor.isNull(_cursorIndexOfFlat) ? null : _cursor.getString(_cursorIndexOfFlat));
        _item.setRoom(_cursor.isNull(_cursorIndexOfRoom) ? null : _cursor.getString(_cursorIndexOfRoom));
        // Any nonzero value reads as true, so 1 gives true and 0 gives false.
        _item.setIs_active(_cursor.getInt(_cursorIndexOfIsActive) != 0);
        _item.setSecurity(_cursor.getInt(_cursorIndexOfSecurity) != 0);
        _item.setAlarm(_cursor.getInt(_cursorIndexOfAlarm) != 0);
        _item.setPhotoUploadEnabled(_cursor.getInt(_cursorIndexOfPhotoUploadEnabled) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object is handed back to Room even if the mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Every field maps to a plain SQLite type, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
