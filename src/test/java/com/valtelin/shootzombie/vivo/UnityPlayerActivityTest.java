package com.valtelin.shootzombie.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric's runner supplies the application, its manifest, and the shadowed log, looper,
 * vibrator and dialogs that these tests read.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /** Longer than the stand-in ads' simulated load time. */
    private static final Duration LOAD = Duration.ofSeconds(2);
    /** Longer than the stand-in video's simulated length. */
    private static final Duration VIDEO = Duration.ofSeconds(20);
    /**
     * Message counted under the vivoAd tag, one per finished rewarded-video load, which the
     * load-count test relies on.
     */
    private static final String VIDEO_LOADED = " 广告展示成功 video";

    /**
     * Kept after launch so a test can drive further lifecycle steps such as newIntent, pause and
     * destroy on the same activity.
     */
    private ActivityController<UnityPlayerActivity> controller;

    /** Starts the activity that the manifest's launcher intent names, as the launcher does. */
    private UnityPlayerActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails at once if the launcher names another activity, so every test enters the game the
        // way a user would.
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Extra that the first test reads back from getIntent to show the activity keeps its
        // launch intent.
        intent.putExtra("unity", "-force-gles");
        // setup() runs create, start, post-create and resume and makes the window visible, so the
        // player's "start" and "resume" lines are already logged when a test begins.
        this.controller = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        return this.controller.get();
    }

    private static void idle(Duration duration) {
        // Moves the clock forward and runs every task falling due in that span; the stubs'
        // postDelayed callbacks, such as a load after 1000 ms, only fire this way.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Messages come back in the order they were logged, so tests can compare whole sequences and
     * not just membership.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the game received through UnitySendMessage. */
    private static List<String> sentToGame() {
        List<String> messages = new ArrayList<>();
        for (String message : log("Unity")) {
            // The stub logs gameObject.method(arg), so "androidNode.VideoReward(3)" becomes
            // "VideoReward(3)". Lifecycle lines and other game objects are dropped.
            if (message.startsWith("androidNode.")) {
                messages.add(message.substring("androidNode.".length()));
            }
        }
        return messages;
    }

    @Test
    public void launcherStartsUnityAndShowsAnInterstitial() {
        UnityPlayerActivity activity = launch();

        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(log("Unity").containsAll(Arrays.asList("start", "resume")));
        assertEquals("-force-gles", activity.getIntent().getStringExtra("unity"));
        // The interstitial's onAdReady is posted 1000 ms ahead, so nothing has shown yet; within
        // the 2 s idle the ready callback runs and the showAd post it leads to also falls due.
        assertFalse(log("vivoAd").contains("onAdShow"));
        idle(LOAD);
        assertTrue(log("vivoAd").contains("onAdShow"));
    }

    @Test
    public void rewardedVideoRewardsOnlyAVideoWatchedToTheEnd() {
        UnityPlayerActivity activity = launch();
        idle(LOAD);

        UnityPlayerActivity.ShowVideoAd(3);
        // idle() runs only tasks already due, so onVideoStart fires here but the completion posted
        // 15 s ahead does not.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("videoLoadingEnd(1)"), sentToGame());
        // At 15 s the completion runs onVideoCompletion and then onVideoCloseAfterComplete, and
        // those produce the reward and end messages for the amount 3.
        idle(VIDEO);
        assertEquals(Arrays.asList("videoLoadingEnd(1)", "VideoReward(3)", "VideoRewardEnd(3)"), sentToGame());
        // the shown video is used up, so another is loaded for the next one
        assertFalse(UnityPlayerActivity.hasRewardAd());
        idle(LOAD);
        assertTrue(UnityPlayerActivity.hasRewardAd());

        UnityPlayerActivity.ShowVideoAd(5);
        shadowOf(Looper.getMainLooper()).idle();
        // Back during playback reaches the playing video through the ad's bridge, which closes it
        // after about 0 ms played. So no reward is sent, and the back press opens no exit dialog.
        activity.onBackPressed();
        idle(VIDEO);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("videoLoadingEnd(1)", "VideoReward(3)", "VideoRewardEnd(3)",
                "videoLoadingEnd(1)", "videoLoadingEnd(0)", "VideoRewardEnd(5)"), sentToGame());
    }

    @Test
    public void hasRewardAdIsFalseAndLoadsAgainUntilAVideoHasLoaded() {
        launch();

        // False before the launch's load has finished; this call also starts a second load.
        assertFalse(UnityPlayerActivity.hasRewardAd());
        idle(LOAD);
        // the launch's load and the one that hasRewardAd started
        assertEquals(2, Collections.frequency(log("vivoAd"), VIDEO_LOADED));
        assertTrue(UnityPlayerActivity.hasRewardAd());
    }

    @Test
    public void showFullAdShowsAnotherInterstitial() {
        launch();
        idle(LOAD);

        UnityPlayerActivity.ShowFullAd();
        idle(LOAD);
        assertEquals(2, Collections.frequency(log("vivoAd"), "onAdShow"));
    }

    @Test
    public void testAndroidCallReachesTheGame() {
        launch();

        UnityPlayerActivity.TestAndroidCall();
        // Sent synchronously: no idle is needed, and the list holds exactly this one message.
        assertEquals(Arrays.asList("TestAndroidCall(555)"), sentToGame());
    }

    @Test
    public void onVibratorVibratesFor20Milliseconds() {
        UnityPlayerActivity activity = launch();

        STools.OnVibrator();
        // The shadow vibrator records the duration of the last vibrate call.
        assertEquals(20L, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void backOpensTheExitDialogThatCancelsOrFinishes() {
        UnityPlayerActivity activity = launch();

        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // The key-up is handed to Unity and also opens the exit dialog.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, up));
        assertTrue(log("Unity").contains("injectEvent " + up));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets any work posted by the click run before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // Each back press builds a fresh dialog, so the button clicked next belongs to this one
        // and not to the dismissed one.
        assertNotSame(dialog, second);
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exit confirms through onExitConfirm, and only that path finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleMemoryAndInputReachUnity() {
        UnityPlayerActivity activity = launch();
        // Drops the launch's start and resume lines so that the final list holds only what this
        // test causes.
        ShadowLog.clear();

        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        // Of these two trim levels only one yields a lowMemory call, as the expected list shows.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        KeyEvent multiple = new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3);
        // An ACTION_MULTIPLE event with repeat count 3 must still be passed to Unity and reported
        // as handled.
        assertTrue(activity.dispatchKeyEvent(multiple));
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        activity.dispatchTouchEvent(touch);
        Intent newIntent = new Intent(Intent.ACTION_VIEW);
        // newIntent logs nothing under the Unity tag but replaces the activity's intent, and each
        // later lifecycle step logs its own line in order.
        this.controller.newIntent(newIntent).pause().resume().pause().stop().destroy();
        assertSame(newIntent, activity.getIntent());
        assertEquals(Arrays.asList("lowMemory", "injectEvent " + multiple, "injectEvent " + touch,
                "pause", "resume", "pause", "stop", "destroy"), log("Unity"));
    }
}
