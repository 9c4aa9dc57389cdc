package com.eltevio.management.service

import c.a.a.b.b0.b_2 as TypeToken

import com.eltevio.management.data.UrlData

import java.util.ArrayList

/**
 * A concrete subclass, so ArrayList<UrlData> is kept in class metadata rather than erased.
 */
class UrlSettingType : TypeToken<ArrayList<UrlData>>()
