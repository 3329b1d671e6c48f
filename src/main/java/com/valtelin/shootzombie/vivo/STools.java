/*
 * Holds the activity registered by setActivity so the static OnVibrator call can reach the system
 * vibrator through it and vibrate for 20 milliseconds.
 */
package com.valtelin.shootzombie.vivo;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class STools {
    private static Activity activity = null;

    public static void setActivity(Activity a) {
        System.out.println("activity=" + activity);
        activity = a;
    }

    public static void OnVibrator() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(20L);
    }
}
