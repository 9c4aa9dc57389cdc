package com.eltevio.management.service.control;

import c.a.a.b.b0.b_2;

import com.eltevio.management.data.NotificationBarSettingData;

import d.h0;

import java.util.ArrayList;

@h0(bv = {1, 0, 3}, d1 = "\0\u000b\n\0\n\u0002\u0018\u0002\n\0*\u0001\0\b\n\u0018\u00002\u00020\u0001\u00a8\u0006\u0002", d2 = {"com/eltevio/management/service/control/NoticeBarSettingManager$getSettingData$setting$1",
        "Lc/a/a/b/b0/b;", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class NoticeBarSettingManager$getSettingData$setting$1 extends b_2<ArrayList<NotificationBarSettingData>> {
    NoticeBarSettingManager$getSettingData$setting$1() {
    }
}
