// Stand-in for vivo's ad SDK, which can't be had here: what an interstitial answers.
package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.VivoAdError;

public interface IAdListener {
    void onAdReady();

    void onAdClick();

    void onAdClosed();

    void onAdFailed(VivoAdError error);

    void onAdShow();
}
