package com.eltevio.management.service

import c.a.a.b.b0.b_2 as TypeToken

import com.eltevio.management.data.AppAutoLaunchData

import java.util.ArrayList

/**
 * Subclassing fixes ArrayList<AppAutoLaunchData> in the superclass signature, where reflection can
 * still read it after erasure.
 */
class AppAutoLaunchSettingType : TypeToken<ArrayList<AppAutoLaunchData>>()
