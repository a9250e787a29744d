package com.brineno.libcommon.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of all activities of the app and its libraries.
 */
public abstract class BaseCommonActivity extends AppCompatActivity {
}
