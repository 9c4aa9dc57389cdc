package com.eltevio.management.service;

import com.fasterxml.jackson.core.type.TypeReference;

import com.eltevio.management.data.tcp.ApplicationInfo;

import java.util.ArrayList;

/**
 * Type token for the JSON list of ApplicationInfo that UninstallInfoManager reads.
 */
public final class ApplicationInfoListType extends TypeReference<ArrayList<ApplicationInfo>> {
    ApplicationInfoListType() {
    }
}
