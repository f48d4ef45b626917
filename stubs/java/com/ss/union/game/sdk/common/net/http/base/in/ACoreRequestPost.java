package com.ss.union.game.sdk.common.net.http.base.in;

import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's form POST. The SDK's servers can't be had, so the request goes, by its
 * path, to the server that the system property sdk.server names (default http://localhost:8080).
 */
public class ACoreRequestPost {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public ACoreRequestPost(String url) {
        this.url = url;
    }

    public ACoreRequestPost param(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Posts off the main thread; a 2xx reply gives onNetSuccess with its body, anything else
     * onNetError, both on the main thread.
     */
    public void json(final ICoreNetCallback<JSONObject, ACoreRequestPost> callback) {
        final ACoreRequestPost request = this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CoreNetResponse<JSONObject, ACoreRequestPost> response = new CoreNetResponse<>();
                boolean success = false;
                try {
                    String server = System.getProperty("sdk.server", "http://localhost:8080");
                    // Only the path of the given url is kept, so its host, port and any query
                    // string are dropped, unlike the SDK's client, which posts to the url as
                    // given.
                    URL target = new URL(server.replaceAll("/+$", "") + new URL(url).getPath());
                    HttpURLConnection connection = (HttpURLConnection) target.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        form.append(form.length() == 0 ? "" : "&")
                                .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    int code = connection.getResponseCode();
                    success = code >= 200 && code < 300;
                    try (InputStream in = success ? connection.getInputStream() : connection.getErrorStream()) {
                        response.httpBody = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                } catch (Exception e) {
                    success = false;
                }
                final boolean succeeded = success;
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (succeeded) {
                            callback.onNetSuccess(request, response);
                        } else {
                            callback.onNetError(request, response);
                        }
                    }
                });
            }
        }).start();
    }
}
