// Stand-in for Google Mobile Ads (the ad service is not here): every load answers with a plain placeholder ad, so the
// app's display paths run; a test makes loads fail with failLoadsWith(code) and succeed again with failLoadsWith(null).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static volatile Integer loadErrorCode;

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    /** For tests: the error code every later load fails with, or null for placeholder ads again. */
    public static void failLoadsWith(Integer code) {
        loadErrorCode = code;
    }

    static Integer loadErrorCode() {
        return loadErrorCode;
    }
}
