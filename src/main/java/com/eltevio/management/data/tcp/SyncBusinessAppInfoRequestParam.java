package com.eltevio.management.data.tcp;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SyncBusinessAppInfoRequestParam {
    @NotNull
    private String terminal_no = "";
    @NotNull
    private String serial = "";
    @NotNull
    private String message_a = "";
    @NotNull
    private String message_b = "";
    @NotNull
    private String message_c = "";
    @NotNull
    private String message_d = "";
    @NotNull
    private String message_e = "";
    @NotNull
    private String message_f = "";
    @NotNull
    private String message_g = "";
    @NotNull
    private String message_h = "";
    @NotNull
    private String message_i = "";
    @NotNull
    private String message_j = "";
    @NotNull
    private String message_k = "";
    @NotNull
    private String message_l = "";
    @NotNull
    private String message_m = "";
    @NotNull
    private String message_n = "";
    @NotNull
    private String message_o = "";
    @NotNull
    private String message_p = "";

    @NotNull
    public final String getMessage_a() {
        return this.message_a;
    }

    @NotNull
    public final String getMessage_b() {
        return this.message_b;
    }

    @NotNull
    public final String getMessage_c() {
        return this.message_c;
    }

    @NotNull
    public final String getMessage_d() {
        return this.message_d;
    }

    @NotNull
    public final String getMessage_e() {
        return this.message_e;
    }

    @NotNull
    public final String getMessage_f() {
        return this.message_f;
    }

    @NotNull
    public final String getMessage_g() {
        return this.message_g;
    }

    @NotNull
    public final String getMessage_h() {
        return this.message_h;
    }

    @NotNull
    public final String getMessage_i() {
        return this.message_i;
    }

    @NotNull
    public final String getMessage_j() {
        return this.message_j;
    }

    @NotNull
    public final String getMessage_k() {
        return this.message_k;
    }

    @NotNull
    public final String getMessage_l() {
        return this.message_l;
    }

    @NotNull
    public final String getMessage_m() {
        return this.message_m;
    }

    @NotNull
    public final String getMessage_n() {
        return this.message_n;
    }

    @NotNull
    public final String getMessage_o() {
        return this.message_o;
    }

    @NotNull
    public final String getMessage_p() {
        return this.message_p;
    }

    @NotNull
    public final String getSerial() {
        return this.serial;
    }

    @NotNull
    public final String getTerminal_no() {
        return this.terminal_no;
    }

    public final void setMessage_a(@NotNull String message_a) {
        Intrinsics.checkParameterIsNotNull(message_a, "<set-?>");
        this.message_a = message_a;
    }

    public final void setMessage_b(@NotNull String message_b) {
        Intrinsics.checkParameterIsNotNull(message_b, "<set-?>");
        this.message_b = message_b;
    }

    public final void setMessage_c(@NotNull String message_c) {
        Intrinsics.checkParameterIsNotNull(message_c, "<set-?>");
        this.message_c = message_c;
    }

    public final void setMessage_d(@NotNull String message_d) {
        Intrinsics.checkParameterIsNotNull(message_d, "<set-?>");
        this.message_d = message_d;
    }

    public final void setMessage_e(@NotNull String message_e) {
        Intrinsics.checkParameterIsNotNull(message_e, "<set-?>");
        this.message_e = message_e;
    }

    public final void setMessage_f(@NotNull String message_f) {
        Intrinsics.checkParameterIsNotNull(message_f, "<set-?>");
        this.message_f = message_f;
    }

    public final void setMessage_g(@NotNull String message_g) {
        Intrinsics.checkParameterIsNotNull(message_g, "<set-?>");
        this.message_g = message_g;
    }

    public final void setMessage_h(@NotNull String message_h) {
        Intrinsics.checkParameterIsNotNull(message_h, "<set-?>");
        this.message_h = message_h;
    }

    public final void setMessage_i(@NotNull String message_i) {
        Intrinsics.checkParameterIsNotNull(message_i, "<set-?>");
        this.message_i = message_i;
    }

    public final void setMessage_j(@NotNull String message_j) {
        Intrinsics.checkParameterIsNotNull(message_j, "<set-?>");
        this.message_j = message_j;
    }

    public final void setMessage_k(@NotNull String message_k) {
        Intrinsics.checkParameterIsNotNull(message_k, "<set-?>");
        this.message_k = message_k;
    }

    public final void setMessage_l(@NotNull String message_l) {
        Intrinsics.checkParameterIsNotNull(message_l, "<set-?>");
        this.message_l = message_l;
    }

    public final void setMessage_m(@NotNull String message_m) {
        Intrinsics.checkParameterIsNotNull(message_m, "<set-?>");
        this.message_m = message_m;
    }

    public final void setMessage_n(@NotNull String message_n) {
        Intrinsics.checkParameterIsNotNull(message_n, "<set-?>");
        this.message_n = message_n;
    }

    public final void setMessage_o(@NotNull String message_o) {
        Intrinsics.checkParameterIsNotNull(message_o, "<set-?>");
        this.message_o = message_o;
    }

    public final void setMessage_p(@NotNull String message_p) {
        Intrinsics.checkParameterIsNotNull(message_p, "<set-?>");
        this.message_p = message_p;
    }

    public final void setSerial(@NotNull String serial) {
        Intrinsics.checkParameterIsNotNull(serial, "<set-?>");
        this.serial = serial;
    }

    public final void setTerminal_no(@NotNull String terminal_no) {
        Intrinsics.checkParameterIsNotNull(terminal_no, "<set-?>");
        this.terminal_no = terminal_no;
    }
}
