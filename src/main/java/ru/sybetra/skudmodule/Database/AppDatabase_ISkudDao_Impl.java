/*
 * Implements the data-access contract on top of a RoomDatabase. Two insertion adapters write
 * SkudModel and FlatModel rows with INSERT OR REPLACE, and two shared statements delete rows.
 * Three read methods map cursor columns back into model objects. Every write runs inside a
 * transaction that is begun and ended on the same database handle, and each shared statement is
 * acquired before use and released in a finally block. Booleans are stored as 1 or 0, and a null
 * string is bound as SQL NULL. insertSkudList wraps the delete and the bulk insert in one outer
 * transaction, so replacing the table commits or rolls back as a unit.
 */
package ru.sybetra.skudmodule.Database;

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

import ru.sybetra.skudmodule.Models.FlatModel;
import ru.sybetra.skudmodule.Models.SkudModel;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_ISkudDao_Impl extends AppDatabase.ISkudDao {
  // Database handle shared by every adapter, statement and query here; all transactions are begun
  // and ended on it.
  private final RoomDatabase __db;

  // Reusable insert statement for SkudModel; it is bound once per entity, so a list insert runs
  // the same compiled query for each item.
  private final EntityInsertionAdapter<SkudModel> __insertionAdapterOfSkudModel;

  private final EntityInsertionAdapter<FlatModel> __insertionAdapterOfFlatModel;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  private final SharedSQLiteStatement __preparedStmtOfRemoveBl;

  public AppDatabase_ISkudDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSkudModel = new EntityInsertionAdapter<SkudModel>(__db) {
      @Override
      public String createQuery() {
        // The column list and the seventeen placeholders must stay in the same order as the bind
        // indices below; adding or moving a column means changing both. OR REPLACE makes a row
        // with a conflicting key overwrite the stored one instead of failing.
        return "INSERT OR REPLACE INTO `SkudModel` (`scope`,`id`,`contractId`,`roleType`,`cameraNumber`,`cameraDisabled`,`address`,`isDisabled`,`isShared`,`noSound`,`openTypeInTalk`,`openType`,`dtmfCode`,`inactivityReason`,`house`,`hasFaceDetect`,`isFav`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkudModel value) {
        // scope is read straight from the field rather than through a getter, and the read methods
        // below write it the same way.
        if (value.scope == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.scope);
        }
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getContractId());
        stmt.bindLong(4, value.getRoleType());
        if (value.getCameraNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCameraNumber());
        }
        // SQLite has no boolean type, so each flag is stored as an integer: true binds 1 and false
        // binds 0.
        final int _tmp;
        _tmp = value.isCameraDisabled() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        final int _tmp_1;
        _tmp_1 = value.isDisabled() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isShared() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isNoSound() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        stmt.bindLong(11, value.getOpenTypeInTalk());
        stmt.bindLong(12, value.getOpenType());
        if (value.getDtmfCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDtmfCode());
        }
        if (value.getInactivityReason() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getInactivityReason());
        }
        stmt.bindLong(15, value.getHouse());
        final int _tmp_4;
        _tmp_4 = value.isHasFaceDetect() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isFav() ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
      }
    };
    // Insert statement for FlatModel rows, each of which records a login, skud, house and flat
    // together with addr and id.
    this.__insertionAdapterOfFlatModel = new EntityInsertionAdapter<FlatModel>(__db) {
      @Override
      public String createQuery() {
        // Six columns bound in order 1 to 6; here id is a string column, unlike the integer id of
        // SkudModel.
        return "INSERT OR REPLACE INTO `FlatModel` (`login`,`skud`,`house`,`flat`,`addr`,`id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlatModel value) {
        if (value.getLogin() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLogin());
        }
        stmt.bindLong(2, value.getSkud());
        stmt.bindLong(3, value.getHouse());
        if (value.getFlat() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFlat());
        }
        if (value.getAddr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddr());
        }
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          // A null id is stored as NULL rather than rejected in this method.
          stmt.bindString(6, value.getId());
        }
      }
    };
    // Shared statement with no filter and no parameters, so it deletes every SkudModel row.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SkudModel";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveBl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // login and flat are compared with LIKE, so % and _ inside them act as wildcards, and
        // SQLite's default LIKE ignores ASCII case; house must match exactly.
        final String _query = "DELETE FROM FlatModel where login like ? and flat like ? and house=?";
        return _query;
      }
    };
  }

  @Override
  void insertSkud(final SkudModel skuds) {
    // Room's guard that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSkudModel.insert(skuds);
      // Marking the transaction successful before endTransaction is what makes it commit; if
      // insert throws, this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void _insertSkudList(final List<SkudModel> skuds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so a failure on any item leaves none of
      // them stored; an empty list commits without changes.
      __insertionAdapterOfSkudModel.insert(skuds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void insertSkudToBl(final FlatModel flat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR REPLACE, inserting a FlatModel whose key already exists overwrites that row.
      __insertionAdapterOfFlatModel.insert(flat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void insertSkudList(final List<SkudModel> skuds) {
    // This outer transaction holds the nested ones that clearAll and _insertSkudList open. If the
    // insert fails after the delete, the nested transaction ends without success and the delete is
    // rolled back as well, so the old rows stay.
    __db.beginTransaction();
    try {
      // Calls the base method, which runs clearAll and then _insertSkudList in that order.
      super.insertSkudList(skuds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, so
    // a shared compiled statement is never handed out while in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by executeUpdateDelete but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in the finally block returns the statement for reuse even when the delete
      // throws.
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  void removeBl(final String login, final int house, final String flat) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveBl.acquire();
    // Bind indices follow the placeholders in the SQL: login is 1, flat is 2 and house is 3. This
    // differs from the parameter order of the method, which is login, house, flat.
    int _argIndex = 1;
    if (login == null) {
      // LIKE against NULL yields NULL and never true, so a null login or flat deletes no rows.
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, login);
    }
    _argIndex = 2;
    if (flat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, flat);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, house);
    __db.beginTransaction();
    try {
      // Deletes every row that matches, which can be more than one when the patterns contain
      // wildcards.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveBl.release(_stmt);
    }
  }

  @Override
  SkudModel getSkudByCameraNumber(final String cameraNumber) {
    // Exact match on cameraNumber; a null argument is bound as NULL, and since cameraNumber=NULL
    // is never true, the method then returns null.
    final String _sql = "SELECT * FROM SkudModel where cameraNumber=?";
    // The query object is taken from a shared pool with one argument slot and must be released
    // once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cameraNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cameraNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once by name before rows are read; getColumnIndexOrThrow
      // throws if the table lacks a column that SkudModel expects.
      final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "contractId");
      final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
      final int _cursorIndexOfCameraNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraNumber");
      final int _cursorIndexOfCameraDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraDisabled");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
      final int _cursorIndexOfOpenTypeInTalk = CursorUtil.getColumnIndexOrThrow(_cursor, "openTypeInTalk");
      final int _cursorIndexOfOpenType = CursorUtil.getColumnIndexOrThrow(_cursor, "openType");
      final int _cursorIndexOfDtmfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dtmfCode");
      final int _cursorIndexOfInactivityReason = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityReason");
      final int _cursorIndexOfHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "house");
      final int _cursorIndexOfHasFaceDetect = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFaceDetect");
      final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
      final SkudModel _result;
      // Only the first row is mapped. With no ORDER BY, the row returned when several share a
      // camera number is not defined, and an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = new SkudModel();
        // scope is assigned as a field, while every other column goes through a setter.
        if (_cursor.isNull(_cursorIndexOfScope)) {
          _result.scope = null;
        } else {
          _result.scope = _cursor.getString(_cursorIndexOfScope);
        }
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setContractId(_cursor.getInt(_cursorIndexOfContractId));
        _result.setRoleType(_cursor.getInt(_cursorIndexOfRoleType));
        final String _tmpCameraNumber;
        if (_cursor.isNull(_cursorIndexOfCameraNumber)) {
          _tmpCameraNumber = null;
        } else {
          _tmpCameraNumber = _cursor.getString(_cursorIndexOfCameraNumber);
        }
        _result.setCameraNumber(_tmpCameraNumber);
        // Any non-zero stored value counts as true: a stored 1 or 2 gives true and 0 gives false.
        final boolean _tmpCameraDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCameraDisabled);
        _tmpCameraDisabled = _tmp != 0;
        _result.setCameraDisabled(_tmpCameraDisabled);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        _result.setAddress(_tmpAddress);
        final boolean _tmpIsDisabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled);
        _tmpIsDisabled = _tmp_1 != 0;
        _result.setDisabled(_tmpIsDisabled);
        final boolean _tmpIsShared;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsShared);
        _tmpIsShared = _tmp_2 != 0;
        _result.setShared(_tmpIsShared);
        final boolean _tmpNoSound;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNoSound);
        _tmpNoSound = _tmp_3 != 0;
        _result.setNoSound(_tmpNoSound);
        _result.setOpenTypeInTalk(_cursor.getInt(_cursorIndexOfOpenTypeInTalk));
        _result.setOpenType(_cursor.getInt(_cursorIndexOfOpenType));
        final String _tmpDtmfCode;
        if (_cursor.isNull(_cursorIndexOfDtmfCode)) {
          _tmpDtmfCode = null;
        } else {
          _tmpDtmfCode = _cursor.getString(_cursorIndexOfDtmfCode);
        }
        _result.setDtmfCode(_tmpDtmfCode);
        final String _tmpInactivityReason;
        if (_cursor.isNull(_cursorIndexOfInactivityReason)) {
          _tmpInactivityReason = null;
        } else {
          _tmpInactivityReason = _cursor.getString(_cursorIndexOfInactivityReason);
        }
        _result.setInactivityReason(_tmpInactivityReason);
        _result.setHouse(_cursor.getInt(_cursorIndexOfHouse));
        final boolean _tmpHasFaceDetect;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasFaceDetect);
        _tmpHasFaceDetect = _tmp_4 != 0;
        _result.setHasFaceDetect(_tmpHasFaceDetect);
        final boolean _tmpIsFav;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFav);
        _tmpIsFav = _tmp_5 != 0;
        _result.setFav(_tmpIsFav);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when column
      // lookup or mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  SkudModel getSkudById(final int id) {
    // Lookup by exact integer id; the mapping below is the same as in getSkudByCameraNumber.
    final String _sql = "SELECT * FROM SkudModel where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "contractId");
      final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
      final int _cursorIndexOfCameraNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraNumber");
      final int _cursorIndexOfCameraDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraDisabled");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
      final int _cursorIndexOfOpenTypeInTalk = CursorUtil.getColumnIndexOrThrow(_cursor, "openTypeInTalk");
      final int _cursorIndexOfOpenType = CursorUtil.getColumnIndexOrThrow(_cursor, "openType");
      final int _cursorIndexOfDtmfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dtmfCode");
      final int _cursorIndexOfInactivityReason = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityReason");
      final int _cursorIndexOfHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "house");
      final int _cursorIndexOfHasFaceDetect = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFaceDetect");
      final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
      final SkudModel _result;
      // If no row has this id, the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        _result = new SkudModel();
        if (_cursor.isNull(_cursorIndexOfScope)) {
          _result.scope = null;
        } else {
          _result.scope = _cursor.getString(_cursorIndexOfScope);
        }
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setContractId(_cursor.getInt(_cursorIndexOfContractId));
        _result.setRoleType(_cursor.getInt(_cursorIndexOfRoleType));
        final String _tmpCameraNumber;
        if (_cursor.isNull(_cursorIndexOfCameraNumber)) {
          _tmpCameraNumber = null;
        } else {
          _tmpCameraNumber = _cursor.getString(_cursorIndexOfCameraNumber);
        }
        _result.setCameraNumber(_tmpCameraNumber);
        final boolean _tmpCameraDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCameraDisabled);
        _tmpCameraDisabled = _tmp != 0;
        // The same integer-to-boolean rule applies to each flag: non-zero means true.
        _result.setCameraDisabled(_tmpCameraDisabled);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        _result.setAddress(_tmpAddress);
        final boolean _tmpIsDisabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled);
        _tmpIsDisabled = _tmp_1 != 0;
        _result.setDisabled(_tmpIsDisabled);
        final boolean _tmpIsShared;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsShared);
        _tmpIsShared = _tmp_2 != 0;
        _result.setShared(_tmpIsShared);
        final boolean _tmpNoSound;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNoSound);
        _tmpNoSound = _tmp_3 != 0;
        _result.setNoSound(_tmpNoSound);
        _result.setOpenTypeInTalk(_cursor.getInt(_cursorIndexOfOpenTypeInTalk));
        _result.setOpenType(_cursor.getInt(_cursorIndexOfOpenType));
        final String _tmpDtmfCode;
        if (_cursor.isNull(_cursorIndexOfDtmfCode)) {
          _tmpDtmfCode = null;
        } else {
          _tmpDtmfCode = _cursor.getString(_cursorIndexOfDtmfCode);
        }
        _result.setDtmfCode(_tmpDtmfCode);
        final String _tmpInactivityReason;
        if (_cursor.isNull(_cursorIndexOfInactivityReason)) {
          _tmpInactivityReason = null;
        } else {
          _tmpInactivityReason = _cursor.getString(_cursorIndexOfInactivityReason);
        }
        _result.setInactivityReason(_tmpInactivityReason);
        _result.setHouse(_cursor.getInt(_cursorIndexOfHouse));
        final boolean _tmpHasFaceDetect;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasFaceDetect);
        _tmpHasFaceDetect = _tmp_4 != 0;
        _result.setHasFaceDetect(_tmpHasFaceDetect);
        final boolean _tmpIsFav;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFav);
        _tmpIsFav = _tmp_5 != 0;
        _result.setFav(_tmpIsFav);
      } else {
        _result = null;
      }
      // The caller gets either one fully populated SkudModel or null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<SkudModel> getAllSkud() {
    final String _sql = "SELECT * FROM SkudModel";
    // Zero argument slots, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "contractId");
      final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
      final int _cursorIndexOfCameraNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraNumber");
      final int _cursorIndexOfCameraDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraDisabled");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
      final int _cursorIndexOfOpenTypeInTalk = CursorUtil.getColumnIndexOrThrow(_cursor, "openTypeInTalk");
      final int _cursorIndexOfOpenType = CursorUtil.getColumnIndexOrThrow(_cursor, "openType");
      final int _cursorIndexOfDtmfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dtmfCode");
      final int _cursorIndexOfInactivityReason = CursorUtil.getColumnIndexOrThrow(_cursor, "inactivityReason");
      final int _cursorIndexOfHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "house");
      final int _cursorIndexOfHasFaceDetect = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFaceDetect");
      final int _cursorIndexOfIsFav = CursorUtil.getColumnIndexOrThrow(_cursor, "isFav");
      // The list is sized up front from the row count; an empty table returns an empty list, not
      // null.
      final List<SkudModel> _result = new ArrayList<SkudModel>(_cursor.getCount());
      // A new cursor starts before the first row, so the moveToNext loop visits every row exactly
      // once.
      while(_cursor.moveToNext()) {
        final SkudModel _item;
        // A fresh SkudModel is built for each row, so the list never holds the same object twice.
        _item = new SkudModel();
        if (_cursor.isNull(_cursorIndexOfScope)) {
          _item.scope = null;
        } else {
          _item.scope = _cursor.getString(_cursorIndexOfScope);
        }
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setContractId(_cursor.getInt(_cursorIndexOfContractId));
        _item.setRoleType(_cursor.getInt(_cursorIndexOfRoleType));
        final String _tmpCameraNumber;
        if (_cursor.isNull(_cursorIndexOfCameraNumber)) {
          _tmpCameraNumber = null;
        } else {
          _tmpCameraNumber = _cursor.getString(_cursorIndexOfCameraNumber);
        }
        _item.setCameraNumber(_tmpCameraNumber);
        final boolean _tmpCameraDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCameraDisabled);
        _tmpCameraDisabled = _tmp != 0;
        _item.setCameraDisabled(_tmpCameraDisabled);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        _item.setAddress(_tmpAddress);
        final boolean _tmpIsDisabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDisabled);
        _tmpIsDisabled = _tmp_1 != 0;
        _item.setDisabled(_tmpIsDisabled);
        final boolean _tmpIsShared;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsShared);
        _tmpIsShared = _tmp_2 != 0;
        _item.setShared(_tmpIsShared);
        final boolean _tmpNoSound;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNoSound);
        _tmpNoSound = _tmp_3 != 0;
        _item.setNoSound(_tmpNoSound);
        _item.setOpenTypeInTalk(_cursor.getInt(_cursorIndexOfOpenTypeInTalk));
        _item.setOpenType(_cursor.getInt(_cursorIndexOfOpenType));
        final String _tmpDtmfCode;
        if (_cursor.isNull(_cursorIndexOfDtmfCode)) {
          _tmpDtmfCode = null;
        } else {
          _tmpDtmfCode = _cursor.getString(_cursorIndexOfDtmfCode);
        }
        _item.setDtmfCode(_tmpDtmfCode);
        final String _tmpInactivityReason;
        if (_cursor.isNull(_cursorIndexOfInactivityReason)) {
          _tmpInactivityReason = null;
        } else {
          _tmpInactivityReason = _cursor.getString(_cursorIndexOfInactivityReason);
        }
        _item.setInactivityReason(_tmpInactivityReason);
        _item.setHouse(_cursor.getInt(_cursorIndexOfHouse));
        final boolean _tmpHasFaceDetect;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasFaceDetect);
        _tmpHasFaceDetect = _tmp_4 != 0;
        _item.setHasFaceDetect(_tmpHasFaceDetect);
        final boolean _tmpIsFav;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFav);
        _tmpIsFav = _tmp_5 != 0;
        _item.setFav(_tmpIsFav);
        // Rows are added in cursor order; with no ORDER BY, that order is not fixed by the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  FlatModel getBl(final String login, final int house, final String flat) {
    // Uses the same LIKE and equality rules as removeBl, so a row found here is one that removeBl
    // with the same arguments would delete.
    final String _sql = "SELECT * FROM FlatModel where (login like ?) and (flat like ?) and house=?";
    // Three argument slots, bound in SQL order: login, then flat, then house.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (login == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, login);
    }
    _argIndex = 2;
    if (flat == null) {
      // A null login or flat is bound as NULL and matches nothing, so the method returns null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flat);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, house);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
      final int _cursorIndexOfSkud = CursorUtil.getColumnIndexOrThrow(_cursor, "skud");
      final int _cursorIndexOfHouse = CursorUtil.getColumnIndexOrThrow(_cursor, "house");
      final int _cursorIndexOfFlat = CursorUtil.getColumnIndexOrThrow(_cursor, "flat");
      final int _cursorIndexOfAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "addr");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final FlatModel _result;
      // Only the first match is returned; when wildcards match several rows, which one comes back
      // is not defined.
      if(_cursor.moveToFirst()) {
        final String _tmpLogin;
        if (_cursor.isNull(_cursorIndexOfLogin)) {
          _tmpLogin = null;
        } else {
          _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
        }
        final int _tmpSkud;
        _tmpSkud = _cursor.getInt(_cursorIndexOfSkud);
        final int _tmpHouse;
        _tmpHouse = _cursor.getInt(_cursorIndexOfHouse);
        final String _tmpFlat;
        if (_cursor.isNull(_cursorIndexOfFlat)) {
          _tmpFlat = null;
        } else {
          _tmpFlat = _cursor.getString(_cursorIndexOfFlat);
        }
        final String _tmpAddr;
        if (_cursor.isNull(_cursorIndexOfAddr)) {
          _tmpAddr = null;
        } else {
          _tmpAddr = _cursor.getString(_cursorIndexOfAddr);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // Unlike SkudModel, FlatModel is built through its six-argument constructor, so the order
        // login, skud, house, flat, addr, id here must match that constructor.
        _result = new FlatModel(_tmpLogin,_tmpSkud,_tmpHouse,_tmpFlat,_tmpAddr,_tmpId);
      } else {
        // No matching row gives null, which callers can use to tell that the entry is absent.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // An empty list means no type converters are needed, because every column is bound and read as a
  // string or an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
