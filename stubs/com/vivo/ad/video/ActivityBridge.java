// Stand-in for vivo's ad SDK, which can't be had here: hands the activity's back press to the
// playing video.
package com.vivo.ad.video;

public class ActivityBridge {
    VideoAdResponse playing;

    public void onPause() {
    }

    public void onResume() {
    }

    public boolean onBackPressed() {
        if (this.playing == null) {
            return false;
        }
        this.playing.close();
        return true;
    }
}
