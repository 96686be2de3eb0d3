/*
 * Hands a raw HashMap result and any ParseException to onFetchFriendHistoryMapResult on the
 * ApiManager supplied at construction.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

final class MapResultCallback implements FunctionCallback<HashMap> {
    private final ApiManager manager;
    MapResultCallback(ApiManager manager) {
        this.manager = manager;
    }
    @Override
    public void done(HashMap object, ParseException e) {
        manager.onFetchFriendHistoryMapResult(object, e);
    }
}
