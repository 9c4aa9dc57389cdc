package com.eltevio.management;

import com.fasterxml.jackson.core.type.TypeReference;

import com.eltevio.management.data.AppLaunchData;


import java.util.ArrayList;

public final class EltevioAppListManager$getEltevioAppData$whiteList$1 extends TypeReference<ArrayList<AppLaunchData>> {
    EltevioAppListManager$getEltevioAppData$whiteList$1() {
    }
}
