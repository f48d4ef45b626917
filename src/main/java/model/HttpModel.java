package model;

import android.content.Context;

import demo.Constants;

import http.HttpClient;
import http.result.CodeDataResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests to the app server.
 */
public class HttpModel {

    /**
     * Fetches the app config (qlRewardTime) for this app id, version and package.
     */
    public static void initApp(Context context, CodeDataResult result) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appId", Constants.XyxAppId);
        params.put("versionCode", Constants.versionCode);
        params.put("packageName", context.getPackageName());
        HttpClient.getInstance().post(Constants.BASE_URL + "initApp", params, result);
    }
}
