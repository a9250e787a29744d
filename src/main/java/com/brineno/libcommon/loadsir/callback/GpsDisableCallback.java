package com.brineno.libcommon.loadsir.callback;

public class GpsDisableCallback extends Callback {
}
