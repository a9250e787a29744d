package com.brineno.riddlegenerator;

public final class ArticleType {
    /**
     * This is the single instance, created when the class is initialized. The class holds no
     * state.
     */
    public static final ArticleType INSTANCE;

    static {
        ArticleType instance = new ArticleType();
        INSTANCE = instance;

    }
}
