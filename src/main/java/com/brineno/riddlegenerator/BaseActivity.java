/*
 * Abstract parent for the app's activities; it declares no members of its own beyond
 * BaseCommonActivity's.
 */
package com.brineno.riddlegenerator;

import com.brineno.libcommon.base.BaseCommonActivity;

import java.util.LinkedHashMap;

public abstract class BaseActivity extends BaseCommonActivity {

    public BaseActivity() {
        new LinkedHashMap<>();
    }
}
