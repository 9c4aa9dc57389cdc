package com.eltevio.management.data.tcp;

/**
 * GetSystemLogRequest carries only the common request fields (request_name, request_option).
 */
public interface GetSystemLogRequest<T> extends CommonRequestDataInf<T> {
}
