/*
 * Task that loads the stored URL into the stored WebView when it runs, so the load can be posted
 * to a Handler. Every type value gives the same load.
 */
package ui.listener;

import android.webkit.WebView;

/**
 * 在 WebView 中加载网址
 */
public final class LoadUrlRunnable implements Runnable {
    public final int type;
    public final WebView view;
    public final String url;

    public LoadUrlRunnable(WebView view, String url, int type) {
        this.type = type;
        this.view = view;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                view.loadUrl(url);
                break;
            }
            default: {
                view.loadUrl(url);
            }
        }
    }
}
