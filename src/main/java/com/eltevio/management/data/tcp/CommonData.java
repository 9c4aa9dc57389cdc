package com.eltevio.management.data.tcp;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Superclass of every TCP message: request_name is the OtmData.Requests nameStr of the message.
 */
public class CommonData {

    @NotNull
    private String request_name = "";

    public CommonData() {
    }

    @NotNull
    public final String getRequest_name() {
        return this.request_name;
    }

    public final void setRequest_name(@NotNull String request_name) {
        Intrinsics.checkParameterIsNotNull(request_name, "<set-?>");
        this.request_name = request_name;
    }
}
