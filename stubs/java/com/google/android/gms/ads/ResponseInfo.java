// Stand-in for Google Mobile Ads' ResponseInfo (the ad service is not here): a placeholder ad has no mediation adapter.
package com.google.android.gms.ads;

public final class ResponseInfo {
    public String getMediationAdapterClassName() {
        return null;
    }
}
