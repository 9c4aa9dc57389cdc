package com.eltevio.management.data.tcp;

/**
 * GetSettingFileRequest carries only the common request fields (request_name, request_option).
 */
public interface GetSettingFileRequest<T> extends CommonRequestDataInf<T> {
}
