package com.eltevio.management.service

import com.fasterxml.jackson.core.type.TypeReference as TypeToken

import com.eltevio.management.data.AppAutoLaunchData

import java.util.ArrayList

/**
 * Subclassing fixes ArrayList<AppAutoLaunchData> in the superclass signature, where reflection can
 * still read it after erasure.
 */
class AppAutoLaunchSettingType : TypeToken<ArrayList<AppAutoLaunchData>>()
