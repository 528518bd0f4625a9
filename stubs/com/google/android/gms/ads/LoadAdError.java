// Stand-in for the Google Mobile Ads SDK: the error a failed load reports (loads here do not fail).
package com.google.android.gms.ads;

public class LoadAdError {
}
