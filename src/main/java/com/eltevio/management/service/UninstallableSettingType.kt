package com.eltevio.management.service

import c.a.a.b.b0.b_2 as TypeToken

import com.eltevio.management.data.tcp.UninstallableData

import java.util.ArrayList

/**
 * ArrayList<UninstallableData> survives erasure only because it is written into this concrete
 * subclass's superclass type.
 */
class UninstallableSettingType : TypeToken<ArrayList<UninstallableData>>()
