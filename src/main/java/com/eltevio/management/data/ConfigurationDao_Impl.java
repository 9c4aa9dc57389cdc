/*
 * Stores and loads ManagementConfiguration objects as rows of the SQLite table configurations
 * through Room, with a blocking and a coroutine form of each operation. Whole-row writes go
 * through an insertion adapter and an update adapter. Their bind methods fill SQL placeholders in
 * exactly the column order written in their SQL. Reads look up every column by name and pass the
 * values to the entity constructor in that same order. Both single-column updates and two of the
 * reads work only on the row whose id is 1. Every method acquires a statement or cursor and
 * releases or closes it in a finally block, so nothing stays open when a step throws.
 */
package com.eltevio.management.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ConfigurationDao on top of one RoomDatabase. Method calls keep no state of their own.
 * Calls share only the database and the four statement holders built once in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigurationDao_Impl implements ConfigurationDao {
  // Database that every query and transaction in this class runs on. It is set once in the
  // constructor and never replaced.
  private final RoomDatabase __db;

  // Writes one complete entity as a new row. Its SQL comes from createQuery and its values from
  // bind, which runs once per inserted entity.
  private final EntityInsertionAdapter<ManagementConfiguration> __insertionAdapterOfManagementConfiguration;

  // Overwrites every column of the row whose id equals the entity's id. Both updateConfiguration
  // variants use it.
  private final EntityDeletionOrUpdateAdapter<ManagementConfiguration> __updateAdapterOfManagementConfiguration;

  // Reusable UPDATE that sets deviceIpAddress on row 1. The blocking and the suspending IP update
  // methods both acquire this same holder.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceIpAddressSuspend;

  // Reusable UPDATE that sets serverPortForSync on row 1. The blocking and the suspending port
  // update methods both acquire it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateServerPortForSyncSuspend;

  // Builds the four statement holders but runs no SQL. Each holder's query text is only compiled
  // when a statement is first acquired from it, and the compiled statement is then kept for reuse.
  public ConfigurationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous insertion adapter tied to this database. It supplies the INSERT text and the code
    // that copies one entity's fields into its 41 placeholders.
    this.__insertionAdapterOfManagementConfiguration = new EntityInsertionAdapter<ManagementConfiguration>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list and the 41 placeholders line up one to one. nullif(?, 0) stores an id of
        // 0 as NULL, and for an INTEGER PRIMARY KEY column SQLite then assigns the next rowid; any
        // other id is stored as given. OR ABORT makes a constraint conflict, such as inserting id
        // 1 when row 1 exists, fail the statement with an exception instead of replacing or
        // skipping the row.
        return "INSERT OR ABORT INTO `configurations` (`id`,`requestId`,`connectedWifiHandle`,`isSilentInstallRequest`,`silentInstallCompleted`,`silentUninstallCompleted`,`settingUpdateCompletedTime`,`settingPassword`,`terminalName`,`controlNumber`,`mainGroup`,`groupNumber`,`serialNumber`,`batteryLevel`,`deviceIpAddress`,`wifiType`,`otmRegTerminalIp`,`otmRegWifiType`,`otmRegSubnetMask`,`otmRegGateway`,`serverIpAddress`,`serverPortForTask`,`serverPortForSync`,`serverPortForData`,`lastSyncTime`,`syncIntervalSetting`,`timeSetting`,`isSyncing`,`syncStartError`,`isManualInstallWorking`,`isManualUninstallWorking`,`managementVersionBeforeUpdate`,`managementVersionAfterUpdate`,`managementUpdatePath`,`managementUpdateApkName`,`managementUpdateFileName`,`managementUpdateTaskNumber`,`isActiveAppInstallNotification`,`isActiveUninstallNotification`,`activeInstallNotificationTime`,`activeUninstallNotificationTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies the entity into placeholders 1 to 41 in the order of the column list above. Adding,
      // removing or moving a column means changing that list and these indexes together; otherwise
      // values land in the wrong columns or an index is left unbound.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ManagementConfiguration entity) {
        // The id goes into the nullif placeholder, so an entity built with id 0 gets a
        // database-chosen key and a nonzero id is kept.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getRequestId());
        // connectedWifiHandle is bound with its full long range, while requestId and the other
        // numeric fields come from int getters.
        statement.bindLong(3, entity.getConnectedWifiHandle());
        final int _tmp;
        // Booleans are stored as integers, 1 for true and 0 for false. Every read path in this
        // class turns them back with a != 0 test.
        _tmp = entity.isSilentInstallRequest() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getSilentInstallCompleted() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getSilentUninstallCompleted() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        // Each nullable String field is bound as SQL NULL when null and as text otherwise, so a
        // null field reaches the table as NULL rather than being passed to bindString. Every
        // String column below follows the same two-way pattern.
        if (entity.getSettingUpdateCompletedTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSettingUpdateCompletedTime());
        }
        if (entity.getSettingPassword() == null) {
          statement.bindNull(8);
        } else {
          // The setting password is written as the exact text the entity holds; this method
          // applies no change to it.
          statement.bindString(8, entity.getSettingPassword());
        }
        if (entity.getTerminalName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTerminalName());
        }
        if (entity.getControlNumber() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getControlNumber());
        }
        if (entity.getMainGroup() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getMainGroup());
        }
        if (entity.getGroupNumber() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getGroupNumber());
        }
        if (entity.getSerialNumber() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSerialNumber());
        }
        // batteryLevel comes from a primitive int getter, so it is always bound as a number and
        // never as NULL.
        statement.bindLong(14, entity.getBatteryLevel());
        if (entity.getDeviceIpAddress() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDeviceIpAddress());
        }
        if (entity.getWifiType() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getWifiType());
        }
        if (entity.getOtmRegTerminalIp() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getOtmRegTerminalIp());
        }
        if (entity.getOtmRegWifiType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getOtmRegWifiType());
        }
        if (entity.getOtmRegSubnetMask() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getOtmRegSubnetMask());
        }
        if (entity.getOtmRegGateway() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getOtmRegGateway());
        }
        if (entity.getServerIpAddress() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getServerIpAddress());
        }
        // The three server ports are primitive ints and are always bound as numbers. An unset port
        // is stored as whatever int the entity holds, for example 0, not as NULL.
        statement.bindLong(22, entity.getServerPortForTask());
        statement.bindLong(23, entity.getServerPortForSync());
        statement.bindLong(24, entity.getServerPortForData());
        // lastSyncTime, syncIntervalSetting and timeSetting are text columns and may be NULL.
        if (entity.getLastSyncTime() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getLastSyncTime());
        }
        if (entity.getSyncIntervalSetting() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getSyncIntervalSetting());
        }
        if (entity.getTimeSetting() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getTimeSetting());
        }
        final int _tmp_3;
        // isSyncing is stored as 1 or 0 at placeholder 28.
        _tmp_3 = entity.isSyncing() ? 1 : 0;
        statement.bindLong(28, _tmp_3);
        // syncStartError is nullable text; a null error is stored as NULL.
        if (entity.getSyncStartError() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getSyncStartError());
        }
        final int _tmp_4;
        // The two manual install and uninstall flags use the same 1/0 encoding at placeholders 30
        // and 31.
        _tmp_4 = entity.isManualInstallWorking() ? 1 : 0;
        statement.bindLong(30, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.isManualUninstallWorking() ? 1 : 0;
        statement.bindLong(31, _tmp_5);
        // The six management update fields at placeholders 32 to 37 are all nullable text.
        if (entity.getManagementVersionBeforeUpdate() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getManagementVersionBeforeUpdate());
        }
        if (entity.getManagementVersionAfterUpdate() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getManagementVersionAfterUpdate());
        }
        if (entity.getManagementUpdatePath() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getManagementUpdatePath());
        }
        if (entity.getManagementUpdateApkName() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getManagementUpdateApkName());
        }
        if (entity.getManagementUpdateFileName() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getManagementUpdateFileName());
        }
        if (entity.getManagementUpdateTaskNumber() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getManagementUpdateTaskNumber());
        }
        final int _tmp_6;
        // The two notification flags at placeholders 38 and 39 are stored as 1 or 0.
        _tmp_6 = entity.isActiveAppInstallNotification() ? 1 : 0;
        statement.bindLong(38, _tmp_6);
        final int _tmp_7;
        _tmp_7 = entity.isActiveUninstallNotification() ? 1 : 0;
        statement.bindLong(39, _tmp_7);
        // The two notification times are stored as text, or as NULL when unset, at the last two
        // placeholders 40 and 41.
        if (entity.getActiveInstallNotificationTime() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getActiveInstallNotificationTime());
        }
        if (entity.getActiveUninstallNotificationTime() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getActiveUninstallNotificationTime());
        }
      }
    };
    // Anonymous update adapter tied to this database. It supplies an UPDATE that rewrites a whole
    // row and the code that binds the entity into it, id included.
    this.__updateAdapterOfManagementConfiguration = new EntityDeletionOrUpdateAdapter<ManagementConfiguration>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET lists all 41 columns, id included, and WHERE id = ? picks the row. If no row has
        // that id, no row changes and no new row is made. OR ABORT turns a constraint failure
        // during the update into an exception.
        return "UPDATE OR ABORT `configurations` SET `id` = ?,`requestId` = ?,`connectedWifiHandle` = ?,`isSilentInstallRequest` = ?,`silentInstallCompleted` = ?,`silentUninstallCompleted` = ?,`settingUpdateCompletedTime` = ?,`settingPassword` = ?,`terminalName` = ?,`controlNumber` = ?,`mainGroup` = ?,`groupNumber` = ?,`serialNumber` = ?,`batteryLevel` = ?,`deviceIpAddress` = ?,`wifiType` = ?,`otmRegTerminalIp` = ?,`otmRegWifiType` = ?,`otmRegSubnetMask` = ?,`otmRegGateway` = ?,`serverIpAddress` = ?,`serverPortForTask` = ?,`serverPortForSync` = ?,`serverPortForData` = ?,`lastSyncTime` = ?,`syncIntervalSetting` = ?,`timeSetting` = ?,`isSyncing` = ?,`syncStartError` = ?,`isManualInstallWorking` = ?,`isManualUninstallWorking` = ?,`managementVersionBeforeUpdate` = ?,`managementVersionAfterUpdate` = ?,`managementUpdatePath` = ?,`managementUpdateApkName` = ?,`managementUpdateFileName` = ?,`managementUpdateTaskNumber` = ?,`isActiveAppInstallNotification` = ?,`isActiveUninstallNotification` = ?,`activeInstallNotificationTime` = ?,`activeUninstallNotificationTime` = ? WHERE `id` = ?";
      }

      // Binds placeholders 1 to 41 the same way the insertion adapter does, except that the SET id
      // value is bound as is. It then binds the id once more at 42 for the WHERE clause, so 42
      // placeholders are filled in all.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ManagementConfiguration entity) {
        // SET id and WHERE id get the same value, so the row keeps its key while its other columns
        // are replaced.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getRequestId());
        statement.bindLong(3, entity.getConnectedWifiHandle());
        final int _tmp;
        _tmp = entity.isSilentInstallRequest() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getSilentInstallCompleted() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getSilentUninstallCompleted() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        if (entity.getSettingUpdateCompletedTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSettingUpdateCompletedTime());
        }
        if (entity.getSettingPassword() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSettingPassword());
        }
        if (entity.getTerminalName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTerminalName());
        }
        if (entity.getControlNumber() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getControlNumber());
        }
        if (entity.getMainGroup() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getMainGroup());
        }
        if (entity.getGroupNumber() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getGroupNumber());
        }
        if (entity.getSerialNumber() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSerialNumber());
        }
        statement.bindLong(14, entity.getBatteryLevel());
        if (entity.getDeviceIpAddress() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDeviceIpAddress());
        }
        if (entity.getWifiType() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getWifiType());
        }
        if (entity.getOtmRegTerminalIp() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getOtmRegTerminalIp());
        }
        if (entity.getOtmRegWifiType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getOtmRegWifiType());
        }
        if (entity.getOtmRegSubnetMask() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getOtmRegSubnetMask());
        }
        if (entity.getOtmRegGateway() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getOtmRegGateway());
        }
        if (entity.getServerIpAddress() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getServerIpAddress());
        }
        statement.bindLong(22, entity.getServerPortForTask());
        statement.bindLong(23, entity.getServerPortForSync());
        statement.bindLong(24, entity.getServerPortForData());
        if (entity.getLastSyncTime() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getLastSyncTime());
        }
        if (entity.getSyncIntervalSetting() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getSyncIntervalSetting());
        }
        if (entity.getTimeSetting() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getTimeSetting());
        }
        final int _tmp_3;
        _tmp_3 = entity.isSyncing() ? 1 : 0;
        statement.bindLong(28, _tmp_3);
        if (entity.getSyncStartError() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getSyncStartError());
        }
        final int _tmp_4;
        _tmp_4 = entity.isManualInstallWorking() ? 1 : 0;
        statement.bindLong(30, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.isManualUninstallWorking() ? 1 : 0;
        statement.bindLong(31, _tmp_5);
        if (entity.getManagementVersionBeforeUpdate() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getManagementVersionBeforeUpdate());
        }
        if (entity.getManagementVersionAfterUpdate() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getManagementVersionAfterUpdate());
        }
        if (entity.getManagementUpdatePath() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getManagementUpdatePath());
        }
        if (entity.getManagementUpdateApkName() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getManagementUpdateApkName());
        }
        if (entity.getManagementUpdateFileName() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getManagementUpdateFileName());
        }
        if (entity.getManagementUpdateTaskNumber() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getManagementUpdateTaskNumber());
        }
        final int _tmp_6;
        _tmp_6 = entity.isActiveAppInstallNotification() ? 1 : 0;
        statement.bindLong(38, _tmp_6);
        final int _tmp_7;
        _tmp_7 = entity.isActiveUninstallNotification() ? 1 : 0;
        statement.bindLong(39, _tmp_7);
        if (entity.getActiveInstallNotificationTime() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, entity.getActiveInstallNotificationTime());
        }
        if (entity.getActiveUninstallNotificationTime() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getActiveUninstallNotificationTime());
        }
        // Placeholder 42 is the WHERE id. For example, an entity with id 1 rewrites only the row
        // with id 1, while an entity with id 7 changes zero rows when no row 7 exists, and no
        // error is raised.
        statement.bindLong(42, entity.getId());
      }
    };
    // Single-column update holder. Its only placeholder is the new address, and the row is fixed
    // in the SQL.
    this.__preparedStmtOfUpdateDeviceIpAddressSuspend = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only rows with id 1 are changed. If that row is missing, the statement runs and affects
        // nothing.
        final String _query = "UPDATE configurations SET deviceIpAddress = ? WHERE id = 1";
        return _query;
      }
    };
    // Single-column update holder for the sync port. Its one placeholder takes the new port
    // number.
    this.__preparedStmtOfUpdateServerPortForSyncSuspend = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Like the IP update, it targets id 1 only, so a table without row 1 is left unchanged.
        final String _query = "UPDATE configurations SET serverPortForSync = ? WHERE id = 1";
        return _query;
      }
    };
  }

  // Returns an empty list of type converters, since every column maps directly to an int, a long
  // or a String, booleans being stored as ints.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Suspending read of the whole table. The query is built on the caller's thread. The Callable is
  // then run by CoroutinesRoom.execute with no transaction and with a cancellation signal passed
  // to execute.
  @Override
  public Object getAllConfigurations(
      final Continuation<? super List<ManagementConfiguration>> $completion) {
    // There is no WHERE and no ORDER BY, so the result holds every row in whatever order SQLite
    // returns them.
    final String _sql = "SELECT * FROM configurations";
    // Takes a query object for zero arguments from Room's shared pool. It must go back to the
    // pool, which the finally block inside call does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The second argument, false, means no transaction is opened around the read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ManagementConfiguration>>() {
      @Override
      @NonNull
      public List<ManagementConfiguration> call() throws Exception {
        // Runs the SELECT on the thread executing call. false asks for the cursor as is, without a
        // copy, and the cursor is closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the row loop, so the column order
          // of SELECT * does not matter. A column missing from the table makes the lookup throw
          // before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfConnectedWifiHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedWifiHandle");
          final int _cursorIndexOfIsSilentInstallRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilentInstallRequest");
          final int _cursorIndexOfSilentInstallCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "silentInstallCompleted");
          final int _cursorIndexOfSilentUninstallCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "silentUninstallCompleted");
          final int _cursorIndexOfSettingUpdateCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "settingUpdateCompletedTime");
          final int _cursorIndexOfSettingPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "settingPassword");
          final int _cursorIndexOfTerminalName = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalName");
          final int _cursorIndexOfControlNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "controlNumber");
          final int _cursorIndexOfMainGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "mainGroup");
          final int _cursorIndexOfGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNumber");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
          final int _cursorIndexOfDeviceIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceIpAddress");
          final int _cursorIndexOfWifiType = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiType");
          final int _cursorIndexOfOtmRegTerminalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "otmRegTerminalIp");
          final int _cursorIndexOfOtmRegWifiType = CursorUtil.getColumnIndexOrThrow(_cursor, "otmRegWifiType");
          final int _cursorIndexOfOtmRegSubnetMask = CursorUtil.getColumnIndexOrThrow(_cursor, "otmRegSubnetMask");
          final int _cursorIndexOfOtmRegGateway = CursorUtil.getColumnIndexOrThrow(_cursor, "otmRegGateway");
          final int _cursorIndexOfServerIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "serverIpAddress");
          final int _cursorIndexOfServerPortForTask = CursorUtil.getColumnIndexOrThrow(_cursor, "serverPortForTask");
          final int _cursorIndexOfServerPortForSync = CursorUtil.getColumnIndexOrThrow(_cursor, "serverPortForSync");
          final int _cursorIndexOfServerPortForData = CursorUtil.getColumnIndexOrThrow(_cursor, "serverPortForData");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
          final int _cursorIndexOfSyncIntervalSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "syncIntervalSetting");
          final int _cursorIndexOfTimeSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSetting");
          final int _cursorIndexOfIsSyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncing");
          final int _cursorIndexOfSyncStartError = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStartError");
          final int _cursorIndexOfIsManualInstallWorking = CursorUtil.getColumnIndexOrThrow(_cursor, "isManualInstallWorking");
          final int _cursorIndexOfIsManualUninstallWorking = CursorUtil.getColumnIndexOrThrow(_cursor, "isManualUninstallWorking");
          final int _cursorIndexOfManagementVersionBeforeUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "managementVersionBeforeUpdate");
          final int _cursorIndexOfManagementVersionAfterUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "managementVersionAfterUpdate");
          final int _cursorIndexOfManagementUpdatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUpdatePath");
          final int _cursorIndexOfManagementUpdateApkName = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUpdateApkName");
          final int _cursorIndexOfManagementUpdateFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUpdateFileName");
          final int _cursorIndexOfManagementUpdateTaskNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUpdateTaskNumber");
          final int _cursorIndexOfIsActiveAppInstallNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isActiveAppInstallNotification");
          final int _cursorIndexOfIsActiveUninstallNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isActiveUninstallNotification");
          final int _cursorIndexOfActiveInstallNotificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeInstallNotificationTime");
          final int _cursorIndexOfActiveUninstallNotificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeUninstallNotificationTime");
          // Sized from the cursor's row count. An empty table gives an empty list, never null.
          final List<ManagementConfiguration> _result = new ArrayList<ManagementConfiguration>(_cursor.getCount());
          // Each pass turns the current cursor row into one entity, and the loop stops when
          // moveToNext finds no further row.
          while (_cursor.moveToNext()) {
            final ManagementConfiguration _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpRequestId;
            _tmpRequestId = _cursor.getInt(_cursorIndexOfRequestId);
            final long _tmpConnectedWifiHandle;
            // connectedWifiHandle is read with getLong to match its long field; requestId and the
            // other numeric columns use getInt.
            _tmpConnectedWifiHandle = _cursor.getLong(_cursorIndexOfConnectedWifiHandle);
            final boolean _tmpIsSilentInstallRequest;
            final int _tmp;
            // Any nonzero stored integer reads as true. Stored 1 gives true, and so would 2; only
            // 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfIsSilentInstallRequest);
            _tmpIsSilentInstallRequest = _tmp != 0;
            final boolean _tmpSilentInstallCompleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSilentInstallCompleted);
            _tmpSilentInstallCompleted = _tmp_1 != 0;
            final boolean _tmpSilentUninstallCompleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSilentUninstallCompleted);
            _tmpSilentUninstallCompleted = _tmp_2 != 0;
            final String _tmpSettingUpdateCompletedTime;
            // isNull is checked before getString, so a NULL column gives a null field. The same
            // check guards every text column in this loop.
            if (_cursor.isNull(_cursorIndexOfSettingUpdateCompletedTime)) {
              _tmpSettingUpdateCompletedTime = null;
            } else {
              _tmpSettingUpdateCompletedTime = _cursor.getString(_cursorIndexOfSettingUpdateCompletedTime);
            }
            final String _tmpSettingPassword;
            if (_cursor.isNull(_cursorIndexOfSettingPassword)) {
              _tmpSettingPassword = null;
            } else {
              _tmpSettingPassword = _cursor.getString(_cursorIndexOfSettingPassword);
            }
            final String _tmpTerminalName;
            if (_cursor.isNull(_cursorIndexOfTerminalName)) {
              _tmpTerminalName = null;
            } else {
              _tmpTerminalName = _cursor.getString(_cursorIndexOfTerminalName);
            }
            final String _tmpControlNumber;
            if (_cursor.isNull(_cursorIndexOfControlNumber)) {
              _tmpControlNumber = null;
            } else {
              _tmpControlNumber = _cursor.getString(_cursorIndexOfControlNumber);
            }
            final String _tmpMainGroup;
            if (_cursor.isNull(_cursorIndexOfMainGroup)) {
              _tmpMainGroup = null;
            } else {
              _tmpMainGroup = _cursor.getString(_cursorIndexOfMainGroup);
            }
            final String _tmpGroupNumber;
            if (_cursor.isNull(_cursorIndexOfGroupNumber)) {
              _tmpGroupNumber = null;
            } else {
              _tmpGroupNumber = _cursor.getString(_cursorIndexOfGroupNumber);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final int _tmpBatteryLevel;
            // batteryLevel is read with getInt and no null check, matching the primitive int field
            // it fills.
            _tmpBatteryLevel = _cursor.getInt(_cursorIndexOfBatteryLevel);
            final String _tmpDeviceIpAddress;
            if (_cursor.isNull(_cursorIndexOfDeviceIpAddress)) {
              _tmpDeviceIpAddress = null;
            } else {
              _tmpDeviceIpAddress = _cursor.getString(_cursorIndexOfDeviceIpAddress);
            }
            final String _tmpWifiType;
            if (_cursor.isNull(_cursorIndexOfWifiType)) {
              _tmpWifiType = null;
            } else {
              _tmpWifiType = _cursor.getString(_cursorIndexOfWifiType);
            }
            final String _tmpOtmRegTerminalIp;
            if (_cursor.isNull(_cursorIndexOfOtmRegTerminalIp)) {
              _tmpOtmRegTerminalIp = null;
            } else {
              _tmpOtmRegTerminalIp = _cursor.getString(_cursorIndexOfOtmRegTerminalIp);
            }
            final String _tmpOtmRegWifiType;
            if (_cursor.isNull(_cursorIndexOfOtmRegWifiType)) {
              _tmpOtmRegWifiType = null;
            } else {
              _tmpOtmRegWifiType = _cursor.getString(_cursorIndexOfOtmRegWifiType);
            }
            final String _tmpOtmRegSubnetMask;
            if (_cursor.isNull(_cursorIndexOfOtmRegSubnetMask)) {
              _tmpOtmRegSubnetMask = null;
            } else {
              _tmpOtmRegSubnetMask = _cursor.getString(_cursorIndexOfOtmRegSubnetMask);
            }
            final String _tmpOtmRegGateway;
            if (_cursor.isNull(_cursorIndexOfOtmRegGateway)) {
              _tmpOtmRegGateway = null;
            } else {
              _tmpOtmRegGateway = _cursor.getString(_cursorIndexOfOtmRegGateway);
            }
            final String _tmpServerIpAddress;
            if (_cursor.isNull(_cursorIndexOfServerIpAddress)) {
              _tmpServerIpAddress = null;
            } else {
              _tmpServerIpAddress = _cursor.getString(_cursorIndexOfServerIpAddress);
            }
            final int _tmpServerPortForTask;
            // The three ports are read as plain ints, in task, sync, data order, the same order in
            // which they were bound.
            _tmpServerPortForTask = _cursor.getInt(_cursorIndexOfServerPortForTask);
            final int _tmpServerPortForSync;
            _tmpServerPortForSync = _cursor.getInt(_cursorIndexOfServerPortForSync);
            final int _tmpServerPortForData;
            _tmpServerPortForData = _cursor.getInt(_cursorIndexOfServerPortForData);
            final String _tmpLastSyncTime;
            if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
              _tmpLastSyncTime = null;
            } else {
              _tmpLastSyncTime = _cursor.getString(_cursorIndexOfLastSyncTime);
            }
            final String _tmpSyncIntervalSetting;
            if (_cursor.isNull(_cursorIndexOfSyncIntervalSetting)) {
              _tmpSyncIntervalSetting = null;
            } else {
              _tmpSyncIntervalSetting = _cursor.getString(_cursorIndexOfSyncIntervalSetting);
            }
            final String _tmpTimeSetting;
            if (_cursor.isNull(_cursorIndexOfTimeSetting)) {
              _tmpTimeSetting = null;
            } else {
              _tmpTimeSetting = _cursor.getString(_cursorIndexOfTimeSetting);
            }
            final boolean _tmpIsSyncing;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSyncing);
            // isSyncing becomes true for any nonzero stored value.
            _tmpIsSyncing = _tmp_3 != 0;
            final String _tmpSyncStartError;
            if (_cursor.isNull(_cursorIndexOfSyncStartError)) {
              _tmpSyncStartError = null;
            } else {
              _tmpSyncStartError = _cursor.getString(_cursorIndexOfSyncStartError);
            }
            final boolean _tmpIsManualInstallWorking;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsManualInstallWorking);
            _tmpIsManualInstallWorking = _tmp_4 != 0;
            final boolean _tmpIsManualUninstallWorking;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsManualUninstallWorking);
            _tmpIsManualUninstallWorking = _tmp_5 != 0;
            final String _tmpManagementVersionBeforeUpdate;
            if (_cursor.isNull(_cursorIndexOfManagementVersionBeforeUpdate)) {
              _tmpManagementVersionBeforeUpdate = null;
            } else {
              _tmpManagementVersionBeforeUpdate = _cursor.getString(_cursorIndexOfManagementVersionBeforeUpdate);
            }
            final String _tmpManagementVersionAfterUpdate;
            if (_cursor.isNull(_cursorIndexOfManagementVersionAfterUpdate)) {
              _tmpManagementVersionAfterUpdate = null;
            } else {
              _tmpManagementVersionAfterUpdate = _cursor.getString(_cursorIndexOfManagementVersionAfterUpdate);
            }
            final String _tmpManagementUpdatePath;
            if (_cursor.isNull(_cursorIndexOfManagementUpdatePath)) {
              _tmpManagementUpdatePath = null;
            } else {
              _tmpManagementUpdatePath = _cursor.getString(_cursorIndexOfManagementUpdatePath);
            }
            final String _tmpManagementUpdateApkName;
            if (_cursor.isNull(_cursorIndexOfManagementUpdateApkName)) {
              _tmpManagementUpdateApkName = null;
            } else {
              _tmpManagementUpdateApkName = _cursor.getString(_cursorIndexOfManagementUpdateApkName);
            }
            final String _tmpManagementUpdateFileName;
            if (_cursor.isNull(_cursorIndexOfManagementUpdateFileName)) {
              _tmpManagementUpdateFileName = null;
            } else {
              _tmpManagementUpdateFileName = _cursor.getString(_cursorIndexOfManagementUpdateFileName);
            }
            final String _tmpManagementUpdateTaskNumber;
            if (_cursor.isNull(_cursorIndexOfManagementUpdateTaskNumber)) {
              _tmpManagementUpdateTaskNumber = null;
            } else {
              _tmpManagementUpdateTaskNumber = _cursor.getString(_cursorIndexOfManagementUpdateTaskNumber);
            }
            final boolean _tmpIsActiveAppInstallNotification;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsActiveAppInstallNotification);
            _tmpIsActiveAppInstallNotification = _tmp_6 != 0;
            final boolean _tmpIsActiveUninstallNotification;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsActiveUninstallNotification);
            _tmpIsActiveUninstallNotification = _tmp_7 != 0;
            final String _tmpActiveInstallNotificationTime;
            if (_cursor.isNull(_cursorIndexOfActiveInstallNotificationTime)) {
              _tmpActiveInstallNotificationTime = null;
            } else {
              _tmpActiveInstallNotificationTime = _cursor.getString(_cursorIndexOfActiveInstallNotificationTime);
            }
            final String _tmpActiveUninstallNotificationTime;
            if (_cursor.isNull(_cursorIndexOfActiveUninstallNotificationTime)) {
              _tmpActiveUninstallNotificationTime = null;
            } else {
              _tmpActiveUninstallNotificationTime = _cursor.getString(_cursorIndexOfActiveUninstallNotificationTime);
            }
            // The constructor arguments follow the table's column order. All three whole-row reads
            // in this class build the entity with this same argument list, so a change to the
            // constructor has to be made in each of them.
            _item = new ManagementConfiguration(_tmpId,_tmpRequestId,_tmpConnectedWifiHandle,_tmpIsSilentInstallRequest,_tmpSilentInstallCompleted,_tmpSilentUninstallCompleted,_tmpSettingUpdateCompletedTime,_tmpSettingPassword,_tmpTerminalName,_tmpControlNumber,_tmpMainGroup,_tmpGroupNumber,_tmpSerialNumber,_tmpBatteryLevel,_tmpDeviceIpAddress,_tmpWifiType,_tmpOtmRegTerminalIp,_tmpOtmRegWifiType,_tmpOtmRegSubnetMask,_tmpOtmRegGateway,_tmpServerIpAddress,_tmpServerPortForTask,_tmpServerPortForSync,_tmpServerPortForData,_tmpLastSyncTime,_tmpSyncIntervalSetting,_tmpTimeSetting,_tmpIsSyncing,_tmpSyncStartError,_tmpIsManualInstallWorking,_tmpIsManualUninstallWorking,_tmpManagementVersionBeforeUpdate,_tmpManagementVersionAfterUpdate,_tmpManagementUpdatePath,_tmpManagementUpdateApkName,_tmpManagementUpdateFileName,_tmpManagementUpdateTaskNumber,_tmpIsActiveAppInstallNotification,_tmpIsActiveUninstallNotification,_tmpActiveInstallNotificationTime,_tmpActiveUninstallNotificationTime);
            // Rows are appended in cursor order, so the list order is the order SQLite returned.
            _result.add(_item);
          }
          // The list returned is a new ArrayList made in this call, so the caller may change it
          // without touching the database.
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in finally keeps both from leaking
          // when a column lookup or a read throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking lookup of one row by its id, run on the caller's thread. It returns null when no row
  // has that id.
  @Override
  public ManagementConfiguration getConfigurationById(final int id) {
    // The id is the only parameter; the query selects every column of the matching row.
    final String _sql = "SELECT * FROM configurations WHERE id = ?";
    // Acquires a pooled query with one argument slot, and the id is then bound at index 1 as a
    // long.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Throws when called inside a suspending Room transaction, so this blocking read is not mixed
    // into a coroutine transaction on the same thread.
    __db.assertNotSuspendingTransaction();
    // Runs the query at once on this thread. The cursor belongs to this method until it is closed
    // in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup as the list read; a missing column throws before any value
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
      final int _cursorIndexOfConnectedWifiHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedWifiHandle");
      final int _cursorIndexOfIsSilentInstallRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilentInstallRequest");
      final int _cursorIndexOfSilentInstallCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "silentInstallCompleted");
      final int _cursorIndexOfSilentUninstallCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "silentUninstallCompleted");
      final int _cursorIndexOfSettingUpdateCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "settingUpdateCompletedTime");
      final int _cursorIndexOfSettingPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "settingPassword");
      final int _cursorIndexOfTerminalName = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalName");
      final int _cursorIndexOfControlNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "controlNumber");
      final int _cursorIndexOfMainGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "mainGroup");
      final int _cursorIndexOfGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNumber");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
      final int _cursorIndexOfDeviceIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceIpAddress");
      final int _cursorIndexOfWifiType = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiType");
      final int _cursorIndexOfOtmRegTerminalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "otmRegTerminalIp");
      final int _cursorIndexOfOtmRegWifiType = CursorUtil.getColumnIndexOrThrow(_cursor, "otmRegWifiType");
      final int _cursorIndexOfOtmRegSubnetMask = CursorUtil.getColumnIndexOrThrow(_cursor, "otmRegSubnetMask");
      final int _cursorIndexOfOtmRegGateway = CursorUtil.getColumnIndexOrThrow(_cursor, "otmRegGateway");
      final int _cursorIndexOfServerIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "serverIpAddress");
      final int _cursorIndexOfServerPortForTask = CursorUtil.getColumnIndexOrThrow(_cursor, "serverPortForTask");
      final int _cursorIndexOfServerPortForSync = CursorUtil.getColumnIndexOrThrow(_cursor, "serverPortForSync");
      final int _cursorIndexOfServerPortForData = CursorUtil.getColumnIndexOrThrow(_cursor, "serverPortForData");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
      final int _cursorIndexOfSyncIntervalSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "syncIntervalSetting");
      final int _cursorIndexOfTimeSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSetting");
      final int _cursorIndexOfIsSyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncing");
      final int _cursorIndexOfSyncStartError = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStartError");
      final int _cursorIndexOfIsManualInstallWorking = CursorUtil.getColumnIndexOrThrow(_cursor, "isManualInstallWorking");
      final int _cursorIndexOfIsManualUninstallWorking = CursorUtil.getColumnIndexOrThrow(_cursor, "isManualUninstallWorking");
      final int _cursorIndexOfManagementVersionBeforeUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "managementVersionBeforeUpdate");
      final int _cursorIndexOfManagementVersionAfterUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "managementVersionAfterUpdate");
      final int _cursorIndexOfManagementUpdatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUpdatePath");
      final int _cursorIndexOfManagementUpdateApkName = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUpdateApkName");
      final int _cursorIndexOfManagementUpdateFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUpdateFileName");
      final int _cursorIndexOfManagementUpdateTaskNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUpdateTaskNumber");
      final int _cursorIndexOfIsActiveAppInstallNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isActiveAppInstallNotification");
      final int _cursorIndexOfIsActiveUninstallNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isActiveUninstallNotification");
      final int _cursorIndexOfActiveInstallNotificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeInstallNotificationTime");
      final int _cursorIndexOfActiveUninstallNotificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeUninstallNotificationTime");
      final ManagementConfiguration _result;
      // Only the first row is mapped. When the id matches nothing, moveToFirst returns false and
      // the method returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRequestId;
        _tmpRequestId = _cursor.getInt(_cursorIndexOfRequestId);
        final long _tmpConnectedWifiHandle;
        _tmpConnectedWifiHandle = _cursor.getLong(_cursorIndexOfConnectedWifiHandle);
        final boolean _tmpIsSilentInstallRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSilentInstallRequest);
        // Nonzero means true, as in the other read paths.
        _tmpIsSilentInstallRequest = _tmp != 0;
        final boolean _tmpSilentInstallCompleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSilentInstallCompleted);
        _tmpSilentInstallCompleted = _tmp_1 != 0;
        final boolean _tmpSilentUninstallCompleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSilentUninstallCompleted);
        _tmpSilentUninstallCompleted = _tmp_2 != 0;
        final String _tmpSettingUpdateCompletedTime;
        if (_cursor.isNull(_cursorIndexOfSettingUpdateCompletedTime)) {
          _tmpSettingUpdateCompletedTime = null;
        } else {
          _tmpSettingUpdateCompletedTime = _cursor.getString(_cursorIndexOfSettingUpdateCompletedTime);
        }
        final String _tmpSettingPassword;
        if (_cursor.isNull(_cursorIndexOfSettingPassword)) {
          _tmpSettingPassword = null;
        } else {
          _tmpSettingPassword = _cursor.getString(_cursorIndexOfSettingPassword);
        }
        final String _tmpTerminalName;
        if (_cursor.isNull(_cursorIndexOfTerminalName)) {
          _tmpTerminalName = null;
        } else {
          _tmpTerminalName = _cursor.getString(_cursorIndexOfTerminalName);
        }
        final String _tmpControlNumber;
        if (_cursor.isNull(_cursorIndexOfControlNumber)) {
          _tmpControlNumber = null;
        } else {
          _tmpControlNumber = _cursor.getString(_cursorIndexOfControlNumber);
        }
        final String _tmpMainGroup;
        if (_cursor.isNull(_cursorIndexOfMainGroup)) {
          _tmpMainGroup = null;
        } else {
          _tmpMainGroup = _cursor.getString(_cursorIndexOfMainGroup);
        }
        final String _tmpGroupNumber;
        if (_cursor.isNull(_cursorIndexOfGroupNumber)) {
          _tmpGroupNumber = null;
        } else {
          _tmpGroupNumber = _cursor.getString(_cursorIndexOfGroupNumber);
        }
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final int _tmpBatteryLevel;
        _tmpBatteryLevel = _cursor.getInt(_cursorIndexOfBatteryLevel);
        final String _tmpDeviceIpAddress;
        if (_cursor.isNull(_cursorIndexOfDeviceIpAddress)) {
          _tmpDeviceIpAddress = null;
        } else {
          _tmpDeviceIpAddress = _cursor.getString(_cursorIndexOfDeviceIpAddress);
        }
        final String _tmpWifiType;
        if (_cursor.isNull(_cursorIndexOfWifiType)) {
          _tmpWifiType = null;
        } else {
          _tmpWifiType = _cursor.getString(_cursorIndexOfWifiType);
        }
        final String _tmpOtmRegTerminalIp;
        if (_cursor.isNull(_cursorIndexOfOtmRegTerminalIp)) {
          _tmpOtmRegTerminalIp = null;
        } else {
          _tmpOtmRegTerminalIp = _cursor.getString(_cursorIndexOfOtmRegTerminalIp);
        }
        final String _tmpOtmRegWifiType;
        if (_cursor.isNull(_cursorIndexOfOtmRegWifiType)) {
          _tmpOtmRegWifiType = null;
        } else {
          _tmpOtmRegWifiType = _cursor.getString(_cursorIndexOfOtmRegWifiType);
        }
        final String _tmpOtmRegSubnetMask;
        if (_cursor.isNull(_cursorIndexOfOtmRegSubnetMask)) {
          _tmpOtmRegSubnetMask = null;
        } else {
          _tmpOtmRegSubnetMask = _cursor.getString(_cursorIndexOfOtmRegSubnetMask);
        }
        final String _tmpOtmRegGateway;
        if (_cursor.isNull(_cursorIndexOfOtmRegGateway)) {
          _tmpOtmRegGateway = null;
        } else {
          _tmpOtmRegGateway = _cursor.getString(_cursorIndexOfOtmRegGateway);
        }
        final String _tmpServerIpAddress;
        if (_cursor.isNull(_cursorIndexOfServerIpAddress)) {
          _tmpServerIpAddress = null;
        } else {
          _tmpServerIpAddress = _cursor.getString(_cursorIndexOfServerIpAddress);
        }
        final int _tmpServerPortForTask;
        _tmpServerPortForTask = _cursor.getInt(_cursorIndexOfServerPortForTask);
        final int _tmpServerPortForSync;
        _tmpServerPortForSync = _cursor.getInt(_cursorIndexOfServerPortForSync);
        final int _tmpServerPortForData;
        _tmpServerPortForData = _cursor.getInt(_cursorIndexOfServerPortForData);
        final String _tmpLastSyncTime;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmpLastSyncTime = null;
        } else {
          _tmpLastSyncTime = _cursor.getString(_cursorIndexOfLastSyncTime);
        }
        final String _tmpSyncIntervalSetting;
        if (_cursor.isNull(_cursorIndexOfSyncIntervalSetting)) {
          _tmpSyncIntervalSetting = null;
        } else {
          _tmpSyncIntervalSetting = _cursor.getString(_cursorIndexOfSyncIntervalSetting);
        }
        final String _tmpTimeSetting;
        if (_cursor.isNull(_cursorIndexOfTimeSetting)) {
          _tmpTimeSetting = null;
        } else {
          _tmpTimeSetting = _cursor.getString(_cursorIndexOfTimeSetting);
        }
        final boolean _tmpIsSyncing;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSyncing);
        _tmpIsSyncing = _tmp_3 != 0;
        final String _tmpSyncStartError;
        if (_cursor.isNull(_cursorIndexOfSyncStartError)) {
          _tmpSyncStartError = null;
        } else {
          _tmpSyncStartError = _cursor.getString(_cursorIndexOfSyncStartError);
        }
        final boolean _tmpIsManualInstallWorking;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsManualInstallWorking);
        _tmpIsManualInstallWorking = _tmp_4 != 0;
        final boolean _tmpIsManualUninstallWorking;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsManualUninstallWorking);
        _tmpIsManualUninstallWorking = _tmp_5 != 0;
        final String _tmpManagementVersionBeforeUpdate;
        if (_cursor.isNull(_cursorIndexOfManagementVersionBeforeUpdate)) {
          _tmpManagementVersionBeforeUpdate = null;
        } else {
          _tmpManagementVersionBeforeUpdate = _cursor.getString(_cursorIndexOfManagementVersionBeforeUpdate);
        }
        final String _tmpManagementVersionAfterUpdate;
        if (_cursor.isNull(_cursorIndexOfManagementVersionAfterUpdate)) {
          _tmpManagementVersionAfterUpdate = null;
        } else {
          _tmpManagementVersionAfterUpdate = _cursor.getString(_cursorIndexOfManagementVersionAfterUpdate);
        }
        final String _tmpManagementUpdatePath;
        if (_cursor.isNull(_cursorIndexOfManagementUpdatePath)) {
          _tmpManagementUpdatePath = null;
        } else {
          _tmpManagementUpdatePath = _cursor.getString(_cursorIndexOfManagementUpdatePath);
        }
        final String _tmpManagementUpdateApkName;
        if (_cursor.isNull(_cursorIndexOfManagementUpdateApkName)) {
          _tmpManagementUpdateApkName = null;
        } else {
          _tmpManagementUpdateApkName = _cursor.getString(_cursorIndexOfManagementUpdateApkName);
        }
        final String _tmpManagementUpdateFileName;
        if (_cursor.isNull(_cursorIndexOfManagementUpdateFileName)) {
          _tmpManagementUpdateFileName = null;
        } else {
          _tmpManagementUpdateFileName = _cursor.getString(_cursorIndexOfManagementUpdateFileName);
        }
        final String _tmpManagementUpdateTaskNumber;
        if (_cursor.isNull(_cursorIndexOfManagementUpdateTaskNumber)) {
          _tmpManagementUpdateTaskNumber = null;
        } else {
          _tmpManagementUpdateTaskNumber = _cursor.getString(_cursorIndexOfManagementUpdateTaskNumber);
        }
        final boolean _tmpIsActiveAppInstallNotification;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsActiveAppInstallNotification);
        _tmpIsActiveAppInstallNotification = _tmp_6 != 0;
        final boolean _tmpIsActiveUninstallNotification;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsActiveUninstallNotification);
        _tmpIsActiveUninstallNotification = _tmp_7 != 0;
        final String _tmpActiveInstallNotificationTime;
        if (_cursor.isNull(_cursorIndexOfActiveInstallNotificationTime)) {
          _tmpActiveInstallNotificationTime = null;
        } else {
          _tmpActiveInstallNotificationTime = _cursor.getString(_cursorIndexOfActiveInstallNotificationTime);
        }
        final String _tmpActiveUninstallNotificationTime;
        if (_cursor.isNull(_cursorIndexOfActiveUninstallNotificationTime)) {
          _tmpActiveUninstallNotificationTime = null;
        } else {
          _tmpActiveUninstallNotificationTime = _cursor.getString(_cursorIndexOfActiveUninstallNotificationTime);
        }
        // Builds the entity with the same constructor argument order as the list read.
        _result = new ManagementConfiguration(_tmpId,_tmpRequestId,_tmpConnectedWifiHandle,_tmpIsSilentInstallRequest,_tmpSilentInstallCompleted,_tmpSilentUninstallCompleted,_tmpSettingUpdateCompletedTime,_tmpSettingPassword,_tmpTerminalName,_tmpControlNumber,_tmpMainGroup,_tmpGroupNumber,_tmpSerialNumber,_tmpBatteryLevel,_tmpDeviceIpAddress,_tmpWifiType,_tmpOtmRegTerminalIp,_tmpOtmRegWifiType,_tmpOtmRegSubnetMask,_tmpOtmRegGateway,_tmpServerIpAddress,_tmpServerPortForTask,_tmpServerPortForSync,_tmpServerPortForData,_tmpLastSyncTime,_tmpSyncIntervalSetting,_tmpTimeSetting,_tmpIsSyncing,_tmpSyncStartError,_tmpIsManualInstallWorking,_tmpIsManualUninstallWorking,_tmpManagementVersionBeforeUpdate,_tmpManagementVersionAfterUpdate,_tmpManagementUpdatePath,_tmpManagementUpdateApkName,_tmpManagementUpdateFileName,_tmpManagementUpdateTaskNumber,_tmpIsActiveAppInstallNotification,_tmpIsActiveUninstallNotification,_tmpActiveInstallNotificationTime,_tmpActiveUninstallNotificationTime);
      } else {
        // No matching row gives null, so callers must handle a null result.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool whether the mapping succeeded or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending form of the lookup by id. It maps the row the same way but runs through
  // CoroutinesRoom.execute, resuming the coroutine with the entity or null.
  @Override
  public Object getConfigurationByIdSuspend(final int id,
      final Continuation<? super ManagementConfiguration> $completion) {
    final String _sql = "SELECT * FROM configurations WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound before execute is called, so the Callable only runs the prepared query.
    _statement.bindLong(_argIndex, id);
    // Cancellation signal handed to CoroutinesRoom.execute along with the Callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction; the Callable's result becomes the coroutine's result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ManagementConfiguration>() {
      @Override
      @Nullable
      public ManagementConfiguration call() throws Exception {
        // The query runs on whatever thread execute chooses for the Callable, not on the caller's
        // thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "requestId");
          final int _cursorIndexOfConnectedWifiHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedWifiHandle");
          final int _cursorIndexOfIsSilentInstallRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "isSilentInstallRequest");
          final int _cursorIndexOfSilentInstallCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "silentInstallCompleted");
          final int _cursorIndexOfSilentUninstallCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "silentUninstallCompleted");
          final int _cursorIndexOfSettingUpdateCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "settingUpdateCompletedTime");
          final int _cursorIndexOfSettingPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "settingPassword");
          final int _cursorIndexOfTerminalName = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalName");
          final int _cursorIndexOfControlNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "controlNumber");
          final int _cursorIndexOfMainGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "mainGroup");
          final int _cursorIndexOfGroupNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNumber");
          final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
          final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
          final int _cursorIndexOfDeviceIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceIpAddress");
          final int _cursorIndexOfWifiType = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiType");
          final int _cursorIndexOfOtmRegTerminalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "otmRegTerminalIp");
          final int _cursorIndexOfOtmRegWifiType = CursorUtil.getColumnIndexOrThrow(_cursor, "otmRegWifiType");
          final int _cursorIndexOfOtmRegSubnetMask = CursorUtil.getColumnIndexOrThrow(_cursor, "otmRegSubnetMask");
          final int _cursorIndexOfOtmRegGateway = CursorUtil.getColumnIndexOrThrow(_cursor, "otmRegGateway");
          final int _cursorIndexOfServerIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "serverIpAddress");
          final int _cursorIndexOfServerPortForTask = CursorUtil.getColumnIndexOrThrow(_cursor, "serverPortForTask");
          final int _cursorIndexOfServerPortForSync = CursorUtil.getColumnIndexOrThrow(_cursor, "serverPortForSync");
          final int _cursorIndexOfServerPortForData = CursorUtil.getColumnIndexOrThrow(_cursor, "serverPortForData");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSyncTime");
          final int _cursorIndexOfSyncIntervalSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "syncIntervalSetting");
          final int _cursorIndexOfTimeSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSetting");
          final int _cursorIndexOfIsSyncing = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncing");
          final int _cursorIndexOfSyncStartError = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStartError");
          final int _cursorIndexOfIsManualInstallWorking = CursorUtil.getColumnIndexOrThrow(_cursor, "isManualInstallWorking");
          final int _cursorIndexOfIsManualUninstallWorking = CursorUtil.getColumnIndexOrThrow(_cursor, "isManualUninstallWorking");
          final int _cursorIndexOfManagementVersionBeforeUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "managementVersionBeforeUpdate");
          final int _cursorIndexOfManagementVersionAfterUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "managementVersionAfterUpdate");
          final int _cursorIndexOfManagementUpdatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUpdatePath");
          final int _cursorIndexOfManagementUpdateApkName = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUpdateApkName");
          final int _cursorIndexOfManagementUpdateFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUpdateFileName");
          final int _cursorIndexOfManagementUpdateTaskNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUpdateTaskNumber");
          final int _cursorIndexOfIsActiveAppInstallNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isActiveAppInstallNotification");
          final int _cursorIndexOfIsActiveUninstallNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "isActiveUninstallNotification");
          final int _cursorIndexOfActiveInstallNotificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeInstallNotificationTime");
          final int _cursorIndexOfActiveUninstallNotificationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "activeUninstallNotificationTime");
          final ManagementConfiguration _result;
          // Reads only the first row; an id with no row leads to the null branch below.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpRequestId;
            _tmpRequestId = _cursor.getInt(_cursorIndexOfRequestId);
            final long _tmpConnectedWifiHandle;
            _tmpConnectedWifiHandle = _cursor.getLong(_cursorIndexOfConnectedWifiHandle);
            final boolean _tmpIsSilentInstallRequest;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSilentInstallRequest);
            _tmpIsSilentInstallRequest = _tmp != 0;
            final boolean _tmpSilentInstallCompleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSilentInstallCompleted);
            _tmpSilentInstallCompleted = _tmp_1 != 0;
            final boolean _tmpSilentUninstallCompleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSilentUninstallCompleted);
            _tmpSilentUninstallCompleted = _tmp_2 != 0;
            final String _tmpSettingUpdateCompletedTime;
            if (_cursor.isNull(_cursorIndexOfSettingUpdateCompletedTime)) {
              _tmpSettingUpdateCompletedTime = null;
            } else {
              _tmpSettingUpdateCompletedTime = _cursor.getString(_cursorIndexOfSettingUpdateCompletedTime);
            }
            final String _tmpSettingPassword;
            if (_cursor.isNull(_cursorIndexOfSettingPassword)) {
              _tmpSettingPassword = null;
            } else {
              _tmpSettingPassword = _cursor.getString(_cursorIndexOfSettingPassword);
            }
            final String _tmpTerminalName;
            if (_cursor.isNull(_cursorIndexOfTerminalName)) {
              _tmpTerminalName = null;
            } else {
              _tmpTerminalName = _cursor.getString(_cursorIndexOfTerminalName);
            }
            final String _tmpControlNumber;
            if (_cursor.isNull(_cursorIndexOfControlNumber)) {
              _tmpControlNumber = null;
            } else {
              _tmpControlNumber = _cursor.getString(_cursorIndexOfControlNumber);
            }
            final String _tmpMainGroup;
            if (_cursor.isNull(_cursorIndexOfMainGroup)) {
              _tmpMainGroup = null;
            } else {
              _tmpMainGroup = _cursor.getString(_cursorIndexOfMainGroup);
            }
            final String _tmpGroupNumber;
            if (_cursor.isNull(_cursorIndexOfGroupNumber)) {
              _tmpGroupNumber = null;
            } else {
              _tmpGroupNumber = _cursor.getString(_cursorIndexOfGroupNumber);
            }
            final String _tmpSerialNumber;
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _tmpSerialNumber = null;
            } else {
              _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            final int _tmpBatteryLevel;
            _tmpBatteryLevel = _cursor.getInt(_cursorIndexOfBatteryLevel);
            final String _tmpDeviceIpAddress;
            if (_cursor.isNull(_cursorIndexOfDeviceIpAddress)) {
              _tmpDeviceIpAddress = null;
            } else {
              _tmpDeviceIpAddress = _cursor.getString(_cursorIndexOfDeviceIpAddress);
            }
            final String _tmpWifiType;
            if (_cursor.isNull(_cursorIndexOfWifiType)) {
              _tmpWifiType = null;
            } else {
              _tmpWifiType = _cursor.getString(_cursorIndexOfWifiType);
            }
            final String _tmpOtmRegTerminalIp;
            if (_cursor.isNull(_cursorIndexOfOtmRegTerminalIp)) {
              _tmpOtmRegTerminalIp = null;
            } else {
              _tmpOtmRegTerminalIp = _cursor.getString(_cursorIndexOfOtmRegTerminalIp);
            }
            final String _tmpOtmRegWifiType;
            if (_cursor.isNull(_cursorIndexOfOtmRegWifiType)) {
              _tmpOtmRegWifiType = null;
            } else {
              _tmpOtmRegWifiType = _cursor.getString(_cursorIndexOfOtmRegWifiType);
            }
            final String _tmpOtmRegSubnetMask;
            if (_cursor.isNull(_cursorIndexOfOtmRegSubnetMask)) {
              _tmpOtmRegSubnetMask = null;
            } else {
              _tmpOtmRegSubnetMask = _cursor.getString(_cursorIndexOfOtmRegSubnetMask);
            }
            final String _tmpOtmRegGateway;
            if (_cursor.isNull(_cursorIndexOfOtmRegGateway)) {
              _tmpOtmRegGateway = null;
            } else {
              _tmpOtmRegGateway = _cursor.getString(_cursorIndexOfOtmRegGateway);
            }
            final String _tmpServerIpAddress;
            if (_cursor.isNull(_cursorIndexOfServerIpAddress)) {
              _tmpServerIpAddress = null;
            } else {
              _tmpServerIpAddress = _cursor.getString(_cursorIndexOfServerIpAddress);
            }
            final int _tmpServerPortForTask;
            _tmpServerPortForTask = _cursor.getInt(_cursorIndexOfServerPortForTask);
            final int _tmpServerPortForSync;
            _tmpServerPortForSync = _cursor.getInt(_cursorIndexOfServerPortForSync);
            final int _tmpServerPortForData;
            _tmpServerPortForData = _cursor.getInt(_cursorIndexOfServerPortForData);
            final String _tmpLastSyncTime;
            if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
              _tmpLastSyncTime = null;
            } else {
              _tmpLastSyncTime = _cursor.getString(_cursorIndexOfLastSyncTime);
            }
            final String _tmpSyncIntervalSetting;
            if (_cursor.isNull(_cursorIndexOfSyncIntervalSetting)) {
              _tmpSyncIntervalSetting = null;
            } else {
              _tmpSyncIntervalSetting = _cursor.getString(_cursorIndexOfSyncIntervalSetting);
            }
            final String _tmpTimeSetting;
            if (_cursor.isNull(_cursorIndexOfTimeSetting)) {
              _tmpTimeSetting = null;
            } else {
              _tmpTimeSetting = _cursor.getString(_cursorIndexOfTimeSetting);
            }
            final boolean _tmpIsSyncing;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSyncing);
            _tmpIsSyncing = _tmp_3 != 0;
            final String _tmpSyncStartError;
            if (_cursor.isNull(_cursorIndexOfSyncStartError)) {
              _tmpSyncStartError = null;
            } else {
              _tmpSyncStartError = _cursor.getString(_cursorIndexOfSyncStartError);
            }
            final boolean _tmpIsManualInstallWorking;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsManualInstallWorking);
            _tmpIsManualInstallWorking = _tmp_4 != 0;
            final boolean _tmpIsManualUninstallWorking;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsManualUninstallWorking);
            _tmpIsManualUninstallWorking = _tmp_5 != 0;
            final String _tmpManagementVersionBeforeUpdate;
            if (_cursor.isNull(_cursorIndexOfManagementVersionBeforeUpdate)) {
              _tmpManagementVersionBeforeUpdate = null;
            } else {
              _tmpManagementVersionBeforeUpdate = _cursor.getString(_cursorIndexOfManagementVersionBeforeUpdate);
            }
            final String _tmpManagementVersionAfterUpdate;
            if (_cursor.isNull(_cursorIndexOfManagementVersionAfterUpdate)) {
              _tmpManagementVersionAfterUpdate = null;
            } else {
              _tmpManagementVersionAfterUpdate = _cursor.getString(_cursorIndexOfManagementVersionAfterUpdate);
            }
            final String _tmpManagementUpdatePath;
            if (_cursor.isNull(_cursorIndexOfManagementUpdatePath)) {
              _tmpManagementUpdatePath = null;
            } else {
              _tmpManagementUpdatePath = _cursor.getString(_cursorIndexOfManagementUpdatePath);
            }
            final String _tmpManagementUpdateApkName;
            if (_cursor.isNull(_cursorIndexOfManagementUpdateApkName)) {
              _tmpManagementUpdateApkName = null;
            } else {
              _tmpManagementUpdateApkName = _cursor.getString(_cursorIndexOfManagementUpdateApkName);
            }
            final String _tmpManagementUpdateFileName;
            if (_cursor.isNull(_cursorIndexOfManagementUpdateFileName)) {
              _tmpManagementUpdateFileName = null;
            } else {
              _tmpManagementUpdateFileName = _cursor.getString(_cursorIndexOfManagementUpdateFileName);
            }
            final String _tmpManagementUpdateTaskNumber;
            if (_cursor.isNull(_cursorIndexOfManagementUpdateTaskNumber)) {
              _tmpManagementUpdateTaskNumber = null;
            } else {
              _tmpManagementUpdateTaskNumber = _cursor.getString(_cursorIndexOfManagementUpdateTaskNumber);
            }
            final boolean _tmpIsActiveAppInstallNotification;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsActiveAppInstallNotification);
            _tmpIsActiveAppInstallNotification = _tmp_6 != 0;
            final boolean _tmpIsActiveUninstallNotification;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsActiveUninstallNotification);
            _tmpIsActiveUninstallNotification = _tmp_7 != 0;
            final String _tmpActiveInstallNotificationTime;
            if (_cursor.isNull(_cursorIndexOfActiveInstallNotificationTime)) {
              _tmpActiveInstallNotificationTime = null;
            } else {
              _tmpActiveInstallNotificationTime = _cursor.getString(_cursorIndexOfActiveInstallNotificationTime);
            }
            final String _tmpActiveUninstallNotificationTime;
            if (_cursor.isNull(_cursorIndexOfActiveUninstallNotificationTime)) {
              _tmpActiveUninstallNotificationTime = null;
            } else {
              _tmpActiveUninstallNotificationTime = _cursor.getString(_cursorIndexOfActiveUninstallNotificationTime);
            }
            _result = new ManagementConfiguration(_tmpId,_tmpRequestId,_tmpConnectedWifiHandle,_tmpIsSilentInstallRequest,_tmpSilentInstallCompleted,_tmpSilentUninstallCompleted,_tmpSettingUpdateCompletedTime,_tmpSettingPassword,_tmpTerminalName,_tmpControlNumber,_tmpMainGroup,_tmpGroupNumber,_tmpSerialNumber,_tmpBatteryLevel,_tmpDeviceIpAddress,_tmpWifiType,_tmpOtmRegTerminalIp,_tmpOtmRegWifiType,_tmpOtmRegSubnetMask,_tmpOtmRegGateway,_tmpServerIpAddress,_tmpServerPortForTask,_tmpServerPortForSync,_tmpServerPortForData,_tmpLastSyncTime,_tmpSyncIntervalSetting,_tmpTimeSetting,_tmpIsSyncing,_tmpSyncStartError,_tmpIsManualInstallWorking,_tmpIsManualUninstallWorking,_tmpManagementVersionBeforeUpdate,_tmpManagementVersionAfterUpdate,_tmpManagementUpdatePath,_tmpManagementUpdateApkName,_tmpManagementUpdateFileName,_tmpManagementUpdateTaskNumber,_tmpIsActiveAppInstallNotification,_tmpIsActiveUninstallNotification,_tmpActiveInstallNotificationTime,_tmpActiveUninstallNotificationTime);
          } else {
            // No row for the id resumes the coroutine with null.
            _result = null;
          }
          return _result;
        } finally {
          // Releasing the query here, inside call, keeps it in use until the read has finished on
          // the execution thread.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Takes no id and reads deviceIpAddress from row 1 only, on the caller's thread.
  @Override
  public String getDeviceIpAddressById() {
    // A single-column projection, so the value is always at cursor index 0.
    final String _sql = "SELECT deviceIpAddress FROM configurations WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same guard against use inside a suspending transaction as the other blocking calls.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Two cases give null: no row with id 1, or a row 1 whose deviceIpAddress is NULL. The
      // return value does not say which of the two happened.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          // Index 0 is the only column the query selects.
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending form of the row 1 IP read, with the same two null cases as the blocking version.
  @Override
  public Object getDeviceIpAddressByIdSuspend(final Continuation<? super String> $completion) {
    final String _sql = "SELECT deviceIpAddress FROM configurations WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs without a transaction and with a cancellation signal passed to execute.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // No row 1 resumes the coroutine with null, as does a NULL column.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a boxed Integer so that a missing value can be null. With no row 1 the result is null;
  // with row 1 holding 8080 it is 8080.
  @Override
  public Integer getServerPortForSync() {
    // Reads only serverPortForSync from row 1.
    final String _sql = "SELECT serverPortForSync FROM configurations WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        // A NULL column also gives null, even though the insert paths always write a number into
        // this column.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          // getInt's value is boxed into the Integer result.
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending form of the sync port read, with the same null results for a missing row or a NULL
  // column.
  @Override
  public Object getServerPortForSyncSuspend(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT serverPortForSync FROM configurations WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // No transaction; the cancellation signal goes to execute.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking insert inside its own transaction. If the insert throws, setTransactionSuccessful is
  // skipped, endTransaction rolls the write back, and the exception reaches the caller.
  @Override
  public void insertConfiguration(final ManagementConfiguration configuration) {
    // Refuses to run inside a suspending Room transaction before opening this blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the adapter's INSERT OR ABORT with the entity bound; a key conflict throws here.
      __insertionAdapterOfManagementConfiguration.insert(configuration);
      // Has to come after the insert and before endTransaction; without it endTransaction would
      // roll the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in finally, committing if it was marked successful and rolling back
      // otherwise.
      __db.endTransaction();
    }
  }

  // Suspending insert. true tells CoroutinesRoom.execute this work is transactional, and call
  // still begins and ends the transaction itself.
  @Override
  public Object insertConfigurationSuspend(final ManagementConfiguration configuration,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same adapter and same conflict behavior as the blocking insert.
          __insertionAdapterOfManagementConfiguration.insert(configuration);
          __db.setTransactionSuccessful();
          // The Kotlin Unit value is the result the suspending interface expects in place of void.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking check for a row with the given id that returns a primitive boolean.
  @Override
  public boolean isConfigurationExists(final int id) {
    // EXISTS yields one value, 1 when some row has the id and 0 otherwise, so the matching row's
    // columns are never read.
    final String _sql = "SELECT EXISTS(SELECT * FROM configurations WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // A stored 1 gives true and 0 gives false.
        _result = _tmp != 0;
      } else {
        // If no row comes back at all, the answer is false.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending form of the existence check. Its result is a boxed Boolean rather than a primitive.
  @Override
  public Object isConfigurationExistsSuspend(final int id,
      final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT EXISTS(SELECT * FROM configurations WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // No transaction; the cancellation signal goes to execute.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // The value is first read as a nullable Integer, so a NULL becomes null before the
            // boolean test.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // A null value gives a null result, and no row gives null too; the blocking version
            // answers false in both of those cases.
            if (_tmp == null) {
              _result = null;
            } else {
              // 1 gives true and 0 gives false, as in the blocking check.
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking whole-row update inside its own transaction. handle runs the adapter's UPDATE for
  // this entity, matching the row by its id.
  @Override
  public void updateConfiguration(final ManagementConfiguration configuration) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows it changed, but that count is not passed on, so the
      // caller is not told when no row had the id.
      __updateAdapterOfManagementConfiguration.handle(configuration);
      // Marks the transaction for commit only after handle returned without throwing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending whole-row update with the same matching by id. execute is told the work is
  // transactional, and call opens the transaction.
  @Override
  public Object updateConfigurationSuspend(final ManagementConfiguration configuration,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same adapter as the blocking update; zero matched rows is not reported.
          __updateAdapterOfManagementConfiguration.handle(configuration);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking update of deviceIpAddress on row 1. Passing null stores NULL in the column.
  @Override
  public void updateDeviceIpAddress(final String ipAddress) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; the finally block returns it with release once the
    // transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceIpAddressSuspend.acquire();
    int _argIndex = 1;
    // A null address is bound as NULL, and any other value as text.
    if (ipAddress == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ipAddress);
    }
    // The argument is bound before the transaction opens; only executeUpdateDelete runs inside it.
    __db.beginTransaction();
    try {
      // Changes the rows with id 1. If none exist, zero rows change and no error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction, so the statement is not handed out again while this
      // transaction is still open.
      __preparedStmtOfUpdateDeviceIpAddressSuspend.release(_stmt);
    }
  }

  // Suspending update of row 1's IP address. It runs the same statement inside a transaction
  // opened in call.
  @Override
  public Object updateDeviceIpAddressSuspend(final String ipAddress,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired inside call, so binding and execution both happen on the thread execute
        // chooses.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceIpAddressSuspend.acquire();
        int _argIndex = 1;
        if (ipAddress == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, ipAddress);
        }
        // Starts the transaction after binding, matching the blocking version's order.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Returns the shared statement for reuse even if the update threw.
          __preparedStmtOfUpdateDeviceIpAddressSuspend.release(_stmt);
        }
      }
    }, $completion);
  }

  // Blocking update of serverPortForSync on row 1. The int port is widened to a long when bound.
  @Override
  public void updateServerPortForSync(final int serverPortForSync) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared port statement; release in finally returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateServerPortForSyncSuspend.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, serverPortForSync);
    __db.beginTransaction();
    try {
      // Changes the rows with id 1, and none if that row is missing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, as in the IP update.
      __preparedStmtOfUpdateServerPortForSyncSuspend.release(_stmt);
    }
  }

  // Suspending update of row 1's sync port, run in a transaction opened in call.
  @Override
  public Object updateServerPortForSyncSuspend(final int serverPortForSync,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateServerPortForSyncSuspend.acquire();
        int _argIndex = 1;
        // The port is bound as a long; for example 8080 is stored as the integer 8080.
        _stmt.bindLong(_argIndex, serverPortForSync);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Returns the statement to its holder whether or not the update succeeded.
          __preparedStmtOfUpdateServerPortForSyncSuspend.release(_stmt);
        }
      }
    }, $completion);
  }
}
