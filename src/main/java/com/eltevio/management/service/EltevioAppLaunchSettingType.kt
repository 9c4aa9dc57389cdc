package com.eltevio.management.service

import com.fasterxml.jackson.core.type.TypeReference as TypeToken

import com.eltevio.management.data.EltevioAppLaunchData

import java.util.ArrayList

/**
 * Records ArrayList<EltevioAppLaunchData> as a superclass type argument that is kept in class
 * metadata.
 */
class EltevioAppLaunchSettingType : TypeToken<ArrayList<EltevioAppLaunchData>>()
