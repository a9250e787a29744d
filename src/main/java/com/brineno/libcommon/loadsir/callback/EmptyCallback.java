package com.brineno.libcommon.loadsir.callback;

public class EmptyCallback extends Callback {
}
