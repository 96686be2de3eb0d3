/*
 * Reports the outcome of a save, as any ParseException, to the static
 * ApiManager.onRemovePhotoResult through one shared instance.
 */
package com.TorleRix.Mindfulness.api;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class RemovePhotoCallback implements SaveCallback {
    static final SaveCallback INSTANCE = new RemovePhotoCallback();
    private RemovePhotoCallback() {}

    @Override
    public void done(ParseException e) {
        ApiManager.onRemovePhotoResult(e);
    }
}
