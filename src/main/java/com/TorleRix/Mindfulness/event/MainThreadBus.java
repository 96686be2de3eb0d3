/*
 * Process-wide Otto bus, created on the first getInstance call, that delivers every post on the
 * Android main thread and keeps at most one registered subscriber per concrete class. register
 * replaces an earlier instance of the same class, unregister removes only the instance currently
 * recorded, and post switches threads through a main-looper Handler.
 */
package com.TorleRix.Mindfulness.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

public class MainThreadBus extends Bus {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private static MainThreadBus instance;
    private Map<Class, Object> registeredTypes = new HashMap<>();
    public static MainThreadBus getInstance() {
        if (instance == null) {
            instance = new MainThreadBus();
        }

        return instance;
    }

    private MainThreadBus() {
    }

    @Override
    public void register(Object object) {
        // If a second instance of a class registers, for example a recreated screen B2 after B1,
        // B1 is unregistered from the bus first, then B2 is recorded and registered.
        if (registeredTypes.containsKey(object.getClass())) {
            super.unregister(registeredTypes.get(object.getClass()));
        }

        registeredTypes.put(object.getClass(), object);
        super.register(object);
    }

    /**
     * Subscribers run on the main thread: an event posted from another thread is handed there.
     */
    @Override
    public void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            // Off the main thread the post is queued, so it returns before any subscriber runs.
            mHandler.post(() -> super.post(event));
        }
    }

    @Override
    public void unregister(Object object) {
        if (registeredTypes.containsKey(object.getClass())) {
            // A replaced instance was already unregistered when its successor registered, so it is
            // skipped and the newer one stays registered.
            if (registeredTypes.get(object.getClass()) == object) {
                registeredTypes.remove(object.getClass());
                super.unregister(object);
            }
        }
    }
}
