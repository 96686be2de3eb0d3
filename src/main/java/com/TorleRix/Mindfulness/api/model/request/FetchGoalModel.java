package com.TorleRix.Mindfulness.api.model.request;

/**
 * Paging of the goals request: the first page of up to 100 goals.
 */
public class FetchGoalModel {
    private int skip = 0;
    private int limit = 100;

    public int getSkip() {
        return skip;
    }

    public int getLimit() {
        return limit;
    }
}
