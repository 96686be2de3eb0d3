package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

final class InnerFunctionCallback implements FunctionCallback<Object> {
    /**
     * Stateless; one shared instance serves any cloud call whose result is forwarded unchanged.
     */
    static final FunctionCallback<Object> $instance = new InnerFunctionCallback();
    private InnerFunctionCallback() {}

    @Override
    public void done(Object object, ParseException e) {
        ApiManager._lambda$null$1$ApiManager(object, e);
    }
}
