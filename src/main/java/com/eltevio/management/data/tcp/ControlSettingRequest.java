package com.eltevio.management.data.tcp;

/**
 * ControlSettingRequest carries only the common request fields (request_name, request_option).
 */
public interface ControlSettingRequest<T> extends CommonRequestDataInf<T> {
}
