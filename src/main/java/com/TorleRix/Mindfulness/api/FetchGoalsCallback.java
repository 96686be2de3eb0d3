/*
 * Hands a raw List result and any ParseException straight to the static
 * ApiManager.onFetchGoalsResult, without checking the list's element types.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.List;

final class FetchGoalsCallback implements FunctionCallback<List> {
    static final FunctionCallback<List> INSTANCE = new FetchGoalsCallback();
    private FetchGoalsCallback() {}
    @Override
    public void done(List object, ParseException e) {
        ApiManager.onFetchGoalsResult(object, e);
    }
}
