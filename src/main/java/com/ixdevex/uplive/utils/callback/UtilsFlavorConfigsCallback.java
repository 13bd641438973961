package com.ixdevex.uplive.utils.callback;

/** What the utilities ask about the build's flavor (see UtilsFlavorConfigsServiceImpl). */
public interface UtilsFlavorConfigsCallback {
    boolean isAdventure();
    boolean isAllowAutoInit();
    boolean isBlonde();
    boolean isBlondeArab();
    boolean isBlondeUp();
    boolean isDebug();
    boolean isDelay();
    boolean isDev();
    boolean isDomestic();
    boolean isDomino();
    boolean isGlobal();
    boolean isGoogle();
    boolean isHongkong();
    boolean isHuaWei();
    boolean isLudo();
    boolean isMI();
    boolean isOPPO();
    boolean isProduct();
    boolean isSparkLive();
    boolean isUAE();
    boolean isUParty();
    boolean isUPartyHuawei();
    boolean isUp();
    boolean isUpLive();
    boolean isUpVoice();
    boolean isUpartyNew();
    boolean isUpliveVest();
    boolean showAvatarAuditing();
}
