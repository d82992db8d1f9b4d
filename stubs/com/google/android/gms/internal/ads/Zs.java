// Stand-in for the ad SDK's weak WebView reference.
package com.google.android.gms.internal.ads;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class Zs extends WeakReference<WebView> {
    public Zs(WebView webView) {
        super(webView);
    }
}
