/*
 * Subclassing TypeReference keeps ArrayList<NotificationBarSettingData> as a type argument Jackson
 * can read back.
 */
package com.eltevio.management.service

import com.fasterxml.jackson.core.type.TypeReference

import com.eltevio.management.data.NotificationBarSettingData

import java.util.ArrayList

class NotificationBarSettingType : TypeReference<ArrayList<NotificationBarSettingData>>()
