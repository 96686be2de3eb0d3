/*
 * Routes a raw HashMap result and its exception to onResetPasswordResult on the ApiManager passed
 * to the constructor.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

final class ResetPasswordCallback implements FunctionCallback<HashMap> {
    private final ApiManager manager;
    ResetPasswordCallback(ApiManager manager) {this.manager = manager;}
    @Override
    public void done(HashMap object, ParseException e) {
        manager.onResetPasswordResult(object, e);
    }
}
