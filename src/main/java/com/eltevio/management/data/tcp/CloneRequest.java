package com.eltevio.management.data.tcp;

import org.jetbrains.annotations.NotNull;

/**
 * Description: Clone request data structure defined here.
 */
public interface CloneRequest<T extends RequestOption> extends CommonRequestDataInf<T> {

    /**
     * Implementations expose their CloneRequestParam through this request_param getter and setter
     * pair.
     */
    @NotNull
    CloneRequestParam getRequest_param();

    void setRequest_param(@NotNull CloneRequestParam Request_param);


}
