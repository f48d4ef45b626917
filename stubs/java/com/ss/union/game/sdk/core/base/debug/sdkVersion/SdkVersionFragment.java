package com.ss.union.game.sdk.core.base.debug.sdkVersion;

import android.widget.Toast;

import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.base.constant.SDKVersion;

/**
 * Stand-in for the SDK's version screen: shows the version name and code as a toast.
 */
public class SdkVersionFragment {
    public static void show() {
        Toast.makeText(LGSDKCore.getContext(), "SDK " + SDKVersion.LG_SDK_VERSION_NAME
                + " (" + SDKVersion.LG_SDK_VERSION_CODE + ")", Toast.LENGTH_LONG).show();
    }
}
