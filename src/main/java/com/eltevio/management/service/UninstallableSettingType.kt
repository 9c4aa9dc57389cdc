/*
 * An empty TypeReference subclass whose superclass keeps ArrayList<UninstallableData> visible to
 * Jackson at runtime.
 */
package com.eltevio.management.service

import com.fasterxml.jackson.core.type.TypeReference

import com.eltevio.management.data.tcp.UninstallableData

import java.util.ArrayList

class UninstallableSettingType : TypeReference<ArrayList<UninstallableData>>()
