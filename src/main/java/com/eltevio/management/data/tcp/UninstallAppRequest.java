package com.eltevio.management.data.tcp;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, k = 1, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\bf\u0018\0*\b\b\0\u0010\u0002*\u00020\u00012\u00020\u00032\u00020\u0004R\u001c\u0010\n\u001a\u00020\u00058&@&X\u00a6\u000e\u00a2\u0006\f\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\t\u00a8\u0006\u000b", d2 = {"Lcom/eltevio/management/data/tcp/UninstallAppRequest;", "Lcom/eltevio/management/data/tcp/RequestOption;", "T", "Lcom/eltevio/management/data/tcp/CommonRequestDataInf;", "Lkotlin/Any;", "Lcom/eltevio/management/data/tcp/UninstallAppRequestParam;", "getRequest_param", "()Lcom/eltevio/management/data/tcp/UninstallAppRequestParam;", "setRequest_param", "(Lcom/eltevio/management/data/tcp/UninstallAppRequestParam;)V", "request_param", "app_release"}, pn = "", xi = 0, xs = "")
public interface UninstallAppRequest<T extends RequestOption> extends CommonRequestDataInf<T> {
    @NotNull
    public UninstallAppRequestParam getRequest_param();

    public void setRequest_param(@NotNull UninstallAppRequestParam param);
}
