package com.eltevio.management

import c.a.a.b.b0.b_2
import com.eltevio.management.data.AppLaunchData

// Type token for deserializing the app launch list
internal class AllAppExecuteRestrictListType : b_2<ArrayList<AppLaunchData?>?>()
