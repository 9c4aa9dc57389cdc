package com.eltevio.management;

import com.eltevio.management.data.EltevioAppLaunchData;


import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.function.Predicate;

final class EltevioAppListManager$updateSettingsBasedOnAvailability$2 implements Predicate<EltevioAppLaunchData> {
    final List nowListPackages;
    final List whiteListPackages;

    EltevioAppListManager$updateSettingsBasedOnAvailability$2(List nowListPackages, List whiteListPackages) {
        this.nowListPackages = nowListPackages;
        this.whiteListPackages = whiteListPackages;
    }

    // Matches settings whose app is neither installed nor whitelisted.
    @Override
    public final boolean test(@NotNull EltevioAppLaunchData it) {
        return !nowListPackages.contains(it.getPackageName()) && !whiteListPackages.contains(it.getPackageName());
    }
}
