// Stand-in for the ad SDK's WebView-backed native bridge: registers the renderer-loss client.
package com.google.android.gms.internal.ads;

import android.webkit.WebView;

import app.ads.web.AdWebViewClient;

public final class Rs extends Ps {
    public Rs(WebView webView) {
        this.b = new Zs(webView);
        webView.setWebViewClient(new AdWebViewClient(this, 2));
    }
}
