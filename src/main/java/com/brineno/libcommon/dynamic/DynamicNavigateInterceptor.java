/*
 * Veto hook for DynamicHandler; returning false stops that navigation.
 */
package com.brineno.libcommon.dynamic;

public interface DynamicNavigateInterceptor {
    boolean canNavigate(DynamicEntry entry);
}
