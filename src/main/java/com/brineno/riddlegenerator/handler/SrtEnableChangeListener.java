package com.brineno.riddlegenerator.handler;

public interface SrtEnableChangeListener {
    void onSrtEnabledChanged(boolean enabled);
}
