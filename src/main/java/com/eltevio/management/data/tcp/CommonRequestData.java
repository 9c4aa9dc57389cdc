/*
 * Holds the request option shared by request data classes built on CommonData; it starts as a new
 * RequestOption and the setter rejects null.
 */
package com.eltevio.management.data.tcp;

import kotlin.jvm.internal.Intrinsics;

/**
 * 各リクエスト共通データのスーパークラス
 */
public class CommonRequestData extends CommonData {

	public CommonRequestData() {
		super();
	}

	private RequestOption request_option = new RequestOption();

	public final RequestOption getRequest_option() {
		return this.request_option;
	}

	public final void setRequest_option(RequestOption request_option) {
		Intrinsics.checkParameterIsNotNull(request_option, "<set-?>");
		this.request_option = request_option;
	}
}
