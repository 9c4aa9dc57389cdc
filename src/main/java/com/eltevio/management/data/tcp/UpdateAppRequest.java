/*
 * Narrows the shared request contract to one carrying an UpdateAppRequestParam as its typed
 * parameter.
 */
package com.eltevio.management.data.tcp;

import org.jetbrains.annotations.NotNull;

public interface UpdateAppRequest<T extends RequestOption> extends CommonRequestDataInf<T> {
    @NotNull
    public UpdateAppRequestParam getRequest_param();

    public void setRequest_param(@NotNull UpdateAppRequestParam param);
}
