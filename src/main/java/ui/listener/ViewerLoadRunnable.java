/*
 * Task that loads the stored viewer URL into the MainActivity web view through its loadPage
 * method, reached via the AdWebViewClient's owner. The type value does not change what happens.
 */
package ui.listener;

import app.ads.web.AdWebViewClient;

import com.la2etak.app.MainActivity;

/**
 * 在线预览
 */
public final class ViewerLoadRunnable implements Runnable {
    public final int type;
    public final AdWebViewClient host;
    public final String url;

    public ViewerLoadRunnable(AdWebViewClient host, String url, int type) {
        this.type = type;
        this.host = host;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ((MainActivity) host.owner).webView.loadPage(url);
                break;
            }
            default: {
                ((MainActivity) host.owner).webView.loadPage(url);
            }
        }
    }
}
