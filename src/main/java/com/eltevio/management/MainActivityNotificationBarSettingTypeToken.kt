/*
 * Jackson type token for reading a nullable list of nullable NotificationBarSettingData entries.
 */
package com.eltevio.management

import com.fasterxml.jackson.core.type.TypeReference

import com.eltevio.management.data.NotificationBarSettingData

import java.util.ArrayList

class MainActivityNotificationBarSettingTypeToken :
    TypeReference<ArrayList<NotificationBarSettingData?>?>()
