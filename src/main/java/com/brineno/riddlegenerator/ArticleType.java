package com.brineno.riddlegenerator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ArticleType {
    /**
     * This is the single instance, created when the class is initialized. The class holds no
     * state.
     */
    public static final ArticleType INSTANCE;

    /** Article source types (the "source"/"sourceType" 1-3 of the server): tab labels, keyed like icons. */
    public static final Map<Integer, String> names = new HashMap<>();

    /** Tab icons (drawables), keyed like names. */
    public static final Map<Integer, Integer> icons = new HashMap<>();

    /** Badge label on the generator screen. */
    public static final Map<Integer, String> typeNames = names;

    static {
        ArticleType instance = new ArticleType();
        INSTANCE = instance;
        names.put(1, "来源一");
        names.put(2, "来源二");
        names.put(3, "来源三");
        icons.put(1, R.drawable.ic_article_source_1);
        icons.put(2, R.drawable.ic_article_source_2);
        icons.put(3, R.drawable.ic_article_source_3);

    }

    public static List<Integer> types() {
        return Arrays.asList(1, 2, 3);
    }

    /** Page title of the source type. */
    public static String articleName(int type) {
        return names.get(type);
    }

    /** The icon as a URL for the image loader; a null or unknown type gets the first one. */
    public String iconUrl(Integer type) {
        int t = type != null && names.containsKey(type) ? type : 1;
        return "android.resource://com.brineno.riddlegenerator/drawable/ic_article_source_" + t;
    }
}
