// Stand-in for vivo's ad SDK, which can't be had here: a loaded video that "plays" for a simulated
// length and shows nothing. Callbacks are posted to the main looper.
package com.vivo.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class VideoAdResponse {
    private static final long VIDEO_MILLIS = 15000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoAdListener listener;
    private final ActivityBridge bridge;
    private long startedAt;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            VideoAdResponse.this.bridge.playing = null;
            VideoAdResponse.this.listener.onVideoCompletion();
            VideoAdResponse.this.listener.onVideoCloseAfterComplete();
        }
    };

    public VideoAdResponse(VideoAdListener listener, ActivityBridge bridge) {
        this.listener = listener;
        this.bridge = bridge;
    }

    public void playVideoAD(Activity activity) {
        this.bridge.playing = this;
        this.startedAt = SystemClock.uptimeMillis();
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                VideoAdResponse.this.listener.onVideoStart();
            }
        });
        this.handler.postDelayed(this.completion, VIDEO_MILLIS);
    }

    /** Stops the playing video; the listener hears how many milliseconds were played. */
    void close() {
        this.bridge.playing = null;
        this.handler.removeCallbacks(this.completion);
        final int played = (int) (SystemClock.uptimeMillis() - this.startedAt);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                VideoAdResponse.this.listener.onVideoClose(played);
            }
        });
    }
}
