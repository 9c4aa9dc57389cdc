/*
 * Captures ArrayList<AppAutoLaunchData> as a superclass type argument, so Jackson keeps the
 * element type.
 */
package com.eltevio.management.service

import com.fasterxml.jackson.core.type.TypeReference

import com.eltevio.management.data.AppAutoLaunchData

import java.util.ArrayList

class AppAutoLaunchSettingType : TypeReference<ArrayList<AppAutoLaunchData>>()
