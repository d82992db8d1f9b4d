// Stand-in for the ad SDK's native bridge: holds its WebView weakly.
package com.google.android.gms.internal.ads;

import android.webkit.WebView;

public class Ps {
    public Zs b;

    public WebView a() {
        return b.get();
    }
}
