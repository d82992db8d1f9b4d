package app.ads.web;

import client.AdEventListener;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.internal.ads.Ps;
import com.google.android.gms.internal.ads.Rs;
import com.google.android.gms.internal.ads.U4_2;
import com.google.android.gms.internal.ads.V4_2;
import com.google.android.gms.internal.ads.Zs;
import com.google.android.gms.internal.ads.ex;
import com.la2etak.app.MainActivity;
import com.la2etak.app.R;

import ui.listener.ActionDialogListener;
import ui.listener.DownloadDialogListener;
import ui.listener.HideViewRunnable;
import ui.listener.LoadUrlRunnable;
import ui.listener.SslErrorDialogListener;
import ui.listener.ViewerDialogListener;

import util.AdLog;
import util.ScreenMetrics;

/**
 * One instance serves one host, and kind and owner are fixed at construction. They must match,
 * because every case casts owner without checking, so a mismatched pair throws ClassCastException
 * on the first callback that reaches a case.
 */
public final class AdWebViewClient extends WebViewClient {
    public final Object owner;
    public final int kind;

    public AdWebViewClient(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (kind) {
            // For the browser, the stock handling runs first and then the progress bar is hidden
            // once a page finishes.
            case 1: {
                MainActivity activity = (MainActivity) owner;
                super.onPageFinished(view, url);
                activity.progressBar.setVisibility(View.GONE);
                break;
            }
            default:
                super.onPageFinished(view, url);
                break;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (kind) {
            case 0: {
                AdWebViewController controller = (AdWebViewController) owner;
                AdEventListener listener = controller.adListener;
                if (listener != null) {
                    try {
                        listener.onAdFailedToLoadWithError(ex.F(1, null, null));
                    } catch (RemoteException e) {
                        AdLog.logWarning("#007 Could not call remote method.", e);
                    }
                }
                AdEventListener listener2 = controller.adListener;
                if (listener2 != null) {
                    try {
                        listener2.onAdFailedToLoad(0);
                        break;
                    } catch (RemoteException e) {
                        AdLog.logWarning("#007 Could not call remote method.", e);
                        break;
                    }
                }
                break;
            }
            default:
                super.onReceivedError(view, request, error);
                break;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Both buttons receive the SslErrorHandler in mode 1, so either choice cancels the load and
        // an untrusted connection is never used.
        switch (kind) {
            // The SslError itself is never read, so every certificate problem gets the same
            // message.
            case 1: {
                MainActivity context = (MainActivity) owner;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setMessage(context.getString(R.string.notification_error_ssl_cert_invalid));
                dialogBuilder.setPositiveButton(context.getString(R.string.button_ok), new SslErrorDialogListener(handler, 1));
                dialogBuilder.setNegativeButton(context.getString(R.string.button_cancel), new SslErrorDialogListener(handler, 1));
                final AlertDialog dialog = dialogBuilder.create();
                dialog.show();
                break;
            }
            default:
                super.onReceivedSslError(view, handler, error);
                break;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
        switch (this.kind) {
            // Every browser branch returns true, so the WebView never follows a link by itself.
            // The plain-link branch loads the link explicitly instead.
            case 1: {
                // On API 23 and above, a result other than PERMISSION_GRANTED means the storage
                // permission is missing. A dialog is shown, and the permission is requested when no
                // rationale is to be shown. Navigation handling below runs whether or not it is
                // granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MainActivity act = ((MainActivity) this.owner);
                    if (act.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(act);
                        builder.setTitle(act.getString(R.string.permission_title));
                        builder.setMessage(act.getString(R.string.permission_message));
                        builder.setPositiveButton(android.R.string.ok, null);
                        // Only the last setPositiveButton call on a builder takes effect, so OK
                        // runs ActionDialogListener with mode 2.
                        builder.setPositiveButton(android.R.string.ok, new ActionDialogListener(this, 2));
                        builder.show();

                        if (!act.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            act.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                        }
                    }
                }
                // Strip the search redirect prefix so the target URL remains
                String urlNew = urlNewString.replace("https://www.google.com/url?client=internal-element-cse&cx=", "")
                        .replace("partner-pub-PUBLISHER_ID:SEARCH_ENGINE_ID_1&q=", "")
                        .replace("SEARCH_ENGINE_ID_2&q=", "")
                        .replace("partner-pub-PUBLISHER_ID:SEARCH_ENGINE_ID_3&q=", "")
                        .replace("partner-pub-PUBLISHER_ID:SEARCH_ENGINE_ID_4&q=", "")
                        .replace("partner-pub-PUBLISHER_ID:SEARCH_ENGINE_ID_5&q=", "");
                // presentationUrl also strips the sixth prefix, so targetUri and presentationUri
                // can differ. Only the presentation viewer uses presentationUri.
                String presentationUrl = urlNew.replace("SEARCH_ENGINE_ID_6&q=", "");
                // Decoding happens after the prefixes are stripped, so they are matched against
                // the still-encoded URL. The branch tests below use the raw urlNewString, not
                // these decoded forms.
                String decodedUrl = Uri.decode(urlNew);
                String decodedPresentationUrl = Uri.decode(presentationUrl);
                final Uri targetUri = Uri.parse(decodedUrl);
                final Uri presentationUri = Uri.parse(decodedPresentationUrl);

                MainActivity activity = ((MainActivity) this.owner);
                // The bar is hidden before branching, and only the online plain-link branch shows
                // it again.
                activity.progressBar.setVisibility(View.GONE);

                // Branches are tested in order on the raw URL: mailto, presentation, pdf/doc,
                // store, then everything else. A URL containing both ".ppt" and ".pdf" therefore
                // takes the presentation branch. Since ".pptx" contains ".ppt" and ".docx"
                // contains ".doc", the longer checks never change the outcome. For mailto, if no
                // app handles ACTION_SENDTO, the exception is swallowed and nothing happens.
                if (urlNewString.startsWith("mailto:")) {
                    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(urlNewString));
                    try {
                        view.getContext().startActivity(i);
                    } catch (ActivityNotFoundException e) {
                    }
                } else if (urlNewString.contains(".ppt") || urlNewString.contains(".pptx")) {
                    // "&sa=" is appended and the split keeps empty parts, so a URL without the
                    // marker still has index 1. Example: "a/b.ppt&sa=X" becomes "X" + "a/b.ppt" =
                    // "Xa/b.ppt", and "a/b.ppt" becomes "" + "a/b.ppt".
                    final String fileUrl = (targetUri + "&sa=").split("&sa=", -1)[1] + (targetUri + "&sa=").split("&sa=", -1)[0];

                    // This keeps the text after the last "/". For example, "Xa/b.ppt" gives
                    // "b.ppt". With no "/", -1 + 1 = 0 keeps the whole string.
                    String filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    dialogBuilder.setTitle(activity.getString(R.string.notification_title));
                    dialogBuilder.setMessage(activity.getString(R.string.download_dialog_message));
                    // The download button gets the raw, undecoded URL but a filename taken from
                    // the decoded one, while the viewer gets presentationUri. Both listeners are
                    // given mode 0 here and mode 1 in the document branch.
                    dialogBuilder.setPositiveButton(activity.getString(R.string.button_download), new DownloadDialogListener(this, urlNewString, filename, 0));
                    dialogBuilder.setNegativeButton(activity.getString(R.string.button_viewer), new ViewerDialogListener(this, presentationUri, 0));
                    final AlertDialog dialog = dialogBuilder.create();
                    dialog.show();

                } else if (urlNewString.contains(".pdf") || urlNewString.contains(".doc") || urlNewString.contains(".docx")) {

                    // The filename is derived the same way as for presentations. Example:
                    // "x/report.pdf" plus "&sa=" splits into "x/report.pdf" and "", which rejoin
                    // as "x/report.pdf" and give "report.pdf".
                    final String fileUrl = (targetUri + "&sa=").split("&sa=", -1)[1] + (targetUri + "&sa=").split("&sa=", -1)[0];
                    String nameOfFile = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    dialogBuilder.setTitle(activity.getString(R.string.notification_title));
                    dialogBuilder.setMessage(activity.getString(R.string.download_dialog_message));
                    dialogBuilder.setPositiveButton(activity.getString(R.string.button_download), new DownloadDialogListener(this, urlNewString, nameOfFile, 1));
                    // Unlike the presentation branch, the viewer receives targetUri, which still
                    // carries the sixth prefix if the URL had it.
                    dialogBuilder.setNegativeButton(activity.getString(R.string.button_viewer), new ViewerDialogListener(this, targetUri, 1));
                    final AlertDialog dialog = dialogBuilder.create();
                    dialog.show();

                } else if (urlNewString.contains("/store/apps/details?id=")) {
                    // Everything after the marker is kept, so extra query parameters stay
                    // attached. Example: ".../store/apps/details?id=com.example.app&hl=en" yields
                    // "com.example.app&hl=en".
                    String appPackageName = (urlNewString.substring(urlNewString.indexOf("/store/apps/details?id=") + "/store/apps/details?id=".length()));

                    try {
                        // A market: link opens the store app. If no activity handles it, the
                        // original web URL is opened instead. Either way HideViewRunnable runs one
                        // second later, with mode 1 for the store path and 2 for the web fallback.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + appPackageName)));
                        // new Handler() binds to the calling thread's looper, which is the UI
                        // thread that delivers WebView callbacks.
                        Handler handler = new Handler();
                        handler.postDelayed(new HideViewRunnable(this, 1), 1000);
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString)));
                        Handler handler = new Handler();
                        handler.postDelayed(new HideViewRunnable(this, 2), 1000);
                    }

                } else {
                    // With a connection, the link is loaded into the tapped view by a runnable
                    // posted on the main WebView's queue, so it runs after this callback returns.
                    // The progress bar is shown, and HideViewRunnable mode 3 runs 1.5 seconds
                    // later.
                    if (activity.isNetworkAvailable()) {
                        activity.webView.post(new LoadUrlRunnable(view, urlNewString, 0));
                        activity.progressBar.setVisibility(View.VISIBLE);
                        Handler handler = new Handler();
                        handler.postDelayed(new HideViewRunnable(this, 3), 1500);
                    } else {
                        // Offline, JavaScript is enabled, the error_connection string resource is
                        // handed to loadUrl as the page to show, and the bar stays hidden.
                        activity.webView.getSettings().setJavaScriptEnabled(true);
                        String unencodedHtml = activity.getString(R.string.error_connection);
                        activity.webView.loadUrl(unencodedHtml);
                        activity.progressBar.setVisibility(View.GONE);
                    }
                }
                return true;
            }
            case 0: {
                Uri uri;
                Context context;

                AdWebViewController controller = (AdWebViewController) owner;

                // Returning false lets the WebView load the URL itself, and true means the URL was
                // consumed here.
                boolean urlHandled = false;
                // Links under the ad's own base URL load in place, so the ad page can navigate
                // within itself.
                if (urlNewString.startsWith(controller.getAdBaseUrl())) {
                    urlHandled = false;
                } else if (urlNewString.startsWith("gmsg://noAdLoaded")) {
                    AdEventListener listener = controller.adListener;
                    if (listener != null) {
                        try {
                            listener.onAdFailedToLoadWithError(ex.F(3, null, null));
                        } catch (RemoteException e) {
                            AdLog.logWarning("#007 Could not call remote method.", e);
                        }
                    }
                    AdEventListener listener2 = controller.adListener;
                    if (listener2 != null) {
                        try {
                            listener2.onAdFailedToLoad(3);
                        } catch (RemoteException e) {
                            AdLog.logWarning("#007 Could not call remote method.", e);
                        }
                    }
                    controller.resizeAd(0);
                    urlHandled = true;
                } else if (urlNewString.startsWith("gmsg://scriptLoadFailed")) {
                    AdEventListener listener = controller.adListener;
                    if (listener != null) {
                        try {
                            listener.onAdFailedToLoadWithError(ex.F(1, null, null));
                        } catch (RemoteException e) {
                            AdLog.logWarning("#007 Could not call remote method.", e);
                        }
                    }
                    AdEventListener listener2 = controller.adListener;
                    if (listener2 != null) {
                        try {
                            listener2.onAdFailedToLoad(0);
                        } catch (RemoteException e) {
                            AdLog.logWarning("#007 Could not call remote method.", e);
                        }
                    }
                    controller.resizeAd(0);
                    urlHandled = true;
                } else if (urlNewString.startsWith("gmsg://adResized")) {
                    AdEventListener listener = controller.adListener;
                    if (listener != null) {
                        try {
                            listener.onAdResized();
                        } catch (RemoteException e) {
                            AdLog.logWarning("#007 Could not call remote method.", e);
                        }
                    }
                    Uri parse = Uri.parse(urlNewString);
                    String queryParameter = parse.getQueryParameter("height");
                    int i = 0;
                    if (!TextUtils.isEmpty(queryParameter)) {
                        try {
                            i = ScreenMetrics.dpToPixels(controller.context, Integer.parseInt(queryParameter));
                        } catch (NumberFormatException e) {
                        }
                    }
                    controller.resizeAd(i);
                    urlHandled = true;
                } else if (urlNewString.startsWith("gmsg://")) {
                    urlHandled = true;
                } else {
                    // Every remaining link counts as an ad click, and onAdClicked is called before
                    // onAdOpened. Both share one try, so if onAdClicked throws, onAdOpened is
                    // skipped.
                    AdEventListener listener = controller.adListener;
                    if (listener != null) {
                        try {
                            listener.onAdClicked();
                            controller.adListener.onAdOpened();
                        } catch (RemoteException e) {
                            AdLog.logWarning("#007 Could not call remote method.", e);
                        }
                    }
                    // When a data processor exists, the URI is passed through it. If it throws
                    // V4_2, the error is logged and s keeps the unmodified parsed URI, so the
                    // click still opens.
                    U4_2 processor = controller.dataProcessor;
                    String target = urlNewString;
                    if (processor != null) {
                        Uri s = Uri.parse(urlNewString);
                        try {
                            s = controller.dataProcessor.a(s, controller.context, null, null);
                        } catch (V4_2 e) {
                            AdLog.logError("Unable to process ad data", e);
                        }
                        target = s.toString();
                    }
                    uri = Uri.parse(target);
                    context = controller.context;
                    // The final link opens outside the ad WebView, through an ACTION_VIEW intent
                    // started from controller.context.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(uri);
                    context.startActivity(intent);
                    urlHandled = true;
                }
                return urlHandled;
            }
            default:
                return super.shouldOverrideUrlLoading(view, urlNewString);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        switch (kind) {
            case 2: {
                // Returning true tells WebView the app handled the renderer crash, which keeps the
                // app process alive. The crashed view cannot be reused, so it is destroyed whether
                // or not the bridge owned it.
                Log.w("NativeBridge", "WebView renderer gone: " + detail.toString() + "for WebView: " + view);
                Ps bridge = (Rs) owner;
                WebView activeWebView = bridge.a();
                // Only when the dead view is the one bridge.a() returns is field b replaced by new
                // Zs(null). The log message says this ends events for the session.
                if (activeWebView == view) {
                    Log.w("NativeBridge", "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.");
                    bridge.b = new Zs(null);
                }
                view.destroy();

                return true;
            }
            default:
                return super.onRenderProcessGone(view, detail);
        }
    }
}
