package com.eltevio.management.data.tcp;

/**
 * RemoteInstructionRequest carries only the common request fields (request_name, request_option).
 */
public interface RemoteInstructionRequest<T> extends CommonRequestDataInf<T> {
}
