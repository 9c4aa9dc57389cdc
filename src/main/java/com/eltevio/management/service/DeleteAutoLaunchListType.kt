package com.eltevio.management.service

import c.a.a.b.b0.b_2

import com.eltevio.management.data.AppAutoLaunchData

import java.util.ArrayList

/**
 * Subclassing fixes the element type in the supertype, so it remains readable at runtime despite
 * generic erasure.
 */
internal class DeleteAutoLaunchListType : b_2<ArrayList<AppAutoLaunchData>>()
