package com.eltevio.management.service

import com.fasterxml.jackson.core.type.TypeReference

import com.eltevio.management.data.EltevioAppLaunchData

import java.util.ArrayList

/**
 * Records ArrayList<EltevioAppLaunchData> as a superclass type argument that is kept in class
 * metadata.
 */
class EltevioAppLaunchSettingType : TypeReference<ArrayList<EltevioAppLaunchData>>()
