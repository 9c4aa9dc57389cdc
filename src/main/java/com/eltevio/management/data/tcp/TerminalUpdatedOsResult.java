/*
 * Holds a flat record of nine text values about a terminal, each kept as a String and exposed
 * through a plain getter and setter pair with no parsing or validation. Every field starts as an
 * empty string, so a freshly constructed object already returns non-null values before any setter
 * runs.
 */
package com.eltevio.management.data.tcp;


import org.jetbrains.annotations.NotNull;

/**
 * Final class with final accessors, so the accessors cannot be overridden and the field-backed
 * behaviour is fixed.
 */
public final class TerminalUpdatedOsResult {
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

    public final void setControl_number(@NotNull String control_number) {
        this.control_number = control_number;
    }

    @NotNull
    public final String getTerminal_no() {
        return this.terminal_no;
    }

    public final void setTerminal_no(@NotNull String terminal_no) {
        this.terminal_no = terminal_no;
    }

    @NotNull
    public final String getTerminal_name() {
        return this.terminal_name;
    }

    public final void setTerminal_name(@NotNull String terminal_name) {
        this.terminal_name = terminal_name;
    }

    @NotNull
    public final String getGroup_no() {
        return this.group_no;
    }

    public final void setGroup_no(@NotNull String group_no) {
        this.group_no = group_no;
    }

    @NotNull
    public final String getMain_group() {
        return this.main_group;
    }

    public final void setMain_group(@NotNull String main_group) {
        this.main_group = main_group;
    }

    @NotNull
    public final String getSync_time() {
        return this.sync_time;
    }

    public final void setSync_time(@NotNull String sync_time) {
        this.sync_time = sync_time;
    }

    @NotNull
    public final String getTime_setting() {
        return this.time_setting;
    }

    public final void setTime_setting(@NotNull String time_setting) {
        this.time_setting = time_setting;
    }

    @NotNull
    public final String getTime_diff() {
        return this.time_diff;
    }

    public final void setTime_diff(@NotNull String time_diff) {
        this.time_diff = time_diff;
    }

    @NotNull
    public final String getInit_flag() {
        return this.init_flag;
    }

    public final void setInit_flag(@NotNull String init_flag) {
        this.init_flag = init_flag;
    }
}
