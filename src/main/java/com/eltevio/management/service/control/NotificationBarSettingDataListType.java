/*
 * Jackson type token whose generic supertype keeps ArrayList<NotificationBarSettingData>, so a
 * JSON array reads into that list.
 */
package com.eltevio.management.service.control;

import com.fasterxml.jackson.core.type.TypeReference;

import com.eltevio.management.data.NotificationBarSettingData;


import java.util.ArrayList;

public final class NotificationBarSettingDataListType extends TypeReference<ArrayList<NotificationBarSettingData>> {
    NotificationBarSettingDataListType() {
    }
}
