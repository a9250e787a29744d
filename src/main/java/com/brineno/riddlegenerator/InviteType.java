package com.brineno.riddlegenerator;

public final class InviteType {
    /**
     * This is the single instance, created when the class is initialized. The class holds no
     * state.
     */
    public static final InviteType INSTANCE;

    static {
        InviteType instance = new InviteType();
        INSTANCE = instance;
    }
}
