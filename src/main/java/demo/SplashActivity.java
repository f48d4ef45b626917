/*
 * Runs the splash screen: it starts the game SDK through MyApplication, then, whether that
 * succeeds or fails, requests the app config, loads a splash ad and starts a fallback timer.
 * MainActivity opens on the first of: an ad load error or timeout, a failed show, the ad being
 * dismissed, or the timer firing before any load result. mHasLoaded links the load callbacks to
 * the timer, and mForceGoMain sends a return to this stopped screen straight to main.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ss.union.game.sdk.ad.LGAdManager;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;
import com.jallalor.fuweng.R;

import http.result.CodeDataResult;

import model.HttpModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    private static final String TAG = "LG_Mediation_Ad_SPLASH";
    /**
     * Created with the activity on the main thread, so its messages run on the main looper and the
     * timer can start an activity.
     */
    private final SplashHandler mHandler = new SplashHandler();

    private static final int MSG_GO_MAIN = 1;
    /**
     * Delay in milliseconds before MSG_GO_MAIN is handled: 3 * 1000 = 3000 ms.
     */
    private static final int AD_TIME_OUT = 3 * 1000;
    private static final int STRATEGY_AD_TIME_OUT = 5 * 1000;
    /**
     * Set in onStop, so it is true only once the screen has been stopped; onResume then skips the
     * ad.
     */
    private boolean mForceGoMain;
    /**
     * True once any load callback has arrived; from then on the timer leaves navigation to those
     * callbacks.
     */
    private boolean mHasLoaded;
    private LGMediationAdSplashAd mSplashAd;


    public static void launch(Activity context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        final MyApplication myApplication =
                (MyApplication) getApplication();

        // Stored so the anti-addiction callback in MyApplication can finish this screen.
        MyApplication.mActivity = this;

        myApplication.init(new SdkInitListener() {
            @Override
            public void onSuccess() {
                initApp();

            }
            @Override
            public void onError() {
                // The app config and the ad are still fetched, so the fallback timer leads to main.
                initApp();
            }
        });
    }

    @Override
    protected void onResume() {
        // On the first resume this flag is still false and the normal flow runs; after a stop it
        // drops the ad and the pending timer and moves on.
        if (mForceGoMain) {
            if (mSplashAd != null) {
                mSplashAd.destroy();
            }
            mHandler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    public void initApp(){
        HttpModel.initApp(getApplicationContext(), new CodeDataResult() {
            @Override
            public void onSuccess(String data) {
                Log.e("555555","initApp "+data);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    // If data is not a JSON object or lacks qlRewardTime, the exception is caught
                    // and Constants keeps its previous value.
                    Constants.qlRewardTime = jsonObject.getString("qlRewardTime");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //加载开屏广告
                loadSplashAd();
                // The ad load and the timer start together; a load success cancels this message,
                // otherwise after 3000 ms the handler opens main unless a load result has already
                // arrived.
                mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN,AD_TIME_OUT);
            }

            @Override
            public void onError(int code, String msg, Exception e) {
                Log.e("555555","onError "+msg);
                //加载开屏广告
                loadSplashAd();
                mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN,AD_TIME_OUT);
            }
        });
    }

    private void loadSplashAd() {
        LGMediationAdSplashAdDTO splashAdDTO = new LGMediationAdSplashAdDTO();
        splashAdDTO.context = SplashActivity.this;
        // 广告位 id
        splashAdDTO.codeID = Constants.OHAYOO_SPLASH;
        // 设置期望的图片宽高，单位px
        splashAdDTO.expectedImageSize = new LGMediationAdBaseConfigAdDTO.ExpectedImageSize(1080, 1920);
        // 开启弹窗式下载提示框
        splashAdDTO.isPopDownLoadWindow = true;
        splashAdDTO.preLoad = true;
        splashAdDTO.splashButtonType = 1;
        // 备用广告位 ID
        splashAdDTO.defaultAdRitId = Constants.OHAYOO_SPLASH_DEFAULT;

        LGAdManager.getMediationAdService().loadSplashAd(this, splashAdDTO,
                new LGMediationAdService.MediationSplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e("5555", "开屏广告请求失败，code: " + code + " message：" + message);
                        // Each load callback sets mHasLoaded so a later timer message does
                        // nothing.
                        mHasLoaded = true;
                        showToast(message);
                        goToMainActivity();
                    }

                    @Override
                    public void onTimeout() {
                        Log.e("5555", "开屏广告请求超时");
                        mHasLoaded = true;
                        goToMainActivity();
                    }

                    @Override
                    public void onSplashAdLoad(LGMediationAdSplashAd splashAd) {
                        Log.e("5555", "开屏广告请求成功");
                        mHasLoaded = true;
                        mSplashAd = splashAd;
                        // Cancels the fallback timer, since the ad's show and dismiss callbacks
                        // now decide when to leave.
                        mHandler.removeCallbacksAndMessages(null);
                        if (splashAd == null) {
                            return;
                        }
                        if (isFinishing()) {
                            // The user came back while the ad was loading and main is open already.
                            splashAd.destroy();
                            return;
                        }
                        setAdInteractionListener(splashAd);
                        //调用广告展示方法，广告拉取成功后才能调用
                        Log.e("5555", "showSplashAd");
                        // The interaction callback is attached before this call so it is in place
                        // for show, failure and dismiss events.
                        splashAd.showSplashAd(SplashActivity.this);
                    }
                });
    }

    private void setAdInteractionListener(final LGMediationAdSplashAd splashAd) {
        splashAd.setInteractionCallback(new LGMediationAdSplashAd.InteractionCallback() {
            @Override
            public void onAdShow() {
                Log.e("5555", "onAdShow");
            }

            @Override
            public void onAdShowFail(int code, String message) {
                // 广告展示失败回调
                Log.e("5555", "onAdShowFail code = " + code + "---message = " + message);
                // A failed show leaves nothing on screen to wait for, so main opens here.
                goToMainActivity();
            }

            @Override
            public void onAdClicked() {
                Log.e("5555", "onAdClicked");
            }

            // Skipping only logs; navigation happens in onAdDismiss or onAdShowFail.
            @Override
            public void onAdSkip() {
                // 广告被跳过
                Log.e("5555", "onAdSkip");
            }

            @Override
            public void onAdDismiss() {
                // 广告关闭，回到主页面
                Log.e("5555", "onAdTimeOver");
                goToMainActivity();
            }
        });
    }

    /**
     * Several paths reach this: load error, load timeout, ad show failure, ad dismissal, the timer
     * and onResume. finish() keeps the splash screen off the back stack; once finishing, later
     * callbacks open nothing.
     */
    private void goToMainActivity() {
        if (isFinishing()) {
            return;
        }
        // 开屏广告结束时，跳转主页面
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private class SplashHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The error and timeout callbacks leave this message queued and only set mHasLoaded,
            // so the check here stops a second navigation.
            if (msg.what == MSG_GO_MAIN) {
                //等待超时，广告仍未加载完成
                if (!mHasLoaded) {
                    goToMainActivity();
                }
            }
        }
    }

    private void showToast(final String msg) {
        // runOnUiThread posts to the UI thread when called from another thread and runs at once
        // when already on it, so the Toast always shows from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

            }
        });
    }


}
