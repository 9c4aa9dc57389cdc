/*
 * Narrows the shared request contract to one carrying an UninstallAppRequestParam as its typed
 * parameter.
 */
package com.eltevio.management.data.tcp;

import org.jetbrains.annotations.NotNull;

public interface UninstallAppRequest<T extends RequestOption> extends CommonRequestDataInf<T> {
    @NotNull
    public UninstallAppRequestParam getRequest_param();

    public void setRequest_param(@NotNull UninstallAppRequestParam param);
}
