package com.eltevio.management.data;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * Repository to handle all configuration-related operations.
 */
public final class ConfigurationRepository {

    /**
     * Every operation looks up db.configurationDao() again on each call. No DAO reference is
     * cached here.
     */
    private final AppDatabase db;

    // Constructor that injects the AppDatabase instance
    public ConfigurationRepository(@NotNull AppDatabase db) {
        // Intrinsics.checkParameterIsNotNull runs before the field is assigned, so db is left unset if that call throws.
        Intrinsics.checkParameterIsNotNull(db, "db");
        this.db = db;
    }

    /**
     * get getAllConfigurations, needs to call suspend method from a coroutine scope
     */
    public final @Nullable
    Object getAllConfigurations(@NotNull kotlin.coroutines.Continuation<? super List<ManagementConfiguration>> continuation) {
        return db.configurationDao().getAllConfigurations(continuation);
    }

    /**
     * get getConfigurationById
     */
    public final @Nullable
    ManagementConfiguration getConfigurationById(int id) {
        // The DAO query runs on the calling thread. The suspend variant below is the one meant for
        // coroutine callers.
        return db.configurationDao().getConfigurationById(id);
    }

    /**
     * get getConfigurationById, needs to call suspend method from a coroutine scope
     */
    public final @Nullable
    Object getConfigurationByIdSuspend(int id, @NotNull kotlin.coroutines.Continuation<? super ManagementConfiguration> continuation) {
        return db.configurationDao().getConfigurationByIdSuspend(id, continuation);
    }

    /**
     * get getServerPortForSync
     */
    public final @Nullable
    Integer getServerPortForSync() {
        // This is a boxed Integer passed on exactly as the DAO gives it. Unboxing it straight into
        // an int fails if it is null.
        return db.configurationDao().getServerPortForSync();
    }

    /**
     * get getServerPortForSync, needs to call suspend method from a coroutine scope
     */
    public final @Nullable
    Object getServerPortForSyncSuspend(@NotNull kotlin.coroutines.Continuation<? super Integer> continuation) {
        return db.configurationDao().getServerPortForSyncSuspend(continuation);
    }

    /**
     * Insert a new configuration into the database
     */
    public final void insertConfiguration(@NotNull ManagementConfiguration configuration) {
        Intrinsics.checkParameterIsNotNull(configuration, "configuration");
        db.configurationDao().insertConfiguration(configuration);
    }

    /**
     * Insert a new configuration into the database, needs to call suspend method from a coroutine scope
     */
    public final @Nullable
    Object insertConfigurationSuspend(@NotNull ManagementConfiguration configuration, @NotNull kotlin.coroutines.Continuation<? super Unit> continuation) {
        // The DAO result is kept only when it is the same object as IntrinsicsKt.getCOROUTINE_SUSPENDED(). Any other value is
        // replaced by Unit.INSTANCE. Unlike insertConfiguration, Intrinsics.checkParameterIsNotNull is not called on configuration here.
        Object result = db.configurationDao().insertConfigurationSuspend(configuration, continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Check if a configuration exists by its ID
     */
    public final boolean isConfigurationExists(int id) {
        return db.configurationDao().isConfigurationExists(id);
    }

    /**
     * Check if a configuration exists by its ID, needs to call suspend method from a coroutine scope
     */
    public final @Nullable
    Object isConfigurationExistsSuspend(int id, @NotNull kotlin.coroutines.Continuation<? super Boolean> continuation) {
        return db.configurationDao().isConfigurationExistsSuspend(id, continuation);
    }

    /**
     * Update an existing configuration in the database
     */
    public final void updateConfiguration(@NotNull ManagementConfiguration configuration) {
        Intrinsics.checkParameterIsNotNull(configuration, "configuration");
        db.configurationDao().updateConfiguration(configuration);
    }

    /**
     * Update an existing configuration in the database, needs to call suspend method from a coroutine scope
     */
    public final @Nullable
    Object updateConfigurationSuspend(@NotNull ManagementConfiguration configuration, @NotNull kotlin.coroutines.Continuation<? super Unit> continuation) {
        // Same rule as insertConfigurationSuspend: only a result identical to IntrinsicsKt.getCOROUTINE_SUSPENDED() is returned
        // as is, and anything else becomes Unit.INSTANCE.
        Object result = db.configurationDao().updateConfigurationSuspend(configuration, continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Update the ip address of the device
     */
    public final void updateDeviceIpAddress(@NotNull String ipAddress) {
        Intrinsics.checkParameterIsNotNull(ipAddress, "ipAddress");
        db.configurationDao().updateDeviceIpAddress(ipAddress);
    }

    /**
     * Update the ip address of the device, needs to call suspend method from a coroutine scope
     */
    public final @Nullable
    Object updateDeviceIpAddressSuspend(@NotNull String ipAddress, @NotNull kotlin.coroutines.Continuation<? super Unit> continuation) {
        // Only a DAO result identical to IntrinsicsKt.getCOROUTINE_SUSPENDED() passes through; otherwise Unit.INSTANCE is returned.
        Object result = db.configurationDao().updateDeviceIpAddressSuspend(ipAddress, continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Update the server port used for sync
     */
    public final void updateServerPortForSync(int serverPortForSync) {
        // The port goes straight to the DAO. No range check is made here, so values outside 0 to
        // 65535 are not rejected.
        db.configurationDao().updateServerPortForSync(serverPortForSync);
    }

    /**
     * Update the server port used for sync, needs to call suspend method from a coroutine scope
     */
    public final @Nullable
    Object updateServerPortForSyncSuspend(int serverPortForSync, @NotNull kotlin.coroutines.Continuation<? super Unit> continuation) {
        // Only a DAO result identical to IntrinsicsKt.getCOROUTINE_SUSPENDED() passes through; otherwise Unit.INSTANCE is returned.
        Object result = db.configurationDao().updateServerPortForSyncSuspend(serverPortForSync, continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
