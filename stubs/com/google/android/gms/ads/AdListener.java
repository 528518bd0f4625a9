// Stand-in for the Google Mobile Ads SDK: listener for native ad load failures.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
