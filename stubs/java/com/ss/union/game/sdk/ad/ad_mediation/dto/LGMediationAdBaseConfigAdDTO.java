package com.ss.union.game.sdk.ad.ad_mediation.dto;

import android.content.Context;

/**
 * Stand-in for the SDK's ad request settings.
 */
public class LGMediationAdBaseConfigAdDTO {
    public Context context;
    public String codeID;
    public ExpectedImageSize expectedImageSize;

    public static class ExpectedImageSize {
        public int width;
        public int height;

        public ExpectedImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
