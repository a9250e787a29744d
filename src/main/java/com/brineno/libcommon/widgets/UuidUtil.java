package com.brineno.libcommon.widgets;

import java.util.UUID;

public class UuidUtil {

    /** A new random UUID as 32 hex digits. */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
