/*
 * Callback receiving the new BgmInfoWrapper for background music changes.
 */
package com.brineno.riddlegenerator.handler;

import com.brineno.riddlegenerator.entity.BgmInfoWrapper;

public interface BgmChangeListener {
    void onBgmInfoChanged(BgmInfoWrapper bgmInfo);
}
