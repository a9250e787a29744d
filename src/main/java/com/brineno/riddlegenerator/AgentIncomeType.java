package com.brineno.riddlegenerator;

public final class AgentIncomeType {
    /**
     * This is the single instance, created when the class is initialized. The class holds no
     * state.
     */
    public static final AgentIncomeType INSTANCE;

    static {
        AgentIncomeType instance = new AgentIncomeType();
        INSTANCE = instance;

    }
}
