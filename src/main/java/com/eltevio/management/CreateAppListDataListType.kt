package com.eltevio.management

import com.fasterxml.jackson.core.type.TypeReference
import com.eltevio.management.data.AppLaunchData

// Type token for deserializing the app launch list
internal class CreateAppListDataListType : TypeReference<ArrayList<AppLaunchData?>?>()
