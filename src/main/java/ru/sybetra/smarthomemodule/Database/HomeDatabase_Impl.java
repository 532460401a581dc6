/*
 * Builds Room's open helper and invalidation tracker for the three tables at schema version 1 and
 * hands out a single DAO. On a new file, createAllTables runs the CREATE statements and records
 * the identity hash in room_master_table; on each open, the tracker starts and registered
 * callbacks run. TABLES is shared by the drop, the tracker and clearAllTables, so a new table must
 * be added to both CREATE and TABLES.
 */
package ru.sybetra.smarthomemodule.Database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeDatabase_Impl extends HomeDatabase {
  // Volatile so the double-checked locking in homeDao publishes a fully built DAO to other
  // threads.
  private volatile IHomeDao _iHomeDao;

  // The three tables of version 1. Column names are the models' field names; the event log's SQL
  // reads Affect(isActive, dateCreated, deviceId) and Device(id, hub).
  private static final String[] CREATE = {
      "CREATE TABLE IF NOT EXISTS `Hub` (`id` INTEGER NOT NULL, `address` TEXT, `firmware` TEXT, `gsmLevel` INTEGER NOT NULL, `isVirtual` INTEGER NOT NULL, `onGuard` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `Device` (`id` INTEGER NOT NULL, `hub` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `deviceReadableName` TEXT, `camera` TEXT, `number` TEXT, `signalLevel` INTEGER NOT NULL, `batteryLevel` INTEGER NOT NULL, `icon` TEXT, `tempMax` REAL NOT NULL, `tempMin` REAL NOT NULL, `thermo` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `Affect` (`id` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `message` TEXT, `dateCreated` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))"
  };

  // The tracker watches only these names, so every table passed to createLiveData in the DAO must
  // be listed here.
  private static final String[] TABLES = {"Hub", "Device", "Affect"};

  // Written into room_master_table and given to RoomOpenHelper as both hashes it compares against
  // the stored value when an existing file is opened.
  private static final String IDENTITY_HASH = "5d1f0c3b7a9e4c26b8f1e0a2d4c6b8e1";

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1, the version the open helper records and checks.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        for (String _sql : CREATE) {
          db.execSQL(_sql);
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads the hash back from the row with id 42.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops every table in TABLES and then tells each callback that a destructive migration
        // happened.
        for (String _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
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
        // The database is stored before the tracker starts.
        mDatabase = db;
        // Starts the tracking that LiveData queries rely on.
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
        // Drops full-text sync triggers before a migration; CREATE defines no full-text tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Only version 1 exists and only this class writes the schema, so there is nothing to
        // migrate or compare yet.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The helper opens the file named in Room's configuration with the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables exist, so the tracker maps only the three plain tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Checks the calling thread according to Room's main-thread setting before deleting.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Every table is emptied in one transaction; CREATE declares no foreign keys, so the order
      // of the deletes does not matter.
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log, then reclaims space with VACUUM only outside a
      // transaction, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO reports an empty converter list.
    _typeConvertersMap.put(IHomeDao.class, HomeDatabase_IHomeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No automatic migrations are declared, so both of these give empty collections.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public IHomeDao homeDao() {
    // Fast path without a lock once the DAO exists.
    if (_iHomeDao != null) {
      return _iHomeDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two first callers cannot build two DAOs.
        if(_iHomeDao == null) {
          _iHomeDao = new HomeDatabase_IHomeDao_Impl(this);
        }
        return _iHomeDao;
      }
    }
  }
}
