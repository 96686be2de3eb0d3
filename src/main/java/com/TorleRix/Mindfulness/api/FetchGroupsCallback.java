/*
 * Routes a raw List result and any ParseException to onFetchGroupsResult on the ApiManager
 * instance supplied at construction.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.List;

final class FetchGroupsCallback implements FunctionCallback<List> {
    private final ApiManager manager;
    FetchGroupsCallback(ApiManager manager) {
        this.manager = manager;
    }
    @Override
    public void done(List object, ParseException e) {
        manager.onFetchGroupsResult(object, e);
    }
}
