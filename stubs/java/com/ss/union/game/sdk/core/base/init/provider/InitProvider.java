package com.ss.union.game.sdk.core.base.init.provider;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game SDK's init provider: holds the callbacks that LGSDKCore.init calls.
 */
public class InitProvider {
    private static final List<LGSdkInitCallback> sInitCallbacks = new ArrayList<>();

    public static void registerInitCallback(LGSdkInitCallback callback) {
        sInitCallbacks.add(callback);
    }

    public static List<LGSdkInitCallback> getInitCallbacks() {
        return sInitCallbacks;
    }
}
