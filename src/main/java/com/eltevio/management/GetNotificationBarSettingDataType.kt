package com.eltevio.management

import c.a.a.b.b0.b_2
import com.eltevio.management.data.NotificationBarSettingData

// Type token for deserializing the notification bar settings
internal class GetNotificationBarSettingDataType : b_2<ArrayList<NotificationBarSettingData?>?>()
