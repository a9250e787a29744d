package com.brineno.riddlegenerator.handler;

public interface SrtPositionChangeListener {
    void onSrtPositionChanged(int position);
}
