package com.brineno.riddlegenerator;

import java.util.HashMap;
import java.util.Map;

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

    /** Income types of the agent ledger, as AgentStat splits them: first, second and team level. */
    public static final Map<Integer, String> names = new HashMap<>();

    static {
        names.put(1, "一级收益");
        names.put(2, "二级收益");
        names.put(3, "团队收益");
    }
}
