/*
 * Debug service kept as a lazily created singleton that shows the version screen, reports a
 * version string, and starts or stops background music through the music manager.
 */
package com.ss.union.game.sdk.core.base.debug;

import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.base.component.TTAdComponent;
import com.ss.union.game.sdk.core.base.constant.SDKVersion;
import com.ss.union.game.sdk.core.base.debug.music.BackgroundMusicManager;
import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;
import com.ss.union.game.sdk.core.debug.IDebugService;

public class DebugServiceImpl implements IDebugService {
    public static IDebugService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void showSdkVersion() {
        // Until SDK initialisation has succeeded, the version screen is skipped silently.
        if (!LGSDKCore.isSdkInitSuccess()) {
            return;
        }
        SdkVersionFragment.show();
    }

    @Override
    public String getSdkVersion() {
        // With code 2531 and an ad SDK version v, the result is "2531 - v".
        return SDKVersion.LG_SDK_VERSION_CODE + " - " + TTAdComponent.getSDKVersion();
    }

    @Override
    public void playBackgroundMusic() {
        BackgroundMusicManager.getInstance().play();
    }

    @Override
    public void stopBackgroundMusic() {
        BackgroundMusicManager.getInstance().stop();
    }

    private static class SingletonHolder {
        private static final IDebugService INSTANCE = new DebugServiceImpl();
    }
}
