package com.eltevio.management.data.tcp;

import d.a3.w.k0;

import i.b.a.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable holder for one APN entry. Every text field starts as an empty string and bearer as an
 * empty list, so no field starts out null.
 */
public class ApnOtmSetting {

    @d_2
    private String name = "";
    @d_2
    private String apn = "";
    @d_2
    private String proxy = "";
    /**
     * Ports are kept as text. Nothing here parses them or checks their range.
     */
    @d_2
    private String port = "";
    @d_2
    private String username = "";
    @d_2
    private String password = "";
    @d_2
    private String mmsc = "";
    @d_2
    private String mms_proxy = "";
    @d_2
    private String mms_port = "";
    /**
     * mcc and mnc are plain strings, so any leading zeros in the given value are kept as they are.
     */
    @d_2
    private String mcc = "";
    @d_2
    private String mnc = "";
    @d_2
    private String authentication_type = "";
    @d_2
    private String apn_type = "";
    @d_2
    private String apn_protocol = "";
    @d_2
    private String apn_roaming_protocol = "";
    @d_2
    private String apn_enable_disable = "";

    /**
     * Each instance gets its own empty ArrayList, so instances never share one bearer list.
     */
    @d_2
    private List<String> bearer = new ArrayList<String>();
    @d_2
    private String mvno_type = "";


    /**
     * The fields keep their defaults until the setters are called.
     */
    public ApnOtmSetting() {
    }


    @d_2
    public final String getName() {
        return name;
    }

    public final void setName(@d_2 String name) {
        // Every setter passes its argument to k0.q with "<set-?>" before assigning, so the field
        // is unchanged if that call throws.
        k0.q(name, "<set-?>");
        this.name = name;
    }

    @d_2
    public final String getApn() {
        return apn;
    }

    public final void setApn(@d_2 String apn) {
        k0.q(apn, "<set-?>");
        this.apn = apn;
    }

    @d_2
    public final String getProxy() {
        return proxy;
    }

    public final void setProxy(@d_2 String proxy) {
        k0.q(proxy, "<set-?>");
        this.proxy = proxy;
    }

    @d_2
    public final String getPort() {
        return port;
    }

    public final void setPort(@d_2 String port) {
        k0.q(port, "<set-?>");
        this.port = port;
    }

    @d_2
    public final String getUsername() {
        return username;
    }

    public final void setUsername(@d_2 String username) {
        k0.q(username, "<set-?>");
        this.username = username;
    }

    @d_2
    public final String getPassword() {
        return password;
    }

    public final void setPassword(@d_2 String password) {
        k0.q(password, "<set-?>");
        this.password = password;
    }

    @d_2
    public final String getMmsc() {
        return mmsc;
    }

    public final void setMmsc(@d_2 String mmsc) {
        k0.q(mmsc, "<set-?>");
        this.mmsc = mmsc;
    }

    @d_2
    public final String getMms_proxy() {
        return mms_proxy;
    }

    public final void setMms_proxy(@d_2 String mms_proxy) {
        k0.q(mms_proxy, "<set-?>");
        this.mms_proxy = mms_proxy;
    }

    @d_2
    public final String getMms_port() {
        return mms_port;
    }

    public final void setMms_port(@d_2 String mms_port) {
        k0.q(mms_port, "<set-?>");
        this.mms_port = mms_port;
    }

    @d_2
    public final String getMcc() {
        return mcc;
    }

    public final void setMcc(@d_2 String mcc) {
        k0.q(mcc, "<set-?>");
        this.mcc = mcc;
    }

    @d_2
    public final String getMnc() {
        return mnc;
    }

    public final void setMnc(@d_2 String mnc) {
        k0.q(mnc, "<set-?>");
        this.mnc = mnc;
    }

    @d_2
    public final String getAuthentication_type() {
        return authentication_type;
    }

    public final void setAuthentication_type(@d_2 String authentication_type) {
        k0.q(authentication_type, "<set-?>");
        this.authentication_type = authentication_type;
    }

    @d_2
    public final String getApn_type() {
        return apn_type;
    }

    public final void setApn_type(@d_2 String apn_type) {
        k0.q(apn_type, "<set-?>");
        this.apn_type = apn_type;
    }

    @d_2
    public final String getApn_protocol() {
        return apn_protocol;
    }

    public final void setApn_protocol(@d_2 String apn_protocol) {
        k0.q(apn_protocol, "<set-?>");
        this.apn_protocol = apn_protocol;
    }

    @d_2
    public final String getApn_roaming_protocol() {
        return apn_roaming_protocol;
    }

    public final void setApn_roaming_protocol(@d_2 String apn_roaming_protocol) {
        k0.q(apn_roaming_protocol, "<set-?>");
        this.apn_roaming_protocol = apn_roaming_protocol;
    }

    @d_2
    public final String getApn_enable_disable() {
        return apn_enable_disable;
    }

    public final void setApn_enable_disable(@d_2 String apn_enable_disable) {
        k0.q(apn_enable_disable, "<set-?>");
        this.apn_enable_disable = apn_enable_disable;
    }

    @d_2
    public final List<String> getBearer() {
        // This returns the stored list itself, not a copy, so changes made through it show up in
        // this object.
        return bearer;
    }

    public final void setBearer(@d_2 List<String> bearer) {
        k0.q(bearer, "<set-?>");
        // The caller's list is kept by reference. Later changes the caller makes to it are seen
        // here.
        this.bearer = bearer;
    }

    @d_2
    public final String getMvno_type() {
        return mvno_type;
    }

    public final void setMvno_type(@d_2 String mvno_type) {
        k0.q(mvno_type, "<set-?>");
        this.mvno_type = mvno_type;
    }
}
