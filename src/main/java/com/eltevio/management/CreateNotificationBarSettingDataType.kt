package com.eltevio.management

import com.fasterxml.jackson.core.type.TypeReference
import com.eltevio.management.data.NotificationBarSettingData

// Type token for deserializing the notification bar settings
internal class CreateNotificationBarSettingDataType : TypeReference<ArrayList<NotificationBarSettingData?>?>()
