/*
 * Dialog button handler that opens a document through an online viewer. It builds a viewer URL
 * around the stored URI and shows the activity's progress bar at once. On new Handlers, it posts
 * the viewer load for 1050 ms later and the bar's hiding for 2000 ms later. Type 0 and other types
 * differ only in the viewer path and in the type codes passed to the posted tasks.
 */
package ui.listener;

import app.ads.web.AdWebViewClient;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.la2etak.app.MainActivity;

/**
 * 提示对话框
 */
public final class ViewerDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final AdWebViewClient host;
    public final Uri uri;

    public ViewerDialogListener(AdWebViewClient host, Uri uri, int type) {
        this.type = type;
        this.host = host;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                AdWebViewClient client = host;
                StringBuilder builder = new StringBuilder();
                builder.append("https://docs.google.com/gview?embedded=true&url=");
                // The URI text is cut at the first "&sa=", then percent-encoded to fit inside the
                // url parameter. For example, "x?q=a&sa=b" becomes "x?q=a", which encodes to
                // "x%3Fq%3Da".
                builder.append(Uri.encode(String.valueOf(uri).split("&sa=")[0]));
                String viewerUrl = builder.toString();
                (new Handler()).postDelayed(new ViewerLoadRunnable(client, viewerUrl, 0), 1050L);
                ((MainActivity) client.owner).progressBar.setVisibility(View.VISIBLE);
                (new Handler()).postDelayed(new HideViewRunnable(client, 0), 2000L);
                break;
            }
            default: {
                AdWebViewClient client = host;
                StringBuilder builder = new StringBuilder();
                builder.append("https://docs.google.com/viewer?embedded=true&url=");
                builder.append(Uri.encode(String.valueOf(uri).split("&sa=")[0]));
                String viewerUrl = builder.toString();
                (new Handler()).postDelayed(new ViewerLoadRunnable(client, viewerUrl, 1), 1050L);
                ((MainActivity) client.owner).progressBar.setVisibility(View.VISIBLE);
                (new Handler()).postDelayed(new HideViewRunnable(client, 4), 2000L);
            }
        }
    }
}
