package com.brineno.libcommon.loadsir.callback;

public class LocationErrorCallback extends Callback {
}
