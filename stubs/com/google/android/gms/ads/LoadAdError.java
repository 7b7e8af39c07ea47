// Stand-in for AdMob's load error (Google Mobile Ads SDK): every load here ends in "no fill".
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError: " + message;
    }
}
