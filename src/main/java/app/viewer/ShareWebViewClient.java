/*
 * Hides the owning dialog's progress bar when a page finishes and, if the page title is empty,
 * reloads the same URL into the stored WebView and shows the bar again.
 */
package app.viewer;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

public final class ShareWebViewClient extends WebViewClient {
    public final PdfViewerDialog owner;
    public final WebView webView;

    public ShareWebViewClient(PdfViewerDialog viewerDialog, WebView webView) {
        this.owner = viewerDialog;
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        PdfViewerDialog viewerDialog = this.owner;
        viewerDialog.progressBar.setVisibility(View.GONE);
        // Only a title equal to "" triggers the reload; a null title does not, and the reload
        // repeats as long as pages finish with an empty title.
        if (Objects.equals(webView.getTitle(), "")) {
            this.webView.loadUrl(url);
            viewerDialog.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
