package com.eltevio.management.data.tcp;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b!\u0018\0B\u0007\u00a2\u0006\u0004\b \u0010!R\"\u0010\u0002\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0002\u0010\u0003\u001a\u0004\b\u0004\u0010\u0005\"\u0004\b\u0006\u0010\u0007R\"\u0010\b\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\b\u0010\u0003\u001a\u0004\b\t\u0010\u0005\"\u0004\b\n\u0010\u0007R\"\u0010\u000b\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u000b\u0010\u0003\u001a\u0004\b\f\u0010\u0005\"\u0004\b\r\u0010\u0007R\"\u0010\u000e\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u000e\u0010\u0003\u001a\u0004\b\u000f\u0010\u0005\"\u0004\b\u0010\u0010\u0007R\"\u0010\u0011\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0011\u0010\u0003\u001a\u0004\b\u0012\u0010\u0005\"\u0004\b\u0013\u0010\u0007R\"\u0010\u0014\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0014\u0010\u0003\u001a\u0004\b\u0015\u0010\u0005\"\u0004\b\u0016\u0010\u0007R\"\u0010\u0017\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0017\u0010\u0003\u001a\u0004\b\u0018\u0010\u0005\"\u0004\b\u0019\u0010\u0007R\"\u0010\u001a\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u001a\u0010\u0003\u001a\u0004\b\u001b\u0010\u0005\"\u0004\b\u001c\u0010\u0007R\"\u0010\u001d\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u001d\u0010\u0003\u001a\u0004\b\u001e\u0010\u0005\"\u0004\b\u001f\u0010\u0007\u00a8\u0006\""}, d2 = {"Lcom/eltevio/management/data/tcp/SyncBusinessAppInfoResult;", "", "control_number", "Ljava/lang/String;", "getControl_number", "()Ljava/lang/String;", "setControl_number", "(Ljava/lang/String;)V", "group_no", "getGroup_no", "setGroup_no", "init_flag", "getInit_flag", "setInit_flag", "main_group", "getMain_group", "setMain_group", "sync_time", "getSync_time", "setSync_time", "terminal_name", "getTerminal_name", "setTerminal_name", "terminal_no", "getTerminal_no", "setTerminal_no", "time_diff", "getTime_diff", "setTime_diff", "time_setting", "getTime_setting", "setTime_setting", "<init>", "()V", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class SyncBusinessAppInfoResult {
    @NotNull
    private String control_number = "";
    @NotNull
    private String terminal_no = "";
    @NotNull
    private String terminal_name = "";
    @NotNull
    private String group_no = "";
    @NotNull
    private String main_group = "";
    @NotNull
    private String sync_time = "";
    @NotNull
    private String time_setting = "";
    @NotNull
    private String time_diff = "";
    @NotNull
    private String init_flag = "";

    @NotNull
    public final String getControl_number() {
        return this.control_number;
    }

    @NotNull
    public final String getGroup_no() {
        return this.group_no;
    }

    @NotNull
    public final String getInit_flag() {
        return this.init_flag;
    }

    @NotNull
    public final String getMain_group() {
        return this.main_group;
    }

    @NotNull
    public final String getSync_time() {
        return this.sync_time;
    }

    @NotNull
    public final String getTerminal_name() {
        return this.terminal_name;
    }

    @NotNull
    public final String getTerminal_no() {
        return this.terminal_no;
    }

    @NotNull
    public final String getTime_diff() {
        return this.time_diff;
    }

    @NotNull
    public final String getTime_setting() {
        return this.time_setting;
    }

    public final void setControl_number(@NotNull String control_number) {
        Intrinsics.checkParameterIsNotNull(control_number, "<set-?>");
        this.control_number = control_number;
    }

    public final void setGroup_no(@NotNull String group_no) {
        Intrinsics.checkParameterIsNotNull(group_no, "<set-?>");
        this.group_no = group_no;
    }

    public final void setInit_flag(@NotNull String init_flag) {
        Intrinsics.checkParameterIsNotNull(init_flag, "<set-?>");
        this.init_flag = init_flag;
    }

    public final void setMain_group(@NotNull String main_group) {
        Intrinsics.checkParameterIsNotNull(main_group, "<set-?>");
        this.main_group = main_group;
    }

    public final void setSync_time(@NotNull String sync_time) {
        Intrinsics.checkParameterIsNotNull(sync_time, "<set-?>");
        this.sync_time = sync_time;
    }

    public final void setTerminal_name(@NotNull String terminal_name) {
        Intrinsics.checkParameterIsNotNull(terminal_name, "<set-?>");
        this.terminal_name = terminal_name;
    }

    public final void setTerminal_no(@NotNull String terminal_no) {
        Intrinsics.checkParameterIsNotNull(terminal_no, "<set-?>");
        this.terminal_no = terminal_no;
    }

    public final void setTime_diff(@NotNull String time_diff) {
        Intrinsics.checkParameterIsNotNull(time_diff, "<set-?>");
        this.time_diff = time_diff;
    }

    public final void setTime_setting(@NotNull String time_setting) {
        Intrinsics.checkParameterIsNotNull(time_setting, "<set-?>");
        this.time_setting = time_setting;
    }
}
