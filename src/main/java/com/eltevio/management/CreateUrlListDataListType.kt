package com.eltevio.management

import c.a.a.b.b0.b_2
import com.eltevio.management.data.UrlData

// Type token for deserializing the URL list
internal class CreateUrlListDataListType : b_2<ArrayList<UrlData?>?>()
