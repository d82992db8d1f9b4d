/*
 * Posted task that hides the MainActivity progress bar, reached through the AdWebViewClient's
 * owner, by setting it to GONE so it no longer takes layout space. Every type value, whether 0 to
 * 3 or any other, gives the same result.
 */
package ui.listener;

import app.ads.web.AdWebViewClient;

import android.view.View;

import com.la2etak.app.MainActivity;

/**
 * 隐藏加载进度条
 */
public final class HideViewRunnable implements Runnable {
    public final int type;
    public final AdWebViewClient host;

    public HideViewRunnable(AdWebViewClient host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3: {
                ((MainActivity) host.owner).progressBar.setVisibility(View.GONE);
                break;
            }
            default: {
                ((MainActivity) host.owner).progressBar.setVisibility(View.GONE);
            }
        }
    }
}
