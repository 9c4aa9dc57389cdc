package com.eltevio.management.service;

import com.eltevio.management.data.tcp.ResultUninstallApp;

import java.util.Comparator;

/**
 * Orders uninstall results by package name, so the results of one package stay together.
 */
public final class ResultUninstallAppComparator<T extends ResultUninstallApp> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return a.getPackage_name().compareTo(b.getPackage_name());
    }
}
