/*
 * Jackson type token for an ArrayList of AppAutoLaunchData, keeping its generic type at runtime.
 */
package com.eltevio.management.service

import com.fasterxml.jackson.core.type.TypeReference

import com.eltevio.management.data.AppAutoLaunchData

import java.util.ArrayList

internal class FixAutoLaunchListType : TypeReference<ArrayList<AppAutoLaunchData>>()
