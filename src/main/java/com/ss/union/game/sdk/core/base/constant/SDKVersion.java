/*
 * Compile-time constants naming this SDK and the versions of its bundled modules; the debug
 * service builds its version string from the numeric code, and the behaviour config request sends
 * the dotted name.
 */
package com.ss.union.game.sdk.core.base.constant;

public class SDKVersion {
    public static final String LG_SDK_TYPE_U_SDK = "lg_sdk";
    public static final int LG_SDK_VERSION_CODE = 2531;
    public static final String LG_SDK_VERSION_NAME = "2.5.3.1";

    public static final String SDK_VERSION_AD_PANGOLIN = "4.3.2.2";//广告
    public static final String SDK_VERSION_AD_MEDIATION = "3.3.1.1";

    public static final String SDK_VERSION_APPLOG = "6.8.0";//日志
    public static final String SDK_VERSION_GAME_PROTECT = "1.6.1";//游戏保护
    public static final String SDK_VERSION_PUSH = "3.4.8";
    public static final String SDK_VERSION_APM = "1.4.4";
    public static final String SDK_VERSION_TIKTOK_LOGIN = "0.0.1.3";
    public static final String SDK_VERSION_CGSDK = "1.0.3";

    public static final String SDK_VERSION_BD_TURNING = "1.1.1-alpha.0";

    public static final String SDK_VERSION_ONE_KEY_LOGIN = "0.0.1.8-rc.8";
}
