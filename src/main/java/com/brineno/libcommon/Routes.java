/*
 * Shared, mutable list of two page route paths, filled when the class loads.
 */
package com.brineno.libcommon;

import java.util.ArrayList;
import java.util.List;

public class Routes {
    public static final List<String> paths = new ArrayList<String>() {{
        add("/pages/generator");
        add("/pages/profile");
    }};


}
