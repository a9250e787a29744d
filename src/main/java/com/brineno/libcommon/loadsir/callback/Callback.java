package com.brineno.libcommon.loadsir.callback;

/**
 * A page state that can be shown in place of the content.
 */
public abstract class Callback {
}
