package com.eltevio.management

import com.fasterxml.jackson.core.type.TypeReference
import com.eltevio.management.data.UrlData

// Type token for deserializing the URL list
internal class CreateUrlListDataListType : TypeReference<ArrayList<UrlData?>?>()
