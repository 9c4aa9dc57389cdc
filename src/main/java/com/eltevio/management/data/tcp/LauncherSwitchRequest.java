package com.eltevio.management.data.tcp;

/**
 * LauncherSwitchRequest carries only the common request fields (request_name, request_option).
 */
public interface LauncherSwitchRequest<T> extends CommonRequestDataInf<T> {
}
