// Stand-in part of Google Mobile Ads (the ad service is not here): how every load is answered.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class PlaceholderLoads {
    private PlaceholderLoads() {
    }

    /** Runs onLoaded, or onFailed with the error a test set through MobileAds.failLoadsWith, on the main thread. */
    public static void answer(Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        Integer code = MobileAds.loadErrorCode();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == null) onLoaded.run();
            else onFailed.accept(new LoadAdError(code, "No fill (stand-in)", "com.google.android.gms.ads"));
        });
    }
}
