package com.ss.union.game.sdk.core.realName;

import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

/**
 * Stand-in for the SDK's real-name service. It keeps the global callbacks but never fires them
 * (a test may, acting as the SDK); the device has no real-name record here.
 */
public class LGRealNameManager {
    public LGAntiAddictionGlobalCallback antiAddictionGlobalCallback;
    public LGRealNameCallback globalRealNameAuthCallback;

    public void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback) {
        antiAddictionGlobalCallback = callback;
    }

    public void setGlobalRealNameAuthCallback(LGRealNameCallback callback) {
        globalRealNameAuthCallback = callback;
    }

    public void fetchDeviceRealName(final LGRealNameCallback callback) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(false, false, null);
            }
        });
    }
}
