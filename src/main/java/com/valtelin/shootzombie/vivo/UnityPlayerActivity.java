/*
 * Hosts the Unity player as the whole content view and forwards lifecycle, input, memory and
 * configuration events to it, while exposing static calls the game uses for vivo interstitial and
 * rewarded video ads. onCreate must run first: it sets the static Instance that every static entry
 * point and listener callback goes through, initializes both SDKs and starts loading both ad
 * kinds. For rewarded video, hasRewardAd reports whether a loaded response is held and requests a
 * load otherwise, ShowVideoAdNative plays it and records rewardType, and the listener reports
 * results to the Unity object "androidNode". Back presses reach the ad bridge first, then the
 * union SDK exit dialog, which finishes the activity only on confirm.
 */
package com.valtelin.shootzombie.vivo;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class UnityPlayerActivity extends Activity {
    /**
     * Set in onCreate; the static methods and listener callbacks dereference it, so they may only
     * be called after onCreate has run.
     */
    private static UnityPlayerActivity Instance;
    public static String TAG = "vivoAd";
    /**
     * Taken from the video ad when a video is played, so it stays null until the first play;
     * pause, resume and back press are forwarded to it once set.
     */
    private ActivityBridge mActivityBridge;
    protected UnityPlayer mUnityPlayer;
    /**
     * Non-null means a loaded video is waiting to be played; onAdLoad sets it and
     * ShowVideoAdNative clears it after starting playback.
     */
    private VideoAdResponse mVideoAdResponse;
    private VivoInterstitialAd mVivoInterstitialAd;
    private VivoVideoAd mVivoVideoAd;
    private static String oppoAppId = "YOUR_OPPO_APP_ID";
    private static String oppoInterstitialId = "YOUR_OPPO_INTERSTITIAL_ID";
    private static String oppoRewardId = "YOUR_OPPO_REWARD_ID";
    /**
     * Reward type id of the last played video, echoed back to Unity by jsCall; static, so it is
     * shared across instances.
     */
    private static int rewardType = 0;
    private static int VIDEO = 1;
    private static int INTERSTITIAL = 2;
    private boolean interstitialadIsReaday = false;
    private boolean videoAdIsInit = false;
    /**
     * False until an interstitial has been shown; ShowFullAd uses it to choose between building a
     * new ad object and reloading the existing one.
     */
    private boolean fullAdIsInit = false;
    /**
     * Any completed interstitial load leads straight to showing, because onAdReady calls showAd,
     * including the load started in onCreate.
     */
    private IAdListener mIAdListener = new IAdListener() {
        public void onAdReady() {
            VOpenLog.i(UnityPlayerActivity.TAG, "onAdReady");
            if (UnityPlayerActivity.this.mVivoInterstitialAd != null) {
                UnityPlayerActivity.this.mVivoInterstitialAd.showAd();
            }
        }

        public void onAdClick() {
            VOpenLog.i(UnityPlayerActivity.TAG, "onAdClick");
            Log.d(UnityPlayerActivity.TAG, "广告被点击");
        }

        public void onAdClosed() {
            VOpenLog.i(UnityPlayerActivity.TAG, "onAdClosed");
            Log.d(UnityPlayerActivity.TAG, "广告关闭");
        }

        public void onAdFailed(VivoAdError error) {
            VOpenLog.i(UnityPlayerActivity.TAG, "reason: " + error);
            Log.d(UnityPlayerActivity.TAG, "广告加载失败：" + error);
        }

        public void onAdShow() {
            VOpenLog.i(UnityPlayerActivity.TAG, "onAdShow");
            Log.d(UnityPlayerActivity.TAG, " 广告展示成功");
            // After this, ShowFullAd reloads the existing ad object instead of creating a new one.
            UnityPlayerActivity.this.fullAdIsInit = true;
        }
    };
    /**
     * Every failure path sends videoLoadingEnd with 0 and then ends the reward without granting
     * it; only onVideoCloseAfterComplete grants.
     */
    private VideoAdListener mVideoAdListener = new VideoAdListener() {
        public void onAdLoad(VideoAdResponse response) {
            Log.d(UnityPlayerActivity.TAG, " 广告展示成功 video");
            UnityPlayerActivity.this.mVideoAdResponse = response;
            // This flag is set only on a successful load, so hasRewardAd stops requesting new
            // loads until the loaded video is shown.
            UnityPlayerActivity.this.videoAdIsInit = true;
        }

        // videoAdIsInit stays false here, so the next hasRewardAd call requests another load.
        public void onAdFailed(String reason) {
            Log.d(UnityPlayerActivity.TAG, "视频广告请求失败：" + reason);
            UnityPlayerActivity.Instance.callJs("videoLoadingEnd", 0);
            UnityPlayerActivity.Instance.jsCall(false, "发放奖励");
        }

        public void onVideoStart() {
            // Tells Unity loading is over and playback began, sending the value "1".
            UnityPlayerActivity.Instance.callJs("videoLoadingEnd", 1);
        }

        public void onVideoCompletion() {
            // Completion alone grants nothing; the reward waits until the video is closed after
            // completing.
            Log.d(UnityPlayerActivity.TAG, "视频播放完成：");
        }

        public void onVideoClose(int position) {
            Log.d(UnityPlayerActivity.TAG, "视频播放被用户中断");
            UnityPlayerActivity.Instance.callJs("videoLoadingEnd", 0);
            UnityPlayerActivity.Instance.jsCall(false, "发放奖励");
        }

        public void onVideoCloseAfterComplete() {
            Log.d(UnityPlayerActivity.TAG, "视频播放完成，回到游戏界面, 开始发放奖励");
            // The only success path: jsCall(true) sends VideoReward and then VideoRewardEnd.
            UnityPlayerActivity.Instance.jsCall(true, "发放奖励");
        }

        public void onVideoError(String reason) {
            Log.d(UnityPlayerActivity.TAG, "视频播放错误：" + reason);
            UnityPlayerActivity.Instance.callJs("videoLoadingEnd", 0);
            UnityPlayerActivity.Instance.jsCall(false, "发放奖励");
        }

        public void onFrequency() {
            Log.d(UnityPlayerActivity.TAG, "广告请求过于频繁");
            UnityPlayerActivity.Instance.callJs("videoLoadingEnd", 0);
            UnityPlayerActivity.Instance.jsCall(false, "发放奖励");
        }

        public void onNetError(String message) {
            Log.d(UnityPlayerActivity.TAG, message);
            UnityPlayerActivity.Instance.callJs("videoLoadingEnd", 0);
            UnityPlayerActivity.Instance.jsCall(false, "发放奖励");
        }

        public void onRequestLimit() {
            UnityPlayerActivity.Instance.callJs("videoLoadingEnd", 0);
            UnityPlayerActivity.Instance.jsCall(false, "发放奖励");
        }
    };

    /**
     * Sends value as a decimal string to method eventName on the Unity object "androidNode"; for
     * example callJs("videoLoadingEnd", 1) sends "1".
     */
    void callJs(final String eventName, final int value) {
        UnityPlayer.UnitySendMessage("androidNode", eventName, "" + value);
    }

    /**
     * Subclasses can override this to rewrite the "unity" intent extra; the default returns it
     * unchanged, null included.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FEATURE_NO_TITLE has to be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        STools.setActivity(this);
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        // The rewritten value is stored back in the intent before the Unity player is created.
        getIntent().putExtra("unity", cmdLine);
        this.mUnityPlayer = new UnityPlayer(this);
        setContentView(this.mUnityPlayer);
        this.mUnityPlayer.requestFocus();
        VivoUnionSDK.initSdk(this, "YOUR_VIVO_APP_ID", false);
        this.videoAdIsInit = false;
        this.fullAdIsInit = false;
        VivoAdManager.getInstance().init(getApplication(), "YOUR_VIVO_MEDIA_ID");
        VOpenLog.setEnableLog(true);
        // Assigned before the ad init calls below, because both pass Instance as the activity to
        // the ad constructors.
        Instance = this;
        initInterstitialAd();
        initVideoAd();
    }

    /**
     * Each call builds a new interstitial object, replacing the previous reference, and starts
     * loading it; onAdReady then shows it.
     */
    private void initInterstitialAd() {
        InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder("YOUR_INTERSTITIAL_POSITION_ID");
        this.mVivoInterstitialAd = new VivoInterstitialAd(Instance, builder.build(), this.mIAdListener);
        this.mVivoInterstitialAd.load();
    }

    /**
     * Each call creates a new video ad object and starts loading; the result arrives in onAdLoad
     * or one of the failure callbacks.
     */
    private void initVideoAd() {
        VideoAdParams.Builder builder = new VideoAdParams.Builder("YOUR_VIDEO_POSITION_ID");
        this.mVivoVideoAd = new VivoVideoAd(Instance, builder.build(), this.mVideoAdListener);
        this.mVivoVideoAd.loadAd();
    }

    /**
     * Static entry point for the game; passes the reward type id through to the instance method.
     */
    public static void ShowVideoAd(int rewardtypeid) {
        Log.d(TAG, "ShowVideoAd :" + rewardtypeid);
        Instance.ShowVideoAdNative(rewardtypeid);
    }

    public void ShowVideoAdNative(final int rewardTypeId) {
        // Playback runs on the UI thread; if no loaded response is held, this only logs.
        Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UnityPlayerActivity.this.mVideoAdResponse != null) {
                    // The bridge is captured before playback so lifecycle and back-press events
                    // reach the video while it plays.
                    UnityPlayerActivity.this.mActivityBridge = UnityPlayerActivity.this.mVivoVideoAd.getActivityBridge();
                    UnityPlayerActivity.this.mVideoAdResponse.playVideoAD(UnityPlayerActivity.Instance);
                    // The shown video is used up; hasRewardAd loads the next one.
                    UnityPlayerActivity.this.mVideoAdResponse = null;
                    UnityPlayerActivity.this.videoAdIsInit = false;
                    // Later callbacks report this id; for example ShowVideoAd(3) followed by a
                    // completed video sends VideoReward "3".
                    UnityPlayerActivity.rewardType = rewardTypeId;
                    return;
                }
                Log.d(UnityPlayerActivity.TAG, "本地没有广告");
            }
        });
    }

    /**
     * Before any interstitial has shown, this rebuilds the ad object; after, it reloads the same
     * object. In both cases onAdReady shows it once loaded.
     */
    public static void ShowFullAd() {
        if (!Instance.fullAdIsInit) {
            Instance.initInterstitialAd();
        } else {
            Instance.mVivoInterstitialAd.load();
        }
    }

    /**
     * Both messages carry rewardType; with rewardType 2, success sends VideoReward "2" then
     * VideoRewardEnd "2", and failure sends only VideoRewardEnd "2".
     */
    private void jsCall(boolean result, String msg) {
        Log.d(TAG, "jsCall");
        if (result) {
            UnityPlayer.UnitySendMessage("androidNode", "VideoReward", "" + rewardType);
        }
        UnityPlayer.UnitySendMessage("androidNode", "VideoRewardEnd", "" + rewardType);
    }

    /**
     * Sends the fixed value "555" to Unity so the game can check that the bridge is reachable.
     */
    public static void TestAndroidCall() {
        UnityPlayer.UnitySendMessage("androidNode", "TestAndroidCall", "555");
    }

    /**
     * The call that triggers a load still returns false, so the caller has to ask again later; a
     * false result while a load is still pending starts another load, since the flag is set only
     * on success.
     */
    public static boolean hasRewardAd() {
        if (Instance.mVideoAdResponse != null) {
            return true;
        }
        Log.d(TAG, "hasRewardAd false");
        if (!Instance.videoAdIsInit) {
            Instance.initVideoAd();
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The Unity player is destroyed before the activity's own teardown runs.
        this.mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Other trim levels are ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            this.mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unity is told about configuration changes such as rotation so it can adapt its view.
        this.mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the Unity player
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return this.mUnityPlayer.injectEvent(event);
        }
        // Other actions take normal dispatch, which reaches onKeyDown and onKeyUp, and those
        // inject the event as well.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Unity player is paused after the activity, then the ad bridge, but only if a video
        // has ever been played.
        this.mUnityPlayer.pause();
        if (this.mActivityBridge != null) {
            this.mActivityBridge.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause: the player resumes first, then the bridge if one exists.
        this.mUnityPlayer.resume();
        if (this.mActivityBridge != null) {
            this.mActivityBridge.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.mUnityPlayer.stop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.mUnityPlayer.lowMemory();
    }

    @Override
    public void onBackPressed() {
        // If the bridge consumes the press by returning true, no exit dialog appears; otherwise
        // the union SDK dialog is shown, and cancelling it leaves the game running.
        if (this.mActivityBridge == null || !this.mActivityBridge.onBackPressed()) {
            VivoUnionSDK.exit(this, new VivoExitCallback() {
                @Override
                public void onExitConfirm() {
                    UnityPlayerActivity.this.finish();
                }

                @Override
                public void onExitCancel() {
                }
            });
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.i("test", "keycode:" + keyCode);
        // The key event is still injected into Unity after the exit dialog is requested.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back-key release asks for the exit dialog directly, without consulting the ad
            // bridge.
            VivoUnionSDK.exit(this, new VivoExitCallback() {
                @Override
                public void onExitConfirm() {
                    UnityPlayerActivity.this.finish();
                }

                @Override
                public void onExitCancel() {
                }
            });
        }
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press goes to Unity; the superclass is not called, so default key handling is
        // skipped.
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are passed to the Unity player, and its result is returned as whether the event
        // was handled.
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }
}
