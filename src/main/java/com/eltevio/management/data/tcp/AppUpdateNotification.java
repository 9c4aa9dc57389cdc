/*
 * Binds a CommonRequestDataInf request to an AppUpdateNotificationPram parameter, exposed through
 * a non-null getter and setter.
 */
package com.eltevio.management.data.tcp;

import org.jetbrains.annotations.NotNull;

public interface AppUpdateNotification<T extends RequestOption> extends CommonRequestDataInf<T> {


    @NotNull
    AppUpdateNotificationPram getRequest_param();

    void setRequest_param(@NotNull AppUpdateNotificationPram Request_param);
}
