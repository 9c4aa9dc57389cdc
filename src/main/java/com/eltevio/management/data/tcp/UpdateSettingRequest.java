/*
 * Narrows the shared request contract to one carrying an UpdateSettingRequestParam as its typed
 * parameter.
 */
package com.eltevio.management.data.tcp;

import org.jetbrains.annotations.NotNull;

public interface UpdateSettingRequest<T extends RequestOption> extends CommonRequestDataInf<T> {
    @NotNull
    public UpdateSettingRequestParam getRequest_param();

    public void setRequest_param(@NotNull UpdateSettingRequestParam param);
}
