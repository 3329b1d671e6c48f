// Stand-in for vivo's ad SDK, which can't be had here: an interstitial that always fills after a
// simulated load time and shows nothing. Callbacks are posted to the main looper.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.listener.IAdListener;

public class VivoInterstitialAd {
    private static final long LOAD_MILLIS = 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VivoInterstitialAd.this.listener.onAdReady();
            }
        }, LOAD_MILLIS);
    }

    public void showAd() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                VivoInterstitialAd.this.listener.onAdShow();
            }
        });
    }
}
