package com.eltevio.management;

import com.fasterxml.jackson.core.type.TypeReference;

import com.eltevio.management.data.EltevioAppLaunchData;


import java.util.ArrayList;

public final class EltevioAppListManager$getEltevioAppData$settingList$1 extends TypeReference<ArrayList<EltevioAppLaunchData>> {
    EltevioAppListManager$getEltevioAppData$settingList$1() {
    }
}
