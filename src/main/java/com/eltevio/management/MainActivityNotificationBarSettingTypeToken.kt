package com.eltevio.management

import c.a.a.b.b0.b_2

import com.eltevio.management.data.NotificationBarSettingData

import java.util.ArrayList

/**
 * The empty subclass keeps ArrayList<NotificationBarSettingData?>? as its recorded superclass type
 * argument.
 */
class MainActivityNotificationBarSettingTypeToken :
    b_2<ArrayList<NotificationBarSettingData?>?>()
