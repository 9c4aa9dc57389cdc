/*
 * A Jackson TypeReference that keeps the generic type ArrayList<EltevioAppLaunchData> for
 * deserializing setting lists.
 */
package com.eltevio.management;

import com.fasterxml.jackson.core.type.TypeReference;

import com.eltevio.management.data.EltevioAppLaunchData;


import java.util.ArrayList;

public final class EltevioAppSettingListType extends TypeReference<ArrayList<EltevioAppLaunchData>> {
    EltevioAppSettingListType() {
    }
}
