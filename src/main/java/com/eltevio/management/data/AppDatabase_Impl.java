/*
 * Builds and manages the SQLite database behind AppDatabase, which holds one table,
 * configurations. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and
 * validates that table, then hands the callback to the configured open-helper factory. The
 * delegate's onOpen stores the live database and starts invalidation tracking before any user
 * callback runs. createInvalidationTracker watches only configurations, clearAllTables empties it
 * inside a transaction, and configurationDao lazily creates one ConfigurationDao_Impl shared by
 * all callers.
 */
package com.eltevio.management.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Lazily created by configurationDao; volatile so that the unlocked first null check sees an
   * instance fully published by another thread.
   */
  private volatile ConfigurationDao _configurationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version, and the first of the two trailing strings
    // is the same value createAllTables stores in room_master_table, which RoomOpenHelper compares
    // when a file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, so the entity must supply non-null values for all of them, and
        // flags such as isSyncing are stored as INTEGER; this column list must match
        // onValidateSchema exactly or opening fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `configurations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `requestId` INTEGER NOT NULL, `connectedWifiHandle` INTEGER NOT NULL, `isSilentInstallRequest` INTEGER NOT NULL, `silentInstallCompleted` INTEGER NOT NULL, `silentUninstallCompleted` INTEGER NOT NULL, `settingUpdateCompletedTime` TEXT NOT NULL, `settingPassword` TEXT NOT NULL, `terminalName` TEXT NOT NULL, `controlNumber` TEXT NOT NULL, `mainGroup` TEXT NOT NULL, `groupNumber` TEXT NOT NULL, `serialNumber` TEXT NOT NULL, `batteryLevel` INTEGER NOT NULL, `deviceIpAddress` TEXT NOT NULL, `wifiType` TEXT NOT NULL, `otmRegTerminalIp` TEXT NOT NULL, `otmRegWifiType` TEXT NOT NULL, `otmRegSubnetMask` TEXT NOT NULL, `otmRegGateway` TEXT NOT NULL, `serverIpAddress` TEXT NOT NULL, `serverPortForTask` INTEGER NOT NULL, `serverPortForSync` INTEGER NOT NULL, `serverPortForData` INTEGER NOT NULL, `lastSyncTime` TEXT NOT NULL, `syncIntervalSetting` TEXT NOT NULL, `timeSetting` TEXT NOT NULL, `isSyncing` INTEGER NOT NULL, `syncStartError` TEXT NOT NULL, `isManualInstallWorking` INTEGER NOT NULL, `isManualUninstallWorking` INTEGER NOT NULL, `managementVersionBeforeUpdate` TEXT NOT NULL, `managementVersionAfterUpdate` TEXT NOT NULL, `managementUpdatePath` TEXT NOT NULL, `managementUpdateApkName` TEXT NOT NULL, `managementUpdateFileName` TEXT NOT NULL, `managementUpdateTaskNumber` TEXT NOT NULL, `isActiveAppInstallNotification` INTEGER NOT NULL, `isActiveUninstallNotification` INTEGER NOT NULL, `activeInstallNotificationTime` TEXT NOT NULL, `activeUninstallNotificationTime` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row in room_master_table even if table creation runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'afe8dc3539fc32601b2931d5348f98bd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when RoomOpenHelper takes a destructive path, so all stored configuration data is
        // lost before each registered callback is notified.
        _db.execSQL("DROP TABLE IF EXISTS `configurations`");
        // mCallbacks is null when no callbacks were registered, so each loop over it is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Passes creation on to user callbacks once createAllTables has built the schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so code reached from either sees the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops the triggers used to keep FTS tables in sync so a migration can alter tables;
        // configurations itself is not an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Rebuilds the expected layout column by column: 41 columns, all with notNull true, where
        // the fourth argument is the primary-key position, 1 only for id and 0 for the rest; the
        // capacity 41 matches that count.
        final HashMap<String, TableInfo.Column> _columnsConfigurations = new HashMap<String, TableInfo.Column>(41);
        _columnsConfigurations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("requestId", new TableInfo.Column("requestId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("connectedWifiHandle", new TableInfo.Column("connectedWifiHandle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("isSilentInstallRequest", new TableInfo.Column("isSilentInstallRequest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("silentInstallCompleted", new TableInfo.Column("silentInstallCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("silentUninstallCompleted", new TableInfo.Column("silentUninstallCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("settingUpdateCompletedTime", new TableInfo.Column("settingUpdateCompletedTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("settingPassword", new TableInfo.Column("settingPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("terminalName", new TableInfo.Column("terminalName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("controlNumber", new TableInfo.Column("controlNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("mainGroup", new TableInfo.Column("mainGroup", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("groupNumber", new TableInfo.Column("groupNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("batteryLevel", new TableInfo.Column("batteryLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("deviceIpAddress", new TableInfo.Column("deviceIpAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("wifiType", new TableInfo.Column("wifiType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("otmRegTerminalIp", new TableInfo.Column("otmRegTerminalIp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("otmRegWifiType", new TableInfo.Column("otmRegWifiType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("otmRegSubnetMask", new TableInfo.Column("otmRegSubnetMask", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("otmRegGateway", new TableInfo.Column("otmRegGateway", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("serverIpAddress", new TableInfo.Column("serverIpAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("serverPortForTask", new TableInfo.Column("serverPortForTask", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("serverPortForSync", new TableInfo.Column("serverPortForSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("serverPortForData", new TableInfo.Column("serverPortForData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("lastSyncTime", new TableInfo.Column("lastSyncTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("syncIntervalSetting", new TableInfo.Column("syncIntervalSetting", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("timeSetting", new TableInfo.Column("timeSetting", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("isSyncing", new TableInfo.Column("isSyncing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("syncStartError", new TableInfo.Column("syncStartError", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("isManualInstallWorking", new TableInfo.Column("isManualInstallWorking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("isManualUninstallWorking", new TableInfo.Column("isManualUninstallWorking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("managementVersionBeforeUpdate", new TableInfo.Column("managementVersionBeforeUpdate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("managementVersionAfterUpdate", new TableInfo.Column("managementVersionAfterUpdate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("managementUpdatePath", new TableInfo.Column("managementUpdatePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("managementUpdateApkName", new TableInfo.Column("managementUpdateApkName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("managementUpdateFileName", new TableInfo.Column("managementUpdateFileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("managementUpdateTaskNumber", new TableInfo.Column("managementUpdateTaskNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("isActiveAppInstallNotification", new TableInfo.Column("isActiveAppInstallNotification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("isActiveUninstallNotification", new TableInfo.Column("isActiveUninstallNotification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("activeInstallNotificationTime", new TableInfo.Column("activeInstallNotificationTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurations.put("activeUninstallNotificationTime", new TableInfo.Column("activeUninstallNotificationTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The table has no foreign keys or indices, so both sets stay empty; an index present in
        // the file would make the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigurations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigurations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigurations = new TableInfo("configurations", _columnsConfigurations, _foreignKeysConfigurations, _indicesConfigurations);
        // Reads the actual layout from the open database; equals then compares table name,
        // columns, foreign keys and indices together.
        final TableInfo _existingConfigurations = TableInfo.read(_db, "configurations");
        if (! _infoConfigurations.equals(_existingConfigurations)) {
          // A mismatch returns an invalid result whose message prints both layouts, e.g. a file
          // lacking batteryLevel shows that column only under Expected; RoomOpenHelper then
          // refuses to open the database.
          return new RoomOpenHelper.ValidationResult(false, "configurations(com.eltevio.management.data.ManagementConfiguration).\n"
                  + " Expected:\n" + _infoConfigurations + "\n"
                  + " Found:\n" + _existingConfigurations);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "afe8dc3539fc32601b2931d5348f98bd", "cb68adec8ab5839e8c3f4df41ccfac25");
    // The file name comes from the builder configuration; a null name gives an in-memory database
    // instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen on the builder creates the real helper, so the callback above runs
    // whenever that helper opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps are empty and configurations is the
    // only observed table; observers of it are notified after writes to that table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "configurations");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed, because the
    // delete, checkpoint and VACUUM all block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction so it is all-or-nothing; endTransaction in finally rolls
      // it back if the delete threw.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `configurations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages into the main file
      // so VACUUM can shrink it; VACUUM cannot run inside a transaction, so it is skipped when an
      // outer transaction opened by the caller still encloses this call.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO class to the converter classes it needs, so Room can check at build time that
    // they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ConfigurationDao.class, ConfigurationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ConfigurationDao configurationDao() {
    // Double-checked locking: once the DAO exists the fast path returns it without locking, and
    // the second null check inside the lock stops two threads that both saw null from creating two
    // instances.
    if (_configurationDao != null) {
      return _configurationDao;
    } else {
      synchronized(this) {
        if(_configurationDao == null) {
          _configurationDao = new ConfigurationDao_Impl(this);
        }
        return _configurationDao;
      }
    }
  }
}
