package com.eltevio.management;

import com.eltevio.management.data.EltevioAppLaunchData;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.function.Predicate;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004"}, d2 = {"<anonymous>", "", "it", "Lcom/eltevio/management/data/EltevioAppLaunchData;", "test"}, k = 3, mv = {1, 1, 16})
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
