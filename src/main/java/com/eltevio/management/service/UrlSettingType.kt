/*
 * Lets Jackson see the generic list type ArrayList<UrlData> at runtime.
 */
package com.eltevio.management.service

import com.fasterxml.jackson.core.type.TypeReference

import com.eltevio.management.data.UrlData

import java.util.ArrayList

class UrlSettingType : TypeReference<ArrayList<UrlData>>()
