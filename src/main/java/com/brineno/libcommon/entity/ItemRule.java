package com.brineno.libcommon.entity;

/**
 * A goods link rule of the web view config (only kept as a list element type).
 */
public class ItemRule {
}
