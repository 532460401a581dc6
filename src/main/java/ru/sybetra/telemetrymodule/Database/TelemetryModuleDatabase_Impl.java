/*
 * Supplies the open helper, the invalidation tracker and the one DAO that TelemetryModuleDatabase
 * declares. On a new file the open helper creates the device table and room_master_table, and
 * writes the schema's identity hash. On later opens Room compares that hash, and after a migration
 * it checks the live table against the expected column list. onOpen hooks the connection into the
 * invalidation tracker, so writes to the table reach observers. The DAO is built lazily, once per
 * database instance.
 */
package ru.sybetra.telemetrymodule.Database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database Room.databaseBuilder builds for TelemetryModuleDatabase (found by this name). It
 * creates the TelemetryDeviceModel table in the layout TelemetryModuleDatabase_ITelemetersDao_Impl
 * reads and writes: 57 columns, the embedded objects flattened under their prefixes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TelemetryModuleDatabase_Impl extends TelemetryModuleDatabase {
  // Written only under the lock in telemetersDao; volatile makes that write visible to the
  // lock-free read that comes first there.
  private volatile TelemetryModuleDatabase.ITelemetersDao _iTelemetersDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The schema is version 1. getAutoMigrations returns nothing, so opening a file at another
    // version needs migrations or destructive fallback given to the builder.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only id, externalId, pingQuality, ispOrg and house are NOT NULL, and id alone is the
        // primary key. Names, types and these flags must match the map in onValidateSchema
        // exactly; changing one side alone makes validation fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TelemetryDeviceModel` (`id` INTEGER NOT NULL, `uuid` TEXT, `number` TEXT, `dateInstallation` TEXT, `dateNextColibration` TEXT, `odn` INTEGER, `externalId` INTEGER NOT NULL, `lastUpdateUgin` TEXT, `ip` TEXT, `identifier` TEXT, `note` TEXT, `ping` INTEGER, `zabbixPing` INTEGER, `pingQuality` INTEGER NOT NULL, `link` TEXT, `checkLinkDate` TEXT, `firmware` TEXT, `reportDay` TEXT, `needReload` INTEGER, `inOperation` INTEGER, `inOperationDate` TEXT, `initValue` REAL, `factor` REAL, `ispOrg` INTEGER NOT NULL, `house` INTEGER NOT NULL, `readOutModelList` TEXT, `type_id` INTEGER, `type_verboseName` TEXT, `type_longName` TEXT, `type_type` INTEGER, `type_order` INTEGER, `model_id` INTEGER, `model_uuid` TEXT, `model_name` TEXT, `c_obj_id` INTEGER, `c_obj_stringView` TEXT, `c_obj_cityAlias` TEXT, `c_obj_porch` TEXT, `c_obj_floor` TEXT, `c_obj_flat` TEXT, `c_obj_room` TEXT, `c_obj_isActive` INTEGER, `c_obj_security` INTEGER, `c_obj_alarm` INTEGER, `c_obj_contract` INTEGER, `c_obj_house` INTEGER, `contract_id` INTEGER, `contract_isMc` INTEGER, `contract_title` TEXT, `contract_erpId` TEXT, `contract_status` INTEGER, `contract_ispOrg_id` INTEGER, `contract_ispOrg_title` TEXT, `contract_ispOrg_phone` TEXT, `contract_ispOrg_address` TEXT, `contract_ispOrg_email` TEXT, `contract_ispOrg_camsServer` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads row 42 on each open and compares its hash with the one passed to
        // RoomOpenHelper below. A different stored hash means the file holds another schema, and
        // Room refuses to open it.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'be2530ea21107e6f7a0ee300b8898660')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when Room falls back to destructive migration: the table and all its rows are
        // dropped, createAllTables rebuilds it empty, and only then are the callbacks told.
        db.execSQL("DROP TABLE IF EXISTS `TelemetryDeviceModel`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        // The callback list may be null when the builder registered no callbacks, hence the check
        // before the loop.
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs once, right after the tables are first created, so builder callbacks can seed rows
        // into a new file.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection and the invalidation tracker are set up before the user callbacks run. A
        // query made from a callback's onOpen therefore already uses this database and is tracked.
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
        // Drops Room's FTS sync triggers before tables change; this schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Empty, because this schema has no FTS triggers to recreate after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The table found must be the one the DAO expects, column for column.
        final HashMap<String, TableInfo.Column> _columnsTelemetryDeviceModel = new HashMap<String, TableInfo.Column>(57);
        // The arguments are: name, declared type, not-null flag, position in the primary key (0
        // when not in it), default value, and origin. id is the only key column, at position 1.
        _columnsTelemetryDeviceModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("dateInstallation", new TableInfo.Column("dateInstallation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("dateNextColibration", new TableInfo.Column("dateNextColibration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("odn", new TableInfo.Column("odn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Flagged not-null like the other NOT NULL columns. An existing table where externalId
        // allows NULL does not equal this info and fails validation.
        _columnsTelemetryDeviceModel.put("externalId", new TableInfo.Column("externalId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("lastUpdateUgin", new TableInfo.Column("lastUpdateUgin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("ping", new TableInfo.Column("ping", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("zabbixPing", new TableInfo.Column("zabbixPing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("pingQuality", new TableInfo.Column("pingQuality", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("checkLinkDate", new TableInfo.Column("checkLinkDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("firmware", new TableInfo.Column("firmware", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("reportDay", new TableInfo.Column("reportDay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("needReload", new TableInfo.Column("needReload", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("inOperation", new TableInfo.Column("inOperation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("inOperationDate", new TableInfo.Column("inOperationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("initValue", new TableInfo.Column("initValue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("factor", new TableInfo.Column("factor", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("ispOrg", new TableInfo.Column("ispOrg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("house", new TableInfo.Column("house", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The whole list is kept in one TEXT column of this table, not in a table of its own.
        _columnsTelemetryDeviceModel.put("readOutModelList", new TableInfo.Column("readOutModelList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Every prefixed column from here on is nullable, so a row whose nested object is absent
        // still fits the table.
        _columnsTelemetryDeviceModel.put("type_id", new TableInfo.Column("type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("type_verboseName", new TableInfo.Column("type_verboseName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("type_longName", new TableInfo.Column("type_longName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("type_type", new TableInfo.Column("type_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("type_order", new TableInfo.Column("type_order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("model_id", new TableInfo.Column("model_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("model_uuid", new TableInfo.Column("model_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("model_name", new TableInfo.Column("model_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_id", new TableInfo.Column("c_obj_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_stringView", new TableInfo.Column("c_obj_stringView", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_cityAlias", new TableInfo.Column("c_obj_cityAlias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_porch", new TableInfo.Column("c_obj_porch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_floor", new TableInfo.Column("c_obj_floor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_flat", new TableInfo.Column("c_obj_flat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_room", new TableInfo.Column("c_obj_room", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_isActive", new TableInfo.Column("c_obj_isActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_security", new TableInfo.Column("c_obj_security", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_alarm", new TableInfo.Column("c_obj_alarm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_contract", new TableInfo.Column("c_obj_contract", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("c_obj_house", new TableInfo.Column("c_obj_house", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_id", new TableInfo.Column("contract_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_isMc", new TableInfo.Column("contract_isMc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_title", new TableInfo.Column("contract_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_erpId", new TableInfo.Column("contract_erpId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_status", new TableInfo.Column("contract_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_ispOrg_id", new TableInfo.Column("contract_ispOrg_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_ispOrg_title", new TableInfo.Column("contract_ispOrg_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_ispOrg_phone", new TableInfo.Column("contract_ispOrg_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_ispOrg_address", new TableInfo.Column("contract_ispOrg_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_ispOrg_email", new TableInfo.Column("contract_ispOrg_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTelemetryDeviceModel.put("contract_ispOrg_camsServer", new TableInfo.Column("contract_ispOrg_camsServer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: the table must have no foreign keys and no indices, or the comparison below
        // fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelemetryDeviceModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTelemetryDeviceModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTelemetryDeviceModel = new TableInfo("TelemetryDeviceModel", _columnsTelemetryDeviceModel, _foreignKeysTelemetryDeviceModel, _indicesTelemetryDeviceModel);
        // Reads the live table's columns, keys and indices from the file. If the table is missing,
        // the info has no columns and can never equal the expected one.
        final TableInfo _existingTelemetryDeviceModel = TableInfo.read(db, "TelemetryDeviceModel");
        if (!_infoTelemetryDeviceModel.equals(_existingTelemetryDeviceModel)) {
          // The message puts the expected and found layouts side by side for comparison; Room
          // raises it as an IllegalStateException instead of opening the database.
          return new RoomOpenHelper.ValidationResult(false, "TelemetryDeviceModel(ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel).\n"
                  + " Expected:\n" + _infoTelemetryDeviceModel + "\n"
                  + " Found:\n" + _existingTelemetryDeviceModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "be2530ea21107e6f7a0ee300b8898660", "be2530ea21107e6f7a0ee300b8898660");
    // The file name comes from the builder's configuration; the callback above drives creation,
    // migration, validation and opening.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper factory chosen on the builder creates the actual SQLite helper.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // This schema has no FTS shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only TelemetryDeviceModel is observed. A write to it marks observers such as the LiveData
    // from getDevicesAllLD as stale, and they query again.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TelemetryDeviceModel");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the delete,
    // checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside this database's own transaction. Invalidation observers are
      // refreshed once the outermost transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TelemetryDeviceModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the emptied state into the main file before VACUUM shrinks it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller holds an outer one, endTransaction
      // leaves it open and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO interface. The list is whatever the DAO implementation reports, and Room
    // matches it against the converters given to the builder.
    _typeConvertersMap.put(TelemetryModuleDatabase.ITelemetersDao.class, TelemetryModuleDatabase_ITelemetersDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, as there are no automatic migrations that would need specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations at any version; upgrades rely only on what the builder is given.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public TelemetryModuleDatabase.ITelemetersDao telemetersDao() {
    // Lock-free fast path once the DAO exists. The second null check inside the lock stops two
    // threads that both saw null from building two DAOs, so callers always get the same instance.
    if (_iTelemetersDao != null) {
      return _iTelemetersDao;
    } else {
      synchronized(this) {
        if(_iTelemetersDao == null) {
          // The DAO receives this database instance and is created at most once for it.
          _iTelemetersDao = new TelemetryModuleDatabase_ITelemetersDao_Impl(this);
        }
        return _iTelemetersDao;
      }
    }
  }
}
