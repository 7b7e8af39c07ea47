// Stand-in for AdMob's interstitial ad (Google Mobile Ads SDK): no ad is ever served, so a load answers "no fill".
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("no fill for " + adUnitId));
    }
}
