/*
 * Wires a WebView for ad display and then loads the ad page. The constructor sets AdWebViewClient
 * and PopupTouchListener with selector 0 on the view, builds dataProcessor through ResultCallable,
 * and only then loads adBaseUrl. resizeAd changes the view's height directly, and adListener stays
 * null until the caller assigns it.
 */
package app.ads.web;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import client.AdEventListener;

import com.google.android.gms.internal.ads.U4_2;

import java.io.IOException;

import request.ClientInfo;

import util.AdLog;

/**
 * Owns the ad WebView: registers its client and touch listener, builds the click data processor
 * and loads the ad page. The caller sets adListener.
 */
public final class AdWebViewController {
    public final Context context;
    public final WebView webView;
    public final String adBaseUrl;
    public final ClientInfo versionInfo;
    public AdEventListener adListener;
    public U4_2 dataProcessor;

    public AdWebViewController(Context context, WebView webView, String adBaseUrl, ClientInfo versionInfo) {
        this.context = context;
        this.webView = webView;
        this.adBaseUrl = adBaseUrl;
        this.versionInfo = versionInfo;
        webView.setWebViewClient(new AdWebViewClient(this, 0));
        webView.setOnTouchListener(new PopupTouchListener(this, 0));
        try {
            // ResultCallable with selector 0 produces the processor, and its result is cast to
            // U4_2.
            this.dataProcessor = (U4_2) new ResultCallable(this, 0).call();
        } catch (IOException e) {
            // If building fails, dataProcessor stays null and the page is still loaded below.
            AdLog.logError("Unable to build the ad data processor", e);
        }
        // The load comes after the client and touch listener are registered, so the first
        // navigation and every touch pass through them.
        webView.loadUrl(adBaseUrl);
    }

    public String getAdBaseUrl() {
        return adBaseUrl;
    }

    /** Sets the ad's height in pixels; 0 collapses it. */
    public void resizeAd(int px) {
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        // A view not yet added to a parent has no layout params, so a full-width set is created;
        // its height is overwritten on the next line in either case.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px);
        }
        params.height = px;
        webView.setLayoutParams(params);
    }
}
