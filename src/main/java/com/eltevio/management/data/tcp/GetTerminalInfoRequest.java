package com.eltevio.management.data.tcp;

/**
 * GetTerminalInfoRequest carries only the common request fields (request_name, request_option).
 */
public interface GetTerminalInfoRequest<T> extends CommonRequestDataInf<T> {
}
