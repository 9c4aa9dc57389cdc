/*
 * Jackson type token: subclassing TypeReference keeps ArrayList<AppLaunchData> at runtime for
 * reading a JSON array.
 */
package com.eltevio.management.service.control;

import com.fasterxml.jackson.core.type.TypeReference;

import com.eltevio.management.data.AppLaunchData;


import java.util.ArrayList;

public final class AppLaunchDataListType extends TypeReference<ArrayList<AppLaunchData>> {
    AppLaunchDataListType() {
    }
}
