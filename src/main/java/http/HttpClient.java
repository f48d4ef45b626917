/*
 * Sends form-encoded POST requests to the app server on a cached thread pool and hands each parsed
 * reply to a CodeDataResult on the main thread. init has to run before post, because init creates
 * both the main-looper Handler and the executor that post uses. The one shared instance holds that
 * state for every caller.
 */
package http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import http.result.CodeDataResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Posts form parameters to the app server off the main thread and answers on the main thread.
 */
public class HttpClient {
    /**
     * Built eagerly; its handler and executor stay null until init runs.
     */
    private static final HttpClient INSTANCE = new HttpClient();

    private Handler mHandler;
    private ExecutorService mExecutor;

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * The context argument is not read; each call creates a new main-thread Handler and a new
     * pool, replacing the old ones.
     */
    public void init(Context context) {
        mHandler = new Handler(Looper.getMainLooper());
        mExecutor = Executors.newCachedThreadPool();
    }

    /**
     * The reply is {"code", "msg", "data"}: code 0 gives onSuccess(data), any other code
     * onError(code, msg, null), and a failed request or reply onError(-1, message, exception).
     */
    public void post(final String url, final Map<String, String> params, final CodeDataResult result) {
        // Network work runs on a pool thread, so the caller's thread does not wait; the cached
        // pool adds threads as concurrent requests need them.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Joins key=value pairs with '&', each side URL-encoded as UTF-8, in the map's
                    // iteration order; for example {appId: "a b", v: "1"} gives appId=a+b&v=1, and
                    // an empty map sends an empty body.
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                    // From here on, any failure (bad URL, connect error, an error status thrown by
                    // getInputStream, a body that is not JSON) goes to the catch below.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Reads the whole body in 4 KB chunks until end of stream, before any parsing.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    final JSONObject reply = new JSONObject(body.toString("UTF-8"));
                    // getInt throws when code is missing or not a number, so such a reply is
                    // reported as -1 through the catch instead of as a server error.
                    final int code = reply.getInt("code");
                    // reply and code are final so this main-thread Runnable can capture them.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                // optString turns a missing data into an empty string and a JSON
                                // object data into its text form.
                                result.onSuccess(reply.optString("data"));
                            } else {
                                result.onError(code, reply.optString("msg"), null);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // -1 marks a failure on this side, apart from any code the server
                            // sends; e.getMessage() can be null.
                            result.onError(-1, e.getMessage(), e);
                        }
                    });
                }
            }
        });
    }
}
