package com.eltevio.management.data.tcp;

import i.b.a.d_2;

/**
 * Implementations carry an AppUpdateNotificationPram through this request_param getter and setter
 * pair.
 */
public interface AppUpdateNotification<T extends RequestOption> extends CommonRequestDataInf<T> {


    @d_2
    AppUpdateNotificationPram getRequest_param();

    void setRequest_param(@d_2 AppUpdateNotificationPram Request_param);
}
