package com.brineno.libcommon.loadsir.callback;

public class LoadingCallback extends Callback {
}
