/*
 * Holds one APN configuration as mutable fields: seventeen Strings plus bearer, a List<String>.
 * Each field starts as an empty string or an empty ArrayList and is read and written only through
 * its own getter and setter pair. Each setter rejects null before it assigns, so no setter can
 * store null. No field is checked against any other, so any mix of values can be held together.
 */
package com.eltevio.management.data.tcp;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The class itself is not final, but every accessor is, so a subclass can add members but cannot
 * change how any existing field is read or written.
 */
public class ApnOtmSetting {

    /**
     * Like every String field here, name starts as the empty string, so a value that was never set
     * looks the same as one set to "".
     */
    @NotNull
    private String name = "";
    @NotNull
    private String apn = "";
    @NotNull
    private String proxy = "";
    /**
     * Port is kept as text. Nothing parses it or checks a range, so setPort accepts any non-null
     * string, such as "" or "abc".
     */
    @NotNull
    private String port = "";
    @NotNull
    private String username = "";
    @NotNull
    private String password = "";
    @NotNull
    private String mmsc = "";
    @NotNull
    private String mms_proxy = "";
    /**
     * Same as port: stored as a plain string with no numeric parsing or range check.
     */
    @NotNull
    private String mms_port = "";
    /**
     * Mcc and mnc are held as two separate strings. No length, digit or pairing check is made on
     * either.
     */
    @NotNull
    private String mcc = "";
    @NotNull
    private String mnc = "";
    @NotNull
    private String authentication_type = "";
    @NotNull
    private String apn_type = "";
    @NotNull
    private String apn_protocol = "";
    @NotNull
    private String apn_roaming_protocol = "";
    @NotNull
    private String apn_enable_disable = "";

    /**
     * Each instance gets its own new ArrayList, so two objects share a list only if setBearer is
     * given the same list for both.
     */
    @NotNull
    private List<String> bearer = new ArrayList<String>();
    /**
     * Declared after bearer but handled like the other String fields: it starts empty, and null is
     * rejected by its setter.
     */
    @NotNull
    private String mvno_type = "";


    /**
     * Sets nothing beyond the field initializers. A new instance reports "" from each String
     * getter and an empty list from getBearer.
     */
    public ApnOtmSetting() {
    }


    @NotNull
    public final String getName() {
        return name;
    }

    public final void setName(@NotNull String name) {
        // Every setter passes its argument to Intrinsics.checkParameterIsNotNull with "<set-?>" before assigning, so the field
        // is unchanged if that call throws.
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    @NotNull
    public final String getApn() {
        return apn;
    }

    public final void setApn(@NotNull String apn) {
        Intrinsics.checkParameterIsNotNull(apn, "<set-?>");
        this.apn = apn;
    }

    @NotNull
    public final String getProxy() {
        return proxy;
    }

    public final void setProxy(@NotNull String proxy) {
        Intrinsics.checkParameterIsNotNull(proxy, "<set-?>");
        this.proxy = proxy;
    }

    @NotNull
    public final String getPort() {
        return port;
    }

    public final void setPort(@NotNull String port) {
        Intrinsics.checkParameterIsNotNull(port, "<set-?>");
        this.port = port;
    }

    @NotNull
    public final String getUsername() {
        return username;
    }

    public final void setUsername(@NotNull String username) {
        Intrinsics.checkParameterIsNotNull(username, "<set-?>");
        this.username = username;
    }

    @NotNull
    public final String getPassword() {
        return password;
    }

    public final void setPassword(@NotNull String password) {
        Intrinsics.checkParameterIsNotNull(password, "<set-?>");
        this.password = password;
    }

    @NotNull
    public final String getMmsc() {
        return mmsc;
    }

    public final void setMmsc(@NotNull String mmsc) {
        Intrinsics.checkParameterIsNotNull(mmsc, "<set-?>");
        this.mmsc = mmsc;
    }

    @NotNull
    public final String getMms_proxy() {
        return mms_proxy;
    }

    public final void setMms_proxy(@NotNull String mms_proxy) {
        Intrinsics.checkParameterIsNotNull(mms_proxy, "<set-?>");
        this.mms_proxy = mms_proxy;
    }

    @NotNull
    public final String getMms_port() {
        return mms_port;
    }

    public final void setMms_port(@NotNull String mms_port) {
        Intrinsics.checkParameterIsNotNull(mms_port, "<set-?>");
        this.mms_port = mms_port;
    }

    @NotNull
    public final String getMcc() {
        return mcc;
    }

    public final void setMcc(@NotNull String mcc) {
        Intrinsics.checkParameterIsNotNull(mcc, "<set-?>");
        this.mcc = mcc;
    }

    @NotNull
    public final String getMnc() {
        return mnc;
    }

    public final void setMnc(@NotNull String mnc) {
        Intrinsics.checkParameterIsNotNull(mnc, "<set-?>");
        this.mnc = mnc;
    }

    @NotNull
    public final String getAuthentication_type() {
        return authentication_type;
    }

    public final void setAuthentication_type(@NotNull String authentication_type) {
        Intrinsics.checkParameterIsNotNull(authentication_type, "<set-?>");
        this.authentication_type = authentication_type;
    }

    @NotNull
    public final String getApn_type() {
        return apn_type;
    }

    public final void setApn_type(@NotNull String apn_type) {
        Intrinsics.checkParameterIsNotNull(apn_type, "<set-?>");
        this.apn_type = apn_type;
    }

    @NotNull
    public final String getApn_protocol() {
        return apn_protocol;
    }

    public final void setApn_protocol(@NotNull String apn_protocol) {
        Intrinsics.checkParameterIsNotNull(apn_protocol, "<set-?>");
        this.apn_protocol = apn_protocol;
    }

    @NotNull
    public final String getApn_roaming_protocol() {
        return apn_roaming_protocol;
    }

    public final void setApn_roaming_protocol(@NotNull String apn_roaming_protocol) {
        Intrinsics.checkParameterIsNotNull(apn_roaming_protocol, "<set-?>");
        this.apn_roaming_protocol = apn_roaming_protocol;
    }

    @NotNull
    public final String getApn_enable_disable() {
        return apn_enable_disable;
    }

    public final void setApn_enable_disable(@NotNull String apn_enable_disable) {
        Intrinsics.checkParameterIsNotNull(apn_enable_disable, "<set-?>");
        this.apn_enable_disable = apn_enable_disable;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object's bearer directly.
     */
    @NotNull
    public final List<String> getBearer() {
        return bearer;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getBearer. Only the list is checked for null, not its elements.
     */
    public final void setBearer(@NotNull List<String> bearer) {
        Intrinsics.checkParameterIsNotNull(bearer, "<set-?>");
        this.bearer = bearer;
    }

    @NotNull
    public final String getMvno_type() {
        return mvno_type;
    }

    public final void setMvno_type(@NotNull String mvno_type) {
        Intrinsics.checkParameterIsNotNull(mvno_type, "<set-?>");
        this.mvno_type = mvno_type;
    }
}
