// Stand-in for Google Mobile Ads' AdLoader (the ad service is not here): native loads answer with placeholder ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener onLoaded;
    private final AdListener listener;

    private AdLoader(Builder builder) {
        onLoaded = builder.onLoaded;
        listener = builder.listener;
    }

    /** Each of the count placeholder ads goes to the native listener, then the ad listener hears onAdLoaded. */
    public void loadAds(AdRequest request, int count) {
        for (int i = 0; i < count; i++) {
            PlaceholderLoads.answer(() -> {
                if (onLoaded != null) onLoaded.onNativeAdLoaded(new NativeAd());
                if (listener != null) listener.onAdLoaded();
            }, error -> {
                if (listener != null) listener.onAdFailedToLoad(error);
            });
        }
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            onLoaded = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
