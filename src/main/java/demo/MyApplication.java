/*
 * Sets up process-wide services when the app starts: the HTTP client, the version string in
 * Constants, and global callbacks for anti-addiction, real-name results and remote A/B config. The
 * game SDK itself starts later, when an activity calls init with a SdkInitListener, which is kept
 * in a field and told of success or failure; success also starts a device real-name fetch.
 * SplashActivity fills the static mActivity so the anti-addiction callback has a screen to finish.
 */
package demo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.LGSDKDevKit;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

import http.HttpClient;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MyApplication extends MultiDexApplication {
    public String TAG = "FUWENG";

    /**
     * Set by init and read from the SDK callbacks, so it holds the listener from the latest init
     * call.
     */
    private SdkInitListener sdkInitListener;

    /**
     * Static so the anti-addiction callback, registered before any activity exists, can reach the
     * activity that last stored itself here; null until then.
     */
    public static Activity mActivity;
    @Override
    public void onCreate() {
        super.onCreate();
        // Done first in onCreate so the client is ready before any HttpModel request an activity
        // makes.
        HttpClient.getInstance().init(this);
        PackageManager manager;
        PackageInfo info = null;
        manager = this.getPackageManager();
        try {
            // Flag 0 asks for basic package info only; a failed lookup leaves info null, which the
            // branch below handles.
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null){
            // The integer code becomes a string, e.g. 100 becomes "100".
            Constants.versionCode = info.versionCode+"";
        }else{
            Constants.versionCode = "1.0.0";
        }

        LGSDKDevKit.getRealNameManager().setAntiAddictionGlobalCallback(new LGAntiAddictionGlobalCallback() {
            @Override
            public void onTriggerAntiAddiction() {
                // The app shuts itself down here: background processes of its own package are
                // killed, the stored activity is finished if one is set, then the process exits.
                Log.e("5555", "LGAntiAddictionGlobalCallback " + "onTriggerAntiAddiction(), exit");
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                am.killBackgroundProcesses("com.jallalor.fuweng");
                if (mActivity != null){
                    mActivity.finish();
                }
                System.exit(0);
            }
        });
        //全局设置实名认证回调
        LGSDKDevKit.getRealNameManager().setGlobalRealNameAuthCallback(new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isRealNameVaild, boolean isAdult, LGRealNameRewardInfo rewardInfo) {
                Log.e("5555", "RealNameAuthResult onSuccess isRealNameValid : "
                        + isRealNameVaild + "--isAdult = " + isAdult);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.e("5555", "RealNameAuthResult onFail errorCode : " + errorCode
                        + "--errorMsg = " + errorMsg);
            }

        });

        //注册AppLog获取ab配置回调
        LGSDKCore.registerAbConfigGetListener(new AppLogAbConfigGetListener() {
            @Override
            public void onRemoteAbConfigGet(boolean isChanged, String abConfig) {
                Log.e("5555","AppLogAbConfigGetListener config get. changed = " + isChanged
                        + " abConfig = " + abConfig);
                //获取key为test_target的ABTest配置
                JSONObject defaultVal = new JSONObject();
                // getAbConfig returns this {"group":"default"} object when test_target has no
                // remote value; put with a string key and value does not throw here, so the catch
                // stays empty.
                try {
                    //默认值
                    defaultVal.put("group", "default");
                } catch (Throwable t) {
                }
                JSONObject jsonObject = AppLog.getAbConfig("test_target", defaultVal);
                Log.e("5555"," AppLogAbConfigGetListener abResult = " +
                        (jsonObject != null ? jsonObject.toString() : ""));
            }
        });

        initLGPushSDK();

        initLGAccountSDK();
    }

    public void catchCrash(){
        // Read once per catchCrash call; a second call would wrap the first wrapper in another.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // Builds a report of the formatted time, the message and the full stack trace,
                // logs it, then passes the same thread and exception to the earlier handler so the
                // usual crash behaviour still follows.
                long nowTime = System.currentTimeMillis();
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                StringBuilder builder = new StringBuilder(format.format(new Date(nowTime)));

                builder.append(":\n").append(ex.getMessage());
                builder.append("\n");
                StringWriter stringWriter = new StringWriter();
                ex.printStackTrace(new PrintWriter(stringWriter));
                String report = stringWriter.toString();
                builder.append(report);
                LogUtils.log("捕捉隐藏崩溃" + builder.toString());

                // 交给系统默认的异常处理器处理（往往是系统默认动作，最后杀死进程）
                defaultHandler.uncaughtException(thread, ex);
            }
        });
    }
    private void checkDeviceRealName(){
        // Reached only after a successful SDK init; the results are only logged.
        LGSDKDevKit.getRealNameManager().fetchDeviceRealName(new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isRealNameVaild, boolean isAdult, LGRealNameRewardInfo rewardInfo) {
                Log.e("5555", "isRealNameVaild onsuc:" + isRealNameVaild + ".isAdult:" + isAdult);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.d("5555", "isRealNameVaild onfail:" + errorCode + "," + ":" + errorMsg);
            }
        });
    }

    public void init(final SdkInitListener sdkInitListener){
        this.sdkInitListener = sdkInitListener;
        LGSDKCore.init(getApplicationContext(), new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String abConfigData, String relation, String inspireData, String dspInfo) {
                // The listener is told before the real-name check starts, so the caller goes on
                // without waiting for it.
                MyApplication.this.sdkInitListener.onSuccess();

                //实名检查
                checkDeviceRealName();
            }

            @Override
            public void onInitFailed(int errorCode, String msg) {
                Log.e("5555", "sdk init failed, code = " + errorCode + " message = " + msg);
                MyApplication.this.sdkInitListener.onError();
            }
        });
    }

    private void initLGPushSDK() {

    }

    private void initLGAccountSDK() {


    }

}
