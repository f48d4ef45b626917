/*
 * Holds app-wide values: ad slot ids as constants, plus mutable settings that other code
 * overwrites at runtime, such as versionCode and qlRewardTime.
 */
package demo;

public final  class Constants {
    public static  String  UmengAppSecret = "YOUR_UMENG_APP_SECRET";
    /**
     * Replaced at startup by MyApplication with the package's version code, or with "1.0.0" when
     * package info can't be read.
     */
    public static  String  versionCode = "281";
    public static  String  XyxAppId = "YOUR_XYX_APP_ID";
    public static  String  qlRewardTime = "3";
    /**
     * App server address; initApp is posted below it.
     */
    public static  String  BASE_URL = "http://localhost:8080/";
    /**
     * 广告位 id
     */
    public static final String   OHAYOO_BANNER = "102129421";
    public static final String   OHAYOO_NATIVE = "102128633";
    public static final String   OHAYOO_INTERST = "102129717";
    public static final String   OHAYOO_SPLASH = "102129850";
    public static final String   OHAYOO_SPLASH_DEFAULT = "102129850";
    public static final String   OHAYOO_REWARD = "102129715";



}
