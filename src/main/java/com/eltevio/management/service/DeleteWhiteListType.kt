/*
 * Carries the element type of an AppLaunchData list to Jackson at runtime.
 */
package com.eltevio.management.service

import com.fasterxml.jackson.core.type.TypeReference

import com.eltevio.management.data.AppLaunchData

import java.util.ArrayList

internal class DeleteWhiteListType : TypeReference<ArrayList<AppLaunchData>>()
