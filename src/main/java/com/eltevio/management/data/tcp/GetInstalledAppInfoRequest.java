package com.eltevio.management.data.tcp;

/**
 * GetInstalledAppInfoRequest carries only the common request fields (request_name, request_option).
 */
public interface GetInstalledAppInfoRequest<T> extends CommonRequestDataInf<T> {
}
