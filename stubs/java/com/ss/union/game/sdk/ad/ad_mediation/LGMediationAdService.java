package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;

/**
 * Stand-in for the SDK's ad service, which is not rebuilt here. loadSplashAd answers on the main
 * thread with a blank splash ad.
 */
public class LGMediationAdService {
    public static final int ANSWER_AD = 0;
    public static final int ANSWER_ERROR = 1;
    public static final int ANSWER_TIMEOUT = 2;
    public static final int ANSWER_NOTHING = 3;
    public static final int ANSWER_SHOW_FAIL = 4;
    /**
     * Only tests set this, to get another answer than the ad, or an ad that fails to show.
     */
    public static int testAnswer = ANSWER_AD;

    public interface MediationSplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(LGMediationAdSplashAd splashAd);
    }

    public void loadSplashAd(Activity activity, LGMediationAdSplashAdDTO dto, final MediationSplashAdListener listener) {
        final int answer = testAnswer;
        if (answer == ANSWER_NOTHING) {
            return;
        }
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (answer == ANSWER_ERROR) {
                    listener.onError(-1, "stand-in ad error");
                } else if (answer == ANSWER_TIMEOUT) {
                    listener.onTimeout();
                } else {
                    listener.onSplashAdLoad(new LGMediationAdSplashAd());
                }
            }
        });
    }
}
