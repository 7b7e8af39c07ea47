// Stand-in for AdMob's initialization status (Google Mobile Ads SDK): holds nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
