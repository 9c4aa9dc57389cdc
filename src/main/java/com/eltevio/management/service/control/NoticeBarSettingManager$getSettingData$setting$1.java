package com.eltevio.management.service.control;

import com.fasterxml.jackson.core.type.TypeReference;

import com.eltevio.management.data.NotificationBarSettingData;

import kotlin.Metadata;

import java.util.ArrayList;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u000b\n\0\n\u0002\u0018\u0002\n\0*\u0001\0\b\n\u0018\u00002\u00020\u0001\u00a8\u0006\u0002", d2 = {"com/eltevio/management/service/control/NoticeBarSettingManager$getSettingData$setting$1",
        "Lcom/fasterxml/jackson/core/type/TypeReference;", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class NoticeBarSettingManager$getSettingData$setting$1 extends TypeReference<ArrayList<NotificationBarSettingData>> {
    NoticeBarSettingManager$getSettingData$setting$1() {
    }
}
