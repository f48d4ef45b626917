package com.ss.union.game.sdk.ad.ad_mediation.dto;

/**
 * Stand-in for the SDK's splash ad request settings.
 */
public class LGMediationAdSplashAdDTO extends LGMediationAdBaseConfigAdDTO {
    public boolean isPopDownLoadWindow;
    public boolean preLoad;
    public int splashButtonType;
    public String defaultAdRitId;
}
