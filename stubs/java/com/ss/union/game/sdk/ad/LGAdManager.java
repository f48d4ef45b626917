package com.ss.union.game.sdk.ad;

import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;

/**
 * Stand-in for the SDK's ad manager: hands out the ad service stand-in.
 */
public class LGAdManager {
    private static final LGMediationAdService sMediationAdService = new LGMediationAdService();

    public static LGMediationAdService getMediationAdService() {
        return sMediationAdService;
    }
}
