package com.eltevio.management.data.tcp;

import d.a3.w.k0;
import d.h0;

import i.b.a.d_2;

@h0(bv = {1, 0, 3}, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b<\u0018\0B\u0007\u00a2\u0006\u0004\b;\u0010<R\"\u0010\u0002\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0002\u0010\u0003\u001a\u0004\b\u0004\u0010\u0005\"\u0004\b\u0006\u0010\u0007R\"\u0010\b\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\b\u0010\u0003\u001a\u0004\b\t\u0010\u0005\"\u0004\b\n\u0010\u0007R\"\u0010\u000b\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u000b\u0010\u0003\u001a\u0004\b\f\u0010\u0005\"\u0004\b\r\u0010\u0007R\"\u0010\u000e\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u000e\u0010\u0003\u001a\u0004\b\u000f\u0010\u0005\"\u0004\b\u0010\u0010\u0007R\"\u0010\u0011\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0011\u0010\u0003\u001a\u0004\b\u0012\u0010\u0005\"\u0004\b\u0013\u0010\u0007R\"\u0010\u0014\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0014\u0010\u0003\u001a\u0004\b\u0015\u0010\u0005\"\u0004\b\u0016\u0010\u0007R\"\u0010\u0017\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0017\u0010\u0003\u001a\u0004\b\u0018\u0010\u0005\"\u0004\b\u0019\u0010\u0007R\"\u0010\u001a\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u001a\u0010\u0003\u001a\u0004\b\u001b\u0010\u0005\"\u0004\b\u001c\u0010\u0007R\"\u0010\u001d\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u001d\u0010\u0003\u001a\u0004\b\u001e\u0010\u0005\"\u0004\b\u001f\u0010\u0007R\"\u0010 \u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b \u0010\u0003\u001a\u0004\b!\u0010\u0005\"\u0004\b\"\u0010\u0007R\"\u0010#\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b#\u0010\u0003\u001a\u0004\b$\u0010\u0005\"\u0004\b%\u0010\u0007R\"\u0010&\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b&\u0010\u0003\u001a\u0004\b'\u0010\u0005\"\u0004\b(\u0010\u0007R\"\u0010)\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b)\u0010\u0003\u001a\u0004\b*\u0010\u0005\"\u0004\b+\u0010\u0007R\"\u0010,\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b,\u0010\u0003\u001a\u0004\b-\u0010\u0005\"\u0004\b.\u0010\u0007R\"\u0010/\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b/\u0010\u0003\u001a\u0004\b0\u0010\u0005\"\u0004\b1\u0010\u0007R\"\u00102\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b2\u0010\u0003\u001a\u0004\b3\u0010\u0005\"\u0004\b4\u0010\u0007R\"\u00105\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b5\u0010\u0003\u001a\u0004\b6\u0010\u0005\"\u0004\b7\u0010\u0007R\"\u00108\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b8\u0010\u0003\u001a\u0004\b9\u0010\u0005\"\u0004\b:\u0010\u0007\u00a8\u0006="}, d2 = {"Lcom/eltevio/management/data/tcp/SyncBusinessAppInfoRequestParam;", "", "message_a", "Ljava/lang/String;", "getMessage_a", "()Ljava/lang/String;", "setMessage_a", "(Ljava/lang/String;)V", "message_b", "getMessage_b", "setMessage_b", "message_c", "getMessage_c", "setMessage_c", "message_d", "getMessage_d", "setMessage_d", "message_e", "getMessage_e", "setMessage_e", "message_f", "getMessage_f", "setMessage_f", "message_g", "getMessage_g", "setMessage_g", "message_h", "getMessage_h", "setMessage_h", "message_i", "getMessage_i", "setMessage_i", "message_j", "getMessage_j", "setMessage_j", "message_k", "getMessage_k", "setMessage_k", "message_l", "getMessage_l", "setMessage_l", "message_m", "getMessage_m", "setMessage_m", "message_n", "getMessage_n", "setMessage_n", "message_o", "getMessage_o", "setMessage_o", "message_p", "getMessage_p", "setMessage_p", "serial", "getSerial", "setSerial", "terminal_no", "getTerminal_no", "setTerminal_no", "<init>", "()V", "app_release"}, k = 1, mv = {1, 1, 15}, pn = "", xi = 0, xs = "")
public final class SyncBusinessAppInfoRequestParam {
    @d_2
    private String terminal_no = "";
    @d_2
    private String serial = "";
    @d_2
    private String message_a = "";
    @d_2
    private String message_b = "";
    @d_2
    private String message_c = "";
    @d_2
    private String message_d = "";
    @d_2
    private String message_e = "";
    @d_2
    private String message_f = "";
    @d_2
    private String message_g = "";
    @d_2
    private String message_h = "";
    @d_2
    private String message_i = "";
    @d_2
    private String message_j = "";
    @d_2
    private String message_k = "";
    @d_2
    private String message_l = "";
    @d_2
    private String message_m = "";
    @d_2
    private String message_n = "";
    @d_2
    private String message_o = "";
    @d_2
    private String message_p = "";

