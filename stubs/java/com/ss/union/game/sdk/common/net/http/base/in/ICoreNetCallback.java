package com.ss.union.game.sdk.common.net.http.base.in;

import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;

/**
 * Stand-in for the SDK's request callback; subclasses call these bodies through super.
 */
public abstract class ICoreNetCallback<T, R> {
    public void onNetSuccess(R request, CoreNetResponse<T, R> response) {
    }

    public void onNetError(R request, CoreNetResponse<T, R> response) {
    }
}
