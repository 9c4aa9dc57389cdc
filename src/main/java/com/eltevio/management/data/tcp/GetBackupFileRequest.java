package com.eltevio.management.data.tcp;

/**
 * GetBackupFileRequest carries only the common request fields (request_name, request_option).
 */
public interface GetBackupFileRequest<T> extends CommonRequestDataInf<T> {
}
