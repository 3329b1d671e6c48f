// Stand-in for vivo's ad SDK, which can't be had here: a rewarded video that always loads after a
// simulated load time. Callbacks are posted to the main looper.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;

public class VivoVideoAd {
    private static final long LOAD_MILLIS = 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ActivityBridge bridge = new ActivityBridge();
    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VivoVideoAd.this.listener.onAdLoad(new VideoAdResponse(VivoVideoAd.this.listener, VivoVideoAd.this.bridge));
            }
        }, LOAD_MILLIS);
    }

    public ActivityBridge getActivityBridge() {
        return this.bridge;
    }
}
