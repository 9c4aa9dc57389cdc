package com.eltevio.management.service

import c.a.a.b.b0.b_2 as TypeToken

import com.eltevio.management.data.NotificationBarSettingData

import java.util.ArrayList

/**
 * This subclass records the whole ArrayList<NotificationBarSettingData> argument, which stays
 * readable at runtime.
 */
class NotificationBarSettingType : TypeToken<ArrayList<NotificationBarSettingData>>()
