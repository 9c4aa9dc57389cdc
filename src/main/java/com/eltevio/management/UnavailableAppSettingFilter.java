/*
 * Predicate that picks out app display settings whose package appears in neither list given at
 * construction; both lists are kept by reference, so later changes to them affect later tests.
 */
package com.eltevio.management;

import com.eltevio.management.data.EltevioAppLaunchData;


import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.function.Predicate;

final class UnavailableAppSettingFilter implements Predicate<EltevioAppLaunchData> {
    final List<String> nowListPackages;
    final List<String> whiteListPackages;

    UnavailableAppSettingFilter(List<String> nowListPackages, List<String> whiteListPackages) {
        this.nowListPackages = nowListPackages;
        this.whiteListPackages = whiteListPackages;
    }

    // Matches settings whose app is neither installed nor whitelisted.
    @Override
    public final boolean test(@NotNull EltevioAppLaunchData it) {
        // Both lookups are linear searches for each setting.
        return !nowListPackages.contains(it.getPackageName()) && !whiteListPackages.contains(it.getPackageName());
    }
}
