package app.viewer;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

public final class ShareWebViewClient extends WebViewClient {
    public final PdfViewerDialog owner;
    public final WebView webView;

    public ShareWebViewClient(PdfViewerDialog showUrlDialog, WebView webView) {
        super();
        this.owner = showUrlDialog;
        this.webView = webView;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        PdfViewerDialog showUrlDialog = this.owner;
        showUrlDialog.progressBar.setVisibility(View.GONE);
        // A finished page with an empty title is reloaded and the spinner shown again. There is no
        // retry limit, and a null title does not trigger a reload.
        if (Objects.equals(webView.getTitle(), "")) {
            this.webView.loadUrl(str);
            showUrlDialog.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
