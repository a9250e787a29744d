package com.brineno.riddlegenerator;

import java.util.HashMap;
import java.util.Map;

public final class AgentIncomeType {
    /**
     * This is the single instance, created when the class is initialized. The class holds no
     * state.
     */
    public static final AgentIncomeType INSTANCE;

    /**
     * Display name of each income type, matching the rows of the agent income page: 1 first
     * level, 2 second level, 3 team.
     */
    public static final Map<Integer, String> names = new HashMap<>();

    static {
        AgentIncomeType instance = new AgentIncomeType();
        INSTANCE = instance;
        names.put(1, "一级收益");
        names.put(2, "二级收益");
        names.put(3, "团队收益");

    }
}
