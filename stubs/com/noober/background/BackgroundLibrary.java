// Stand-in for BackgroundLibrary (com.noober.background.BackgroundLibrary). The library hooks the
// layout inflater so that bl_* attributes in layouts become drawables; no layout here uses bl_*
// attributes, so inject has nothing to install.
package com.noober.background;

import android.content.Context;

public class BackgroundLibrary {
    public static void inject(Context context) {
    }
}
