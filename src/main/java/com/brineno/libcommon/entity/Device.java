/*
 * Pairs a device id with a key as two plain strings.
 */
package com.brineno.libcommon.entity;

public class Device {
    public String id;
    public String key;
}
