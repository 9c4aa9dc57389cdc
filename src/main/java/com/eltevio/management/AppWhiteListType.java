/*
 * A Jackson TypeReference that keeps the generic type ArrayList<AppLaunchData> for deserializing
 * lists.
 */
package com.eltevio.management;

import com.fasterxml.jackson.core.type.TypeReference;

import com.eltevio.management.data.AppLaunchData;


import java.util.ArrayList;

public final class AppWhiteListType extends TypeReference<ArrayList<AppLaunchData>> {
    AppWhiteListType() {
    }
}
