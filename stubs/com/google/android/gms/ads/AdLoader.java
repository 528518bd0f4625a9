// Stand-in for the Google Mobile Ads SDK: loads a native ad. A load succeeds at once with a plain ad
// made from its unit id; an empty unit id fails.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        String unitId = builder.adUnitId;
        if (unitId == null || unitId.isEmpty()) {
            if (builder.adListener != null) builder.adListener.onAdFailedToLoad(new LoadAdError("Invalid ad unit id"));
            return;
        }
        builder.nativeListener.onNativeAdLoaded(new NativeAd(unitId, "Ad " + unitId, "Open"));
    }

    public static class Builder {
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
