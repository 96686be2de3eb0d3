/*
 * Pairs a List captured at construction with the raw ArrayList result and the exception, and hands
 * all three to ApiManager.onFetchFriendHistoryListResult.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.List;

final class ListResultCallback implements FunctionCallback<ArrayList> {
    private final List list;
    ListResultCallback(List list) {
        this.list = list;
    }
    @Override
    public void done(ArrayList object, ParseException e) {
        ApiManager.onFetchFriendHistoryListResult(list, object, e);
    }
}
