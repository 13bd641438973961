/*
 * Exposes build flavor and region flags to the utils layer through UtilsFlavorConfigsCallback.
 * Each method forwards straight to a static FlavorConfigs query, except isDomestic(), which reads
 * RegionConfig. The answers are therefore whatever those holders report at call time, and this
 * class keeps no state and adds no conditions of its own.
 */
package com.ixdevex.uplive.utils.impl;

import com.ixdevex.uplive.utils.callback.UtilsFlavorConfigsCallback;

import unnamed.FlavorConfigs;
import unnamed.RegionConfig;

public final class UtilsFlavorConfigsServiceImpl implements UtilsFlavorConfigsCallback {

    @Override
    public boolean isAdventure() {
        return FlavorConfigs.isAdventure();
    }

    @Override
    public boolean isAllowAutoInit() {
        // Forwarded unchanged: callers deciding whether to initialise automatically get the
        // FlavorConfigs value with no extra check here.
        return FlavorConfigs.isAllowAutoInit();
    }

    @Override
    public boolean isBlonde() {
        return FlavorConfigs.isBlonde();
    }

    @Override
    public boolean isBlondeArab() {
        return FlavorConfigs.isBlondeArab();
    }

    @Override
    public boolean isBlondeUp() {
        return FlavorConfigs.isBlondeUp();
    }

    @Override
    public boolean isDebug() {
        // isDebug, isDev and isProduct are independent forwards, and nothing here enforces that
        // exactly one of them is true.
        return FlavorConfigs.isDebug();
    }

    @Override
    public boolean isDelay() {
        return FlavorConfigs.isDelay();
    }

    @Override
    public boolean isDev() {
        return FlavorConfigs.isDev();
    }

    @Override
    public boolean isDomestic() {
        // This is the only flag taken from RegionConfig rather than FlavorConfigs, so a change to
        // how the domestic region is decided belongs there.
        return RegionConfig.isDomestic();
    }

    @Override
    public boolean isDomino() {
        return FlavorConfigs.isDomino();
    }

    @Override
    public boolean isGlobal() {
        return FlavorConfigs.isGlobal();
    }

    @Override
    public boolean isGoogle() {
        return FlavorConfigs.isGoogle();
    }

    @Override
    public boolean isHongkong() {
        return FlavorConfigs.isHongkong();
    }

    @Override
    public boolean isHuaWei() {
        return FlavorConfigs.isHuaWei();
    }

    @Override
    public boolean isLudo() {
        return FlavorConfigs.isLudo();
    }

    @Override
    public boolean isMI() {
        return FlavorConfigs.isMI();
    }

    @Override
    public boolean isOPPO() {
        return FlavorConfigs.isOPPO();
    }

    @Override
    public boolean isProduct() {
        return FlavorConfigs.isProduct();
    }

    @Override
    public boolean isSparkLive() {
        return FlavorConfigs.isSparkLive();
    }

    @Override
    public boolean isUAE() {
        return FlavorConfigs.isUAE();
    }

    /**
     * isUParty, isUPartyHuawei and isUpartyNew are separate queries that this class never
     * combines, so any overlap between them is decided in FlavorConfigs.
     */
    @Override
    public boolean isUParty() {
        return FlavorConfigs.isUParty();
    }

    @Override
    public boolean isUPartyHuawei() {
        return FlavorConfigs.isUPartyHuawei();
    }

    @Override
    public boolean isUp() {
        return FlavorConfigs.isUp();
    }

    @Override
    public boolean isUpLive() {
        return FlavorConfigs.isUpLive();
    }

    @Override
    public boolean isUpVoice() {
        return FlavorConfigs.isUpVoice();
    }

    @Override
    public boolean isUpartyNew() {
        return FlavorConfigs.isUpartyNew();
    }

    @Override
    public boolean isUpliveVest() {
        return FlavorConfigs.isUpliveVest();
    }

    @Override
    public boolean showAvatarAuditing() {
        // Unlike the is-prefixed checks, this flag controls whether avatar auditing is shown, yet
        // it is still read from FlavorConfigs without change.
        return FlavorConfigs.showAvatarAuditing();
    }
}
