// Stand-in for the advertising-id client (needs the Google Play services app, which no machine here has): it has no id to give.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services are not available");
    }

    public static class Info {
        public String getId() {
            return null;
        }
    }
}
