/*
 * Lazily creates one shared instance that holds public blacklist and whitelist lists.
 */
package com.brineno.funcwebview;

import java.util.List;

public class WebViewFacade {
    public static volatile WebViewFacade instance = null;
    public List<String> blacklist;
    public List<String> whitelist;

    public static WebViewFacade getInstance() {
        if (instance == null) {
            synchronized (WebViewFacade.class) {
                // Rechecked under the lock so racing threads create one instance; volatile
                // publishes it to readers that skip the lock.
                if (instance == null) {
                    instance = new WebViewFacade();
                }
            }
        }
        return instance;
    }
}
