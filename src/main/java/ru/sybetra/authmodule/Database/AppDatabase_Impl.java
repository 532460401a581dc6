/*
 * Creates and opens the module's SQLite file, which has five tables, and gives out a single
 * instance of each DAO implementation. The open helper's delegate builds the tables on first open
 * and drops them all through the shared TABLES list, and the same list drives invalidation
 * tracking and clearAllTables. Schema validation always passes, so the CREATE statements here are
 * the only definition of the columns the DAOs read. Each DAO getter creates its implementation on
 * first use under a lock and returns the cached instance afterwards.
 */
package ru.sybetra.authmodule.Database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hand-written in place of room-compiler's output: creates the five tables the DAO impls query and
 * hands out one instance of each DAO. The schema is not validated against entities (there is no
 * exported schema); a version change drops and recreates everything.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // These fields are volatile so that the unlocked check in each getter sees a DAO that was fully
  // built by another thread.
  private volatile IProviderDao _iProviderDao;

  private volatile IUserDao _iUserDao;

  private volatile IContractObjectDao _iContractObjectDao;

  // Used to drop, to clear and to track tables, so a table that is added must be added here or it
  // will be missed by all three.
  private static final String[] TABLES = {"UserModel", "StoredAccount", "ProviderModel", "Contact", "ContractObject"};

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 1; with fallbackToDestructiveMigration in DbManager, a different stored
    // version drops every table and builds them again empty.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The columns match the bind order in AppDatabase_IUserDao_Impl; login is the primary key,
        // which makes INSERT OR REPLACE overwrite an existing row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserModel` (`login` TEXT NOT NULL, `tokenAccess` TEXT, `tokenRefresh` TEXT, `active` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `services` TEXT, `UK` INTEGER NOT NULL, `cityID` INTEGER, `cityName` TEXT, `publicCamsCity` TEXT, `pin` TEXT, PRIMARY KEY(`login`))");
        // Holds only logins; the primary key makes adding the same login again a replace and not a
        // second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StoredAccount` (`login` TEXT NOT NULL, PRIMARY KEY(`login`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProviderModel` (`id` INTEGER NOT NULL, `title` TEXT, `phone` TEXT, `phoneSupport` TEXT, `emailSupport` TEXT, `address` TEXT, `email` TEXT, `site` TEXT, `hasDozor` INTEGER NOT NULL, `isUserCanChangePassword` INTEGER NOT NULL, `contractId` INTEGER NOT NULL, `mobileContent` TEXT, `hasAdds` INTEGER NOT NULL, `colorTheme` INTEGER NOT NULL, `hasSharing` INTEGER NOT NULL, `splashUrl` TEXT, `logoUrl` TEXT, `logoWhiteUrl` TEXT, `soc_vk` TEXT, `soc_fb` TEXT, `soc_inst` TEXT, `soc_ok` TEXT, `soc_ldin` TEXT, `cams_server` TEXT, `services` TEXT, `contacts` TEXT, `soc_telegram` TEXT, `chatBotUrl` TEXT, PRIMARY KEY(`id`))");
        // The id column is INTEGER PRIMARY KEY, so SQLite makes it the rowid, and a row inserted
        // with a null id is given a new id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`id` INTEGER, `offices` TEXT, `title` TEXT, `tel` TEXT, `eMail` TEXT, `vk` TEXT, `facebook` TEXT, `od` TEXT, `instagram` TEXT, `site` TEXT, `_default` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContractObject` (`id` INTEGER NOT NULL, `scope` TEXT, `contract` INTEGER NOT NULL, `login` TEXT, `address` TEXT, `houseId` INTEGER NOT NULL, `city_alias` TEXT, `porch` TEXT, `floor` TEXT, `flat` TEXT, `room` TEXT, `is_active` INTEGER NOT NULL, `security` INTEGER NOT NULL, `alarm` INTEGER NOT NULL, `photoUploadEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is set before the invalidation tracker is initialised because the tracker
        // works on this database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before a migration; no table here is declared as FTS.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Every schema is reported as valid, so a column mismatch shows up later as a
        // getColumnIndexOrThrow failure in a DAO, not at open.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "authmodule-schema-1", "authmodule-schema-1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow or view tables, so both maps are empty and only the names in TABLES are
    // tracked.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread unless main-thread queries are allowed, and DbManager allows
    // them.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five tables are emptied in one transaction, so either every table is cleared or none
      // is.
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the WAL and then runs VACUUM to shrink the file, but only when no outer
      // transaction is open, because SQLite refuses VACUUM inside a transaction.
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
    // Every DAO reports an empty list, so Room needs no converter instances.
    _typeConvertersMap.put(IProviderDao.class, AppDatabase_IProviderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IUserDao.class, AppDatabase_IUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IContractObjectDao.class, AppDatabase_IContractObjectDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared; version changes rely on the destructive fallback.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public IProviderDao iProviderDao() {
    // The fast path skips the lock once the DAO exists; inside the lock the second null check
    // stops two racing threads from each building one.
    if (_iProviderDao != null) {
      return _iProviderDao;
    }
    synchronized (this) {
      if (_iProviderDao == null) {
        _iProviderDao = new AppDatabase_IProviderDao_Impl(this);
      }
      return _iProviderDao;
    }
  }

  @Override
  public IUserDao iUserDao() {
    if (_iUserDao != null) {
      return _iUserDao;
    }
    synchronized (this) {
      if (_iUserDao == null) {
        _iUserDao = new AppDatabase_IUserDao_Impl(this);
      }
      return _iUserDao;
    }
  }

  @Override
  public IContractObjectDao iContractObjectDao() {
    if (_iContractObjectDao != null) {
      return _iContractObjectDao;
    }
    synchronized (this) {
      if (_iContractObjectDao == null) {
        _iContractObjectDao = new AppDatabase_IContractObjectDao_Impl(this);
      }
      return _iContractObjectDao;
    }
  }
}
