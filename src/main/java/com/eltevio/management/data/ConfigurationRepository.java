package com.eltevio.management.data;

import d.a3.w.k0;
import d.j2;
import d.v2.m.b_2;

import i.b.a.d_2;
import i.b.a.e_2;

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
    public ConfigurationRepository(@d_2 AppDatabase db) {
        // k0.q runs before the field is assigned, so db is left unset if that call throws.
        k0.q(db, "db");
        this.db = db;
    }

    /**
     * get getAllConfigurations, needs to call suspend method from a coroutine scope
     */
    public final @e_2
    Object getAllConfigurations(@d_2 d.v2.d_2<? super List<ManagementConfiguration>> $completion) {
        return db.configurationDao().getAllConfigurations($completion);
    }

    /**
     * get getConfigurationById
     */
    public final @e_2
    ManagementConfiguration getConfigurationById(int id) {
        // The DAO query runs on the calling thread. The suspend variant below is the one meant for
        // coroutine callers.
        return db.configurationDao().getConfigurationById(id);
    }

    /**
     * get getConfigurationById, needs to call suspend method from a coroutine scope
     */
    public final @e_2
    Object getConfigurationByIdSuspend(int id, @d_2 d.v2.d_2<? super ManagementConfiguration> $completion) {
        return db.configurationDao().getConfigurationByIdSuspend(id, $completion);
    }

    /**
     * get getServerPortForSync
     */
    public final @e_2
    Integer getServerPortForSync() {
        // This is a boxed Integer passed on exactly as the DAO gives it. Unboxing it straight into
        // an int fails if it is null.
        return db.configurationDao().getServerPortForSync();
    }

    /**
     * get getServerPortForSync, needs to call suspend method from a coroutine scope
     */
    public final @e_2
    Object getServerPortForSyncSuspend(@d_2 d.v2.d_2<? super Integer> $completion) {
        return db.configurationDao().getServerPortForSyncSuspend($completion);
    }

    /**
     * Insert a new configuration into the database
     */
    public final void insertConfiguration(@d_2 ManagementConfiguration configuration) {
        k0.q(configuration, "configuration");
        db.configurationDao().insertConfiguration(configuration);
    }

    /**
     * Insert a new configuration into the database, needs to call suspend method from a coroutine scope
     */
    public final @e_2
    Object insertConfigurationSuspend(@d_2 ManagementConfiguration configuration, @d_2 d.v2.d_2<? super j2> $completion) {
        // The DAO result is kept only when it is the same object as b_2.h(). Any other value is
        // replaced by j2.a. Unlike insertConfiguration, k0.q is not called on configuration here.
        Object result = db.configurationDao().insertConfigurationSuspend(configuration, $completion);
        if (result == b_2.h()) {
            return result;
        }
        return j2.a;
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
    public final @e_2
    Object isConfigurationExistsSuspend(int id, @d_2 d.v2.d_2<? super Boolean> $completion) {
        return db.configurationDao().isConfigurationExistsSuspend(id, $completion);
    }

    /**
     * Update an existing configuration in the database
     */
    public final void updateConfiguration(@d_2 ManagementConfiguration configuration) {
        k0.q(configuration, "configuration");
        db.configurationDao().updateConfiguration(configuration);
    }

    /**
     * Update an existing configuration in the database, needs to call suspend method from a coroutine scope
     */
    public final @e_2
    Object updateConfigurationSuspend(@d_2 ManagementConfiguration configuration, @d_2 d.v2.d_2<? super j2> $completion) {
        // Same rule as insertConfigurationSuspend: only a result identical to b_2.h() is returned
        // as is, and anything else becomes j2.a.
        Object result = db.configurationDao().updateConfigurationSuspend(configuration, $completion);
        if (result == b_2.h()) {
            return result;
        }
        return j2.a;
    }

    /**
     * Update the ip address of the device
     */
    public final void updateDeviceIpAddress(@d_2 String ipAddress) {
        k0.q(ipAddress, "ipAddress");
        db.configurationDao().updateDeviceIpAddress(ipAddress);
    }

    /**
     * Update the ip address of the device, needs to call suspend method from a coroutine scope
     */
    public final @e_2
    Object updateDeviceIpAddressSuspend(@d_2 String ipAddress, @d_2 d.v2.d_2<? super j2> $completion) {
        // Only a DAO result identical to b_2.h() passes through; otherwise j2.a is returned.
        Object result = db.configurationDao().updateDeviceIpAddressSuspend(ipAddress, $completion);
        if (result == b_2.h()) {
            return result;
        }
        return j2.a;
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
    public final @e_2
    Object updateServerPortForSyncSuspend(int serverPortForSync, @d_2 d.v2.d_2<? super j2> $completion) {
        // Only a DAO result identical to b_2.h() passes through; otherwise j2.a is returned.
        Object result = db.configurationDao().updateServerPortForSyncSuspend(serverPortForSync, $completion);
        if (result == b_2.h()) {
            return result;
        }
        return j2.a;
    }
}
