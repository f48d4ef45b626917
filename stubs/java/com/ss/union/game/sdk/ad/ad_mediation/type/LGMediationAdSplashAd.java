package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

/**
 * Stand-in for a loaded splash ad: a blank ad that is shown and dismissed at once.
 */
public class LGMediationAdSplashAd {
    private InteractionCallback mCallback;

    public interface InteractionCallback {
        void onAdShow();

        void onAdShowFail(int code, String message);

        void onAdClicked();

        void onAdSkip();

        void onAdDismiss();
    }

    public void setInteractionCallback(InteractionCallback callback) {
        mCallback = callback;
    }

    public void showSplashAd(Activity activity) {
        if (mCallback != null) {
            mCallback.onAdShow();
            mCallback.onAdDismiss();
        }
    }

    public void destroy() {
        mCallback = null;
    }
}
