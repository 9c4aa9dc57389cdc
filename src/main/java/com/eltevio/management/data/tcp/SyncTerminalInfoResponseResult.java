/*
 * Carries the ten text fields of a terminal sync-info response as a mutable bean. Each field
 * starts as an empty string and each setter rejects null through the Kotlin runtime check, so a
 * field never set still reads as an empty string rather than null.
 */
package com.eltevio.management.data.tcp;

import kotlin.jvm.internal.Intrinsics;

/**
 * 同期情報取得のレスポンス
 */
public final class SyncTerminalInfoResponseResult {

	public SyncTerminalInfoResponseResult() {
	}

	/**
	 * All values, including times, flags and the address, are kept as raw text; nothing here
	 * parses or checks their format, so callers must convert them.
	 */
	private String control_number = "";
	private String terminal_no = "";
	private String terminal_name = "";
	private String group_no = "";
	private String main_group = "";
	private String sync_time = "";
	private String server_ip = "";
	private String time_setting = "";
	private String time_diff = "";
	private String init_flag = "";

	/**
	 * Getters hand back the stored String as is; Strings are immutable, so callers cannot change
	 * the bean through them.
	 */
	public final String getControl_number() {
		return this.control_number;
	}

	public final String getGroup_no() {
		return this.group_no;
	}

	public final String getInit_flag() {
		return this.init_flag;
	}

	public final String getMain_group() {
		return this.main_group;
	}

	public final String getServer_ip() {
		return this.server_ip;
	}

	public final String getSync_time() {
		return this.sync_time;
	}

	public final String getTerminal_name() {
		return this.terminal_name;
	}

	public final String getTerminal_no() {
		return this.terminal_no;
	}

	public final String getTime_diff() {
		return this.time_diff;
	}

	public final String getTime_setting() {
		return this.time_setting;
	}

	/**
	 * The second argument to checkParameterIsNotNull is only the name shown in the exception when
	 * null is passed; every setter below follows the same pattern and leaves the old value in
	 * place on null.
	 */
	public final void setControl_number(String control_number) {
		Intrinsics.checkParameterIsNotNull(control_number, "<set-?>");
		this.control_number = control_number;
	}

	public final void setGroup_no(String group_no) {
		Intrinsics.checkParameterIsNotNull(group_no, "<set-?>");
		this.group_no = group_no;
	}

	public final void setInit_flag(String init_flag) {
		Intrinsics.checkParameterIsNotNull(init_flag, "<set-?>");
		this.init_flag = init_flag;
	}

	public final void setMain_group(String main_group) {
		Intrinsics.checkParameterIsNotNull(main_group, "<set-?>");
		this.main_group = main_group;
	}

	public final void setServer_ip(String server_ip) {
		Intrinsics.checkParameterIsNotNull(server_ip, "<set-?>");
		this.server_ip = server_ip;
	}

	public final void setSync_time(String sync_time) {
		Intrinsics.checkParameterIsNotNull(sync_time, "<set-?>");
		this.sync_time = sync_time;
	}

	public final void setTerminal_name(String terminal_name) {
		Intrinsics.checkParameterIsNotNull(terminal_name, "<set-?>");
		this.terminal_name = terminal_name;
	}

	public final void setTerminal_no(String terminal_no) {
		Intrinsics.checkParameterIsNotNull(terminal_no, "<set-?>");
		this.terminal_no = terminal_no;
	}

	public final void setTime_diff(String time_diff) {
		Intrinsics.checkParameterIsNotNull(time_diff, "<set-?>");
		this.time_diff = time_diff;
	}

	public final void setTime_setting(String time_setting) {
		Intrinsics.checkParameterIsNotNull(time_setting, "<set-?>");
		this.time_setting = time_setting;
	}
}
