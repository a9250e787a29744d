package com.brineno.libcommon.loadsir.core;

import com.brineno.libcommon.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * App-wide registry of the page state callbacks (loading, empty, error ...) and the default one.
 */
public class LoadSir {

    private static volatile LoadSir instance;

    private final List<Callback> callbacks = new ArrayList<>();
    private Class<? extends Callback> defaultCallback;

    public static LoadSir getDefault() {
        if (instance == null) {
            synchronized (LoadSir.class) {
                if (instance == null) {
                    instance = new LoadSir();
                }
            }
        }
        return instance;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public List<Callback> getCallbacks() {
        return Collections.unmodifiableList(callbacks);
    }

    public Class<? extends Callback> getDefaultCallback() {
        return defaultCallback;
    }

    private void setupBuilder(Builder builder) {
        callbacks.clear();
        callbacks.addAll(builder.callbacks);
        defaultCallback = builder.defaultCallback;
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        /** Makes this configuration the app-wide one. */
        public void commit() {
            getDefault().setupBuilder(this);
        }
    }
}