    @d_2
    public final String getMessage_a() {
        return this.message_a;
    }

    @d_2
    public final String getMessage_b() {
        return this.message_b;
    }

    @d_2
    public final String getMessage_c() {
        return this.message_c;
    }

    @d_2
    public final String getMessage_d() {
        return this.message_d;
    }

    @d_2
    public final String getMessage_e() {
        return this.message_e;
    }

    @d_2
    public final String getMessage_f() {
        return this.message_f;
    }

    @d_2
    public final String getMessage_g() {
        return this.message_g;
    }

    @d_2
    public final String getMessage_h() {
        return this.message_h;
    }

    @d_2
    public final String getMessage_i() {
        return this.message_i;
    }

    @d_2
    public final String getMessage_j() {
        return this.message_j;
    }

    @d_2
    public final String getMessage_k() {
        return this.message_k;
    }

    @d_2
    public final String getMessage_l() {
        return this.message_l;
    }

    @d_2
    public final String getMessage_m() {
        return this.message_m;
    }

    @d_2
    public final String getMessage_n() {
        return this.message_n;
    }

    @d_2
    public final String getMessage_o() {
        return this.message_o;
    }

    @d_2
    public final String getMessage_p() {
        return this.message_p;
    }

    @d_2
    public final String getSerial() {
        return this.serial;
    }

    @d_2
    public final String getTerminal_no() {
        return this.terminal_no;
    }

    public final void setMessage_a(@d_2 String message_a) {
        k0.q(message_a, "<set-?>");
        this.message_a = message_a;
    }

    public final void setMessage_b(@d_2 String message_b) {
        k0.q(message_b, "<set-?>");
        this.message_b = message_b;
    }

    public final void setMessage_c(@d_2 String message_c) {
        k0.q(message_c, "<set-?>");
        this.message_c = message_c;
    }

    public final void setMessage_d(@d_2 String message_d) {
        k0.q(message_d, "<set-?>");
        this.message_d = message_d;
    }

    public final void setMessage_e(@d_2 String message_e) {
        k0.q(message_e, "<set-?>");
        this.message_e = message_e;
    }

    public final void setMessage_f(@d_2 String message_f) {
        k0.q(message_f, "<set-?>");
        this.message_f = message_f;
    }

    public final void setMessage_g(@d_2 String message_g) {
        k0.q(message_g, "<set-?>");
        this.message_g = message_g;
    }

    public final void setMessage_h(@d_2 String message_h) {
        k0.q(message_h, "<set-?>");
        this.message_h = message_h;
    }

    public final void setMessage_i(@d_2 String message_i) {
        k0.q(message_i, "<set-?>");
        this.message_i = message_i;
    }

    public final void setMessage_j(@d_2 String message_j) {
        k0.q(message_j, "<set-?>");
        this.message_j = message_j;
    }

    public final void setMessage_k(@d_2 String message_k) {
        k0.q(message_k, "<set-?>");
        this.message_k = message_k;
    }

    public final void setMessage_l(@d_2 String message_l) {
        k0.q(message_l, "<set-?>");
        this.message_l = message_l;
    }

    public final void setMessage_m(@d_2 String message_m) {
        k0.q(message_m, "<set-?>");
        this.message_m = message_m;
    }

    public final void setMessage_n(@d_2 String message_n) {
        k0.q(message_n, "<set-?>");
        this.message_n = message_n;
    }

    public final void setMessage_o(@d_2 String message_o) {
        k0.q(message_o, "<set-?>");
        this.message_o = message_o;
    }

    public final void setMessage_p(@d_2 String message_p) {
        k0.q(message_p, "<set-?>");
        this.message_p = message_p;
    }

    public final void setSerial(@d_2 String serial) {
        k0.q(serial, "<set-?>");
        this.serial = serial;
    }

    public final void setTerminal_no(@d_2 String terminal_no) {
        k0.q(terminal_no, "<set-?>");
        this.terminal_no = terminal_no;
    }
}
