// Stand-in for Google Mobile Ads' OnPaidEventListener (the ad service is not here): placeholder ads earn nothing, so it
// is never called.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
