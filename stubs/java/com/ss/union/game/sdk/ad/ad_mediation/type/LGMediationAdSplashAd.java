package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;

/**
 * Stand-in for a loaded splash ad: a blank ad that is shown and dismissed at once, or fails to show
 * when a test asks for it.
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
        if (mCallback == null) {
            return;
        }
        if (LGMediationAdService.testAnswer == LGMediationAdService.ANSWER_SHOW_FAIL) {
            mCallback.onAdShowFail(-1, "stand-in show error");
        } else {
            mCallback.onAdShow();
            mCallback.onAdDismiss();
        }
    }

    public void destroy() {
        mCallback = null;
    }
}
