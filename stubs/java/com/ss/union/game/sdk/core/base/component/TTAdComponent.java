package com.ss.union.game.sdk.core.base.component;

import com.ss.union.game.sdk.core.base.constant.SDKVersion;

/**
 * Stand-in for the SDK's ad component: reports the ad SDK's version.
 */
public class TTAdComponent {
    public static String getSDKVersion() {
        return SDKVersion.SDK_VERSION_AD_PANGOLIN;
    }
}
