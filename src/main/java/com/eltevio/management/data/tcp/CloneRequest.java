package com.eltevio.management.data.tcp;

import i.b.a.d_2;

/**
 * Description: Clone request data structure defined here.
 */
public interface CloneRequest<T extends RequestOption> extends CommonRequestDataInf<T> {

    /**
     * Implementations expose their CloneRequestParam through this request_param getter and setter
     * pair.
     */
    @d_2
    CloneRequestParam getRequest_param();

    void setRequest_param(@d_2 CloneRequestParam Request_param);


}
