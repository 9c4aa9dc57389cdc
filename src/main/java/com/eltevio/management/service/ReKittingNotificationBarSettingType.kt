/*
 * Records the same ArrayList<NotificationBarSettingData> type as NotificationBarSettingType, but
 * under a separate class name.
 */
package com.eltevio.management.service

import com.fasterxml.jackson.core.type.TypeReference

import com.eltevio.management.data.NotificationBarSettingData

import java.util.ArrayList

class ReKittingNotificationBarSettingType : TypeReference<ArrayList<NotificationBarSettingData>>()
