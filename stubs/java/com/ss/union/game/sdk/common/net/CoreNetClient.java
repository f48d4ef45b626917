package com.ss.union.game.sdk.common.net;

import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;

/**
 * Stand-in for the SDK's HTTP client.
 */
public class CoreNetClient {
    public static ACoreRequestPost post(String url) {
        return new ACoreRequestPost(url);
    }
}
