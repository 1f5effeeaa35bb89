// Stand-in for Google Mobile Ads' LoadAdError (the ad service is not here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
