package com.brineno.funcsms;

public interface SmsCallback {
}
