/*
 * Stores and reads hubs, devices and events in the module's SQLite tables through Room's helpers.
 * Writes use insertion adapters that upsert rows keyed on id, and shared delete statements, each
 * run in its own transaction. replaceAll and replaceHub wrap the base class's sequence of clear
 * and insert calls in an outer transaction, so the inner ones nest inside it and commit or roll
 * back together. One-shot reads go through queryList and live reads through liveList, and both
 * turn each cursor row into a model with the row converters, which find columns by name.
 */
package ru.sybetra.smarthomemodule.Database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.sybetra.smarthomemodule.Models.Affect;
import ru.sybetra.smarthomemodule.Models.Device;
import ru.sybetra.smarthomemodule.Models.Hub;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeDatabase_IHomeDao_Impl extends HomeDatabase.IHomeDao {
  // Every adapter and shared statement is bound to this database, which also supplies the
  // transactions and the invalidation tracker behind the LiveData reads.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Hub> __insertionAdapterOfHub;

  private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

  private final EntityInsertionAdapter<Affect> __insertionAdapterOfAffect;

  private final SharedSQLiteStatement __preparedStmtOfClearHubs;

  private final SharedSQLiteStatement __preparedStmtOfClearDevices;

  private final SharedSQLiteStatement __preparedStmtOfRemoveDevicesByHub;

  private final SharedSQLiteStatement __preparedStmtOfRemoveDevice;

  public HomeDatabase_IHomeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Values are bound in the order of the column list in createQuery, so a new column must be
    // added to both at the same position.
    this.__insertionAdapterOfHub = new EntityInsertionAdapter<Hub>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE keyed on id: a hub already stored is overwritten, which is how
        // setToArm's single-hub insert updates the guard state of one hub.
        return "INSERT OR REPLACE INTO `Hub` (`id`,`address`,`firmware`,`gsmLevel`,`isVirtual`,`onGuard`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hub value) {
        stmt.bindLong(1, value.getId());
        bindString(stmt, 2, value.getAddress());
        bindString(stmt, 3, value.getFirmware());
        stmt.bindLong(4, value.getGsmLevel());
        // Booleans are stored as 1 or 0 in INTEGER NOT NULL columns; the Hub converter reads any
        // nonzero value back as true.
        stmt.bindLong(5, value.isVirtual() ? 1 : 0);
        stmt.bindLong(6, value.isOnGuard() ? 1 : 0);
      }
    };
    // Thirteen columns, bound in the same order as the INSERT below; string fields go through
    // bindString so null names, cameras or icons become SQL NULL.
    this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Device` (`id`,`hub`,`type`,`name`,`deviceReadableName`,`camera`,`number`,`signalLevel`,`batteryLevel`,`icon`,`tempMax`,`tempMin`,`thermo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Device value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHub());
        stmt.bindLong(3, value.getType());
        bindString(stmt, 4, value.getName());
        bindString(stmt, 5, value.getDeviceReadableName());
        bindString(stmt, 6, value.getCamera());
        bindString(stmt, 7, value.getNumber());
        stmt.bindLong(8, value.getSignalLevel());
        stmt.bindLong(9, value.getBatteryLevel());
        bindString(stmt, 10, value.getIcon());
        // The float thresholds are widened to double for the REAL columns, so 21.5f is stored as
        // 21.5 and read back with getFloat.
        stmt.bindDouble(11, value.getTempMax());
        stmt.bindDouble(12, value.getTempMin());
        stmt.bindLong(13, value.isThermo() ? 1 : 0);
      }
    };
    this.__insertionAdapterOfAffect = new EntityInsertionAdapter<Affect>(__db) {
      @Override
      public String createQuery() {
        // An event already stored (same id) is replaced, so reloading a period never duplicates.
        return "INSERT OR REPLACE INTO `Affect` (`id`,`deviceId`,`message`,`dateCreated`,`isActive`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Affect value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDeviceId());
        bindString(stmt, 3, value.getMessage());
        // dateCreated is bound as a long, the full value the Affect model holds.
        stmt.bindLong(4, value.getDateCreated());
        stmt.bindLong(5, value.isActive() ? 1 : 0);
      }
    };
    // Shared statements are compiled once and reused; execute acquires and releases them around
    // each run.
    this.__preparedStmtOfClearHubs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Hub";
      }
    };
    this.__preparedStmtOfClearDevices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Device";
      }
    };
    this.__preparedStmtOfRemoveDevicesByHub = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Used by replaceHub to drop a hub's old devices before its new list is inserted.
        return "DELETE FROM Device WHERE hub=?";
      }
    };
    this.__preparedStmtOfRemoveDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Device WHERE id=?";
      }
    };
  }

  // A null field is bound with bindNull, so it is stored as SQL NULL in the nullable TEXT columns
  // instead of reaching bindString with null.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Inserts the whole list in one transaction: if any row throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back every row of the call. An empty list commits nothing.
  private <T> void insert(EntityInsertionAdapter<T> adapter, List<T> values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertHubs(final List<Hub> hubs) {
    insert(__insertionAdapterOfHub, hubs);
  }

  @Override
  public void insertDevices(final List<Device> devices) {
    insert(__insertionAdapterOfDevice, devices);
  }

  @Override
  public void insertAffects(final List<Affect> affects) {
    insert(__insertionAdapterOfAffect, affects);
  }

  @Override
  public void replaceAll(final List<Hub> hubs, final List<Device> devices) {
    // The clears and inserts share one transaction: a failure keeps the old rows.
    __db.beginTransaction();
    try {
      // The clears and inserts in the base method open their own transactions, which nest inside
      // this one, so only this endTransaction decides whether anything is kept.
      super.replaceAll(hubs, devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceHub(final Hub hub, final List<Device> devices) {
    // Only this hub's device rows are deleted and rewritten; the hub row is upserted and other
    // hubs and their devices stay as they are.
    __db.beginTransaction();
    try {
      super.replaceHub(hub, devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Binds arg at position 1 only when given: the clear statements pass null because their SQL has
  // no placeholder. Releasing in finally returns the statement for reuse even when the delete
  // throws.
  private void execute(SharedSQLiteStatement statement, Integer arg) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    if (arg != null) {
      // For example, removeDevice(5) unboxes 5 into the id=? of the DELETE.
      _stmt.bindLong(1, arg);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public void clearHubs() {
    execute(__preparedStmtOfClearHubs, null);
  }

  @Override
  public void clearDevices() {
    execute(__preparedStmtOfClearDevices, null);
  }

  @Override
  public void removeDevicesByHub(final int hub) {
    execute(__preparedStmtOfRemoveDevicesByHub, hub);
  }

  @Override
  public void removeDevice(final int id) {
    execute(__preparedStmtOfRemoveDevice, id);
  }

  /**
   * Runs a one-shot query and converts every row; the statement is released afterwards.
   */
  private <T> List<T> queryList(RoomSQLiteQuery _statement, RowConverter<T> converter) {
    __db.assertNotSuspendingTransaction();
    // The cursor is read to the end inside this method, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount sizes the list up front, so an empty result gives an empty list rather than null.
      final List<T> _result = new ArrayList<T>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(converter.convert(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query once the rows are converted; the statement must not be used after
      // this.
      _statement.release();
    }
  }

  // Acquires a pooled statement with one bind slot and binds any single int to it, which is also
  // how hub numbers are passed.
  private static RoomSQLiteQuery byId(String sql, int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    _statement.bindLong(1, id);
    return _statement;
  }

  @Override
  public List<Hub> getHubs() {
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM Hub ORDER BY id", 0), this::__entityCursorConverter_Hub);
  }

  @Override
  public Hub getHubById(final int id) {
    final List<Hub> _list = queryList(byId("SELECT * FROM Hub WHERE id=?", id), this::__entityCursorConverter_Hub);
    // id is the primary key, so at most one row comes back; no row gives null.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<Device> getDevices() {
    // Sorted by hub and then id, so each hub's devices come together.
    return queryList(RoomSQLiteQuery.acquire("SELECT * FROM Device ORDER BY hub, id", 0), this::__entityCursorConverter_Device);
  }

  @Override
  public Device getDeviceById(final int id) {
    final List<Device> _list = queryList(byId("SELECT * FROM Device WHERE id=?", id), this::__entityCursorConverter_Device);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<Device> getThermoDevicesByHub(final int hub) {
    // Only devices stored with isThermo true (thermo=1) on the given hub, ordered by id.
    return queryList(byId("SELECT * FROM Device WHERE hub=? AND thermo=1 ORDER BY id", hub), this::__entityCursorConverter_Device);
  }

  /**
   * Re-runs the query whenever one of the tables is written. The statement stays bound for the
   * re-runs and is released when the callable is collected.
   */
  private <T> LiveData<List<T>> liveList(String[] tables, SupportSQLiteQuery query, RoomSQLiteQuery pooled, RowConverter<T> converter) {
    // The tables array decides which writes re-run the query; false means each run is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(tables, false, new Callable<List<T>>() {
      @Override
      public List<T> call() throws Exception {
        // The same query object serves every re-run, so a pooled statement keeps the argument
        // bound once by its caller.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<T> _result = new ArrayList<T>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(converter.convert(_cursor));
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement is kept for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // pooled is null for a query the caller built, as in getAffectsLD, since only pooled
        // statements are returned here.
        if (pooled != null) {
          pooled.release();
        }
      }
    });
  }

  @Override
  public LiveData<List<Device>> getDevicesByHubLD(final int hub) {
    // The statement is bound to this hub once and held for as long as the LiveData's callable
    // lives.
    final RoomSQLiteQuery _statement = byId("SELECT * FROM Device WHERE hub=? ORDER BY id", hub);
    return liveList(new String[]{"Device"}, _statement, _statement, this::__entityCursorConverter_Device);
  }

  @Override
  public LiveData<List<Affect>> getAffectsLD(final SupportSQLiteQuery query) {
    // The log's filter reads Device through a sub-select, so writes to either table re-run it.
    return liveList(new String[]{"Affect", "Device"}, query, null, this::__entityCursorConverter_Affect);
  }

  @Override
  public LiveData<List<Affect>> getAffectsByDeviceLD(final int deviceId) {
    // Newest events first, re-run only when Affect is written.
    final RoomSQLiteQuery _statement = byId("SELECT * FROM Affect WHERE deviceId=? ORDER BY dateCreated DESC", deviceId);
    return liveList(new String[]{"Affect"}, _statement, _statement, this::__entityCursorConverter_Affect);
  }

  // Turns the row the cursor is on into one model, without moving the cursor.
  private interface RowConverter<T> {
    T convert(Cursor cursor);
  }

  // Gives null both for a column absent from the result (index -1) and for a NULL value.
  private static String getString(Cursor cursor, int index) {
    return index == -1 || cursor.isNull(index) ? null : cursor.getString(index);
  }

  // Column indexes are looked up by name for each row, so any column order works; a column missing
  // from the result leaves the model's own default.
  private Hub __entityCursorConverter_Hub(Cursor cursor) {
    final Hub _entity = new Hub();
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(cursor, "address");
    final int _cursorIndexOfFirmware = CursorUtil.getColumnIndex(cursor, "firmware");
    final int _cursorIndexOfGsmLevel = CursorUtil.getColumnIndex(cursor, "gsmLevel");
    final int _cursorIndexOfIsVirtual = CursorUtil.getColumnIndex(cursor, "isVirtual");
    final int _cursorIndexOfOnGuard = CursorUtil.getColumnIndex(cursor, "onGuard");
    if (_cursorIndexOfId != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfId));
    }
    _entity.setAddress(getString(cursor, _cursorIndexOfAddress));
    _entity.setFirmware(getString(cursor, _cursorIndexOfFirmware));
    if (_cursorIndexOfGsmLevel != -1) {
      _entity.setGsmLevel(cursor.getInt(_cursorIndexOfGsmLevel));
    }
    if (_cursorIndexOfIsVirtual != -1) {
      // Any nonzero value reads as true.
      _entity.setVirtual(cursor.getInt(_cursorIndexOfIsVirtual) != 0);
    }
    if (_cursorIndexOfOnGuard != -1) {
      _entity.setOnGuard(cursor.getInt(_cursorIndexOfOnGuard) != 0);
    }
    return _entity;
  }

  private Device __entityCursorConverter_Device(Cursor cursor) {
    final Device _entity = new Device();
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfHub = CursorUtil.getColumnIndex(cursor, "hub");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfSignalLevel = CursorUtil.getColumnIndex(cursor, "signalLevel");
    final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndex(cursor, "batteryLevel");
    final int _cursorIndexOfTempMax = CursorUtil.getColumnIndex(cursor, "tempMax");
    final int _cursorIndexOfTempMin = CursorUtil.getColumnIndex(cursor, "tempMin");
    final int _cursorIndexOfThermo = CursorUtil.getColumnIndex(cursor, "thermo");
    if (_cursorIndexOfId != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfHub != -1) {
      _entity.setHub(cursor.getInt(_cursorIndexOfHub));
    }
    if (_cursorIndexOfType != -1) {
      _entity.setType(cursor.getInt(_cursorIndexOfType));
    }
    _entity.setName(getString(cursor, CursorUtil.getColumnIndex(cursor, "name")));
    _entity.setDeviceReadableName(getString(cursor, CursorUtil.getColumnIndex(cursor, "deviceReadableName")));
    _entity.setCamera(getString(cursor, CursorUtil.getColumnIndex(cursor, "camera")));
    _entity.setNumber(getString(cursor, CursorUtil.getColumnIndex(cursor, "number")));
    if (_cursorIndexOfSignalLevel != -1) {
      _entity.setSignalLevel(cursor.getInt(_cursorIndexOfSignalLevel));
    }
    if (_cursorIndexOfBatteryLevel != -1) {
      _entity.setBatteryLevel(cursor.getInt(_cursorIndexOfBatteryLevel));
    }
    _entity.setIcon(getString(cursor, CursorUtil.getColumnIndex(cursor, "icon")));
    if (_cursorIndexOfTempMax != -1) {
      // tempMax and tempMin come from REAL columns and are read as floats, matching how the
      // adapter bound them.
      _entity.setTempMax(cursor.getFloat(_cursorIndexOfTempMax));
    }
    if (_cursorIndexOfTempMin != -1) {
      _entity.setTempMin(cursor.getFloat(_cursorIndexOfTempMin));
    }
    if (_cursorIndexOfThermo != -1) {
      _entity.setThermo(cursor.getInt(_cursorIndexOfThermo) != 0);
    }
    return _entity;
  }

  // The event log's queries arrive as arbitrary SQL, so only the columns present are copied and
  // the rest keep the model's defaults.
  private Affect __entityCursorConverter_Affect(Cursor cursor) {
    final Affect _entity = new Affect();
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndex(cursor, "deviceId");
    final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndex(cursor, "dateCreated");
    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndex(cursor, "isActive");
    if (_cursorIndexOfId != -1) {
      _entity.setId(cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfDeviceId != -1) {
      _entity.setDeviceId(cursor.getInt(_cursorIndexOfDeviceId));
    }
    _entity.setMessage(getString(cursor, CursorUtil.getColumnIndex(cursor, "message")));
    if (_cursorIndexOfDateCreated != -1) {
      // Read as a long so the full stored value is kept; getInt would truncate it.
      _entity.setDateCreated(cursor.getLong(_cursorIndexOfDateCreated));
    }
    if (_cursorIndexOfIsActive != -1) {
      _entity.setActive(cursor.getInt(_cursorIndexOfIsActive) != 0);
    }
    return _entity;
  }

  // No type converters are needed: every column is an int, long, float, string or boolean stored
  // as an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
