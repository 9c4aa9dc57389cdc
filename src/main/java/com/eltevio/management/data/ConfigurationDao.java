/*
 * Declares the reads and writes on the configurations table, most in a blocking form and a
 * coroutine form that takes a Continuation and delivers its result asynchronously. Several queries
 * hard-code id = 1, so they touch only the row with that key, while the whole-entity insert and
 * update methods and the lookups taking an id work on any row.
 */
package com.eltevio.management.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

@Dao
public interface ConfigurationDao {
    /**
     * A plain insert aborts on a primary-key conflict, so inserting a second row with id 1 throws
     * instead of replacing the first.
     */
    @Insert
    void insertConfiguration(@NotNull ManagementConfiguration configuration);

    @Insert
    @Nullable
    Object insertConfigurationSuspend(@NotNull ManagementConfiguration configuration, @NotNull Continuation<? super Unit> continuation);

    /**
     * Matches the row by its primary key; if no row has that id nothing changes and no error is
     * raised.
     */
    @Update
    void updateConfiguration(@NotNull ManagementConfiguration configuration);

    @Update
    @Nullable
    Object updateConfigurationSuspend(@NotNull ManagementConfiguration configuration, @NotNull Continuation<? super Unit> continuation);

    /**
     * Touches only row 1; if that row has not been inserted yet, the update silently changes
     * nothing.
     */
    @Query("UPDATE configurations SET deviceIpAddress = :ipAddress WHERE id = 1")
    void updateDeviceIpAddress(@NotNull String ipAddress);

    @Query("UPDATE configurations SET deviceIpAddress = :ipAddress WHERE id = 1")
    @Nullable
    Object updateDeviceIpAddressSuspend(@NotNull String ipAddress, @NotNull Continuation<? super Unit> continuation);

    /**
     * Returns null when row 1 does not exist.
     */
    @Query("SELECT deviceIpAddress FROM configurations WHERE id = 1")
    @Nullable
    String getDeviceIpAddressById();

    @Query("SELECT deviceIpAddress FROM configurations WHERE id = 1")
    @Nullable
    Object getDeviceIpAddressByIdSuspend(@NotNull Continuation<? super String> continuation);

    @Query("UPDATE configurations SET serverPortForSync = :serverPortForSync WHERE id = 1")
    void updateServerPortForSync(int serverPortForSync);

    @Query("UPDATE configurations SET serverPortForSync = :serverPortForSync WHERE id = 1")
    @Nullable
    Object updateServerPortForSyncSuspend(int serverPortForSync, @NotNull Continuation<? super Unit> continuation);

    /**
     * Boxed Integer so that a missing row 1 comes back as null rather than 0.
     */
    @Query("SELECT serverPortForSync FROM configurations WHERE id = 1")
    @Nullable
    Integer getServerPortForSync();

    @Query("SELECT serverPortForSync FROM configurations WHERE id = 1")
    @Nullable
    Object getServerPortForSyncSuspend(@NotNull Continuation<? super Integer> continuation);

    @Query("SELECT * FROM configurations")
    @Nullable
    Object getAllConfigurations(@NotNull Continuation<? super List<ManagementConfiguration>> continuation);

    @Query("SELECT * FROM configurations WHERE id = :id")
    @Nullable
    ManagementConfiguration getConfigurationById(int id);

    @Query("SELECT * FROM configurations WHERE id = :id")
    @Nullable
    Object getConfigurationByIdSuspend(int id, @NotNull Continuation<? super ManagementConfiguration> continuation);

    /**
     * EXISTS yields 1 or 0, which maps to true or false; e.g. before any insert,
     * isConfigurationExists(1) is false.
     */
    @Query("SELECT EXISTS(SELECT * FROM configurations WHERE id = :id)")
    @Nullable
    Object isConfigurationExistsSuspend(int id, @NotNull Continuation<? super Boolean> continuation);

    @Query("SELECT EXISTS(SELECT * FROM configurations WHERE id = :id)")
    boolean isConfigurationExists(int id);
}
