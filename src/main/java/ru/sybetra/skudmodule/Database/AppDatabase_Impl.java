/*
 * Room's implementation of AppDatabase. It opens the SQLite file through the configured
 * open-helper factory, creates the SkudModel and FlatModel tables on first open, tracks changes to
 * both tables for observers, and hands out one shared ISkudDao. RoomOpenHelper drives the
 * callbacks below: createAllTables and onCreate for a new file, dropAllTables for a destructive
 * migration, and onOpen on every open, which stores the connection the DAO uses.
 */
package ru.sybetra.skudmodule.Database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile AppDatabase.ISkudDao _iSkudDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. RoomOpenHelper compares the two strings with the hash
    // stored in room_master_table, so a database written under a different schema is detected when
    // it is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column order and types follow the SkudModel and FlatModel bindings of
        // AppDatabase_ISkudDao_Impl.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SkudModel` (`scope` TEXT, `id` INTEGER NOT NULL, `contractId` INTEGER NOT NULL, `roleType` INTEGER NOT NULL, `cameraNumber` TEXT, `cameraDisabled` INTEGER NOT NULL, `address` TEXT, `isDisabled` INTEGER NOT NULL, `isShared` INTEGER NOT NULL, `noSound` INTEGER NOT NULL, `openTypeInTalk` INTEGER NOT NULL, `openType` INTEGER NOT NULL, `dtmfCode` TEXT, `inactivityReason` TEXT, `house` INTEGER NOT NULL, `hasFaceDetect` INTEGER NOT NULL, `isFav` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FlatModel` (`login` TEXT, `skud` INTEGER NOT NULL, `house` INTEGER NOT NULL, `flat` TEXT, `addr` TEXT, `id` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper, so the next open finds a
        // matching schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b6f1c0e35a2d4c7f9e8a1b3d5c7e9f01')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `SkudModel`");
        db.execSQL("DROP TABLE IF EXISTS `FlatModel`");
        // After both tables are dropped, each registered callback is told of the destructive
        // migration; when there are no callbacks the list is null and the loop is skipped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection must be stored and the invalidation tracker set up before the callbacks
        // run, so a callback's onOpen can already query and have its writes tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b6f1c0e35a2d4c7f9e8a1b3d5c7e9f01", "5d0c8a7e2f4b6a1c3e5d7f9b0a2c4e6d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only SkudModel and FlatModel are tracked; with no shadow tables or views, a write to either
    // table invalidates only the observers of that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SkudModel","FlatModel");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SkudModel`");
      _db.execSQL("DELETE FROM `FlatModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if a delete throws. The full WAL checkpoint writes pending pages back to the
      // main file, and VACUUM, which SQLite refuses inside a transaction, runs only when no outer
      // transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppDatabase.ISkudDao.class, AppDatabase_ISkudDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations, so an upgrade depends on the builder's migrations or, as
    // DbManager configures it, a destructive fallback.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AppDatabase.ISkudDao iSkudDao() {
    // Double-checked locking on the volatile field: once the DAO exists the fast path skips the
    // lock, and the second check inside the lock stops two threads from each creating one.
    if (_iSkudDao != null) {
      return _iSkudDao;
    } else {
      synchronized(this) {
        if(_iSkudDao == null) {
          _iSkudDao = new AppDatabase_ISkudDao_Impl(this);
        }
        return _iSkudDao;
      }
    }
  }
}
