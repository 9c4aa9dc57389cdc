package com.eltevio.management.service;

import com.fasterxml.jackson.core.type.TypeReference;

import com.eltevio.management.data.tcp.ResultUninstallApp;

import java.util.ArrayList;

/**
 * Type token for the JSON list of ResultUninstallApp that UninstallInfoManager reads.
 */
public final class ResultUninstallAppListType extends TypeReference<ArrayList<ResultUninstallApp>> {
    ResultUninstallAppListType() {
    }
}
