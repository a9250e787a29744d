package com.brineno.libcommon.loadsir.callback;

public class ErrorCallback extends Callback {
}
