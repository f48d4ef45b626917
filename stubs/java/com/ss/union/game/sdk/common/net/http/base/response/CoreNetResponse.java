package com.ss.union.game.sdk.common.net.http.base.response;

/**
 * Stand-in for the SDK's reply: the body as text.
 */
public class CoreNetResponse<T, R> {
    public String httpBody;
}
