package com.eltevio.management.data.tcp;

import org.jetbrains.annotations.NotNull;

/**
 * Common part of the requests the server sends: the request name and the request_option, whose
 * type is T (RequestOption in every message class here).
 */
public interface CommonRequestDataInf<T> {

    @NotNull
    String getRequest_name();

    T getRequest_option();
}
