/*
 * Holds a singleton instance and a companion whose typeName turns partner tree type codes into
 * labels.
 */
package com.brineno.riddlegenerator;

public final class InviteType {
    public static final InviteType INSTANCE;

    static {
        InviteType instance = new InviteType();
        INSTANCE = instance;
    }

    public static final Companion Companion = new Companion();

    /** Partner tree types: 1 direct invitees, 5 indirect ones. */
    public static final class Companion {
        public String typeName(int type) {
            // Only codes 1 and 5 have labels; any other code, such as 2, yields the empty string.
            return type == 1 ? "直接邀请" : type == 5 ? "间接邀请" : "";
        }
    }
}
