/*
 * Shows a URL in a full-screen dialog holding a WebView, a progress bar, a close button and a
 * share button. showUrlDialog builds everything and stores dialog and progressBar in fields that
 * the close click and ShareWebViewClient read later, so it must run first. The language code is
 * captured once at construction and later read by ShareOrDismissListener to pick the share message
 * language.
 */
package app.viewer;

import ui.listener.LoadUrlRunnable;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.la2etak.app.MainActivity;
import com.la2etak.app.R;

import java.util.Locale;
import java.util.Objects;

public final class PdfViewerDialog implements View.OnClickListener {
    public final MainActivity activity;
    public Dialog dialog;
    public final String language;

    public ProgressBar progressBar;

    public PdfViewerDialog(MainActivity mainActivity) {
        this.dialog = null;
        this.language = Locale.getDefault().getLanguage();
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // dialog stays null until showUrlDialog runs, so a click before then does nothing.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void showUrlDialog(String url) throws InvalidUrlException {
        // An invalid URL throws InvalidUrlException before anything is created or shown.
        if (URLUtil.isValidUrl(url)) {
            Dialog dialog = new Dialog(this.activity, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
            this.dialog = dialog;
            View content = View.inflate(this.activity, R.layout.pdf_viewer_dialog, null);
            this.progressBar = content.findViewById(R.id.progress_bar);
            Button closeButton = content.findViewById(R.id.btn_close);
            Button shareButton = content.findViewById(R.id.btn_share);
            closeButton.setOnClickListener(this);
            // The share listener gets kind 0 and the viewer url, which it rebuilds into a plain
            // document link.
            shareButton.setOnClickListener(new ShareOrDismissListener(this, 0, url));
            WebView webView = content.findViewById(R.id.webView);
            // Cache, view and history are cleared so nothing from an earlier page shows before the
            // new load.
            webView.clearCache(true);
            webView.clearView();
            webView.clearHistory();
            webView.setBackgroundColor(Color.parseColor("#33b5e5"));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            Handler handler = new Handler(Looper.getMainLooper());
            // The bar shows while the runnable holding webView and url waits 1500 ms on the main
            // looper. ShareWebViewClient hides it when a page finishes.
            this.progressBar.setVisibility(View.VISIBLE);
            handler.postDelayed(new LoadUrlRunnable(webView, url, 1), 1500L);
            webView.setWebViewClient(new ShareWebViewClient(this, webView));
            this.dialog.setContentView(content);
            this.dialog.show();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = this.dialog.getWindow();
            Objects.requireNonNull(window);
            // After show(), the window is checked for null, its attributes are copied into fresh
            // LayoutParams, and these are applied back.
            layoutParams.copyFrom(window.getAttributes());
            this.dialog.getWindow().setAttributes(layoutParams);
            return;
        }
        throw new InvalidUrlException();
    }
}
