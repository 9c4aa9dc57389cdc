package com.eltevio.management.data.tcp;

/**
 * SettingsUpdateNotification carries only the common request fields (request_name, request_option).
 */
public interface SettingsUpdateNotification<T> extends CommonRequestDataInf<T> {
}
