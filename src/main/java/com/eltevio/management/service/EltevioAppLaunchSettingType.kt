package com.eltevio.management.service

import c.a.a.b.b0.b_2 as TypeToken

import com.eltevio.management.data.EltevioAppLaunchData

import java.util.ArrayList

/**
 * Records ArrayList<EltevioAppLaunchData> as a superclass type argument that is kept in class
 * metadata.
 */
class EltevioAppLaunchSettingType : TypeToken<ArrayList<EltevioAppLaunchData>>()
