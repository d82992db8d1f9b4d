/*
 * Builder-style holder for DownloadManager settings. Callers create it, set the public fields,
 * then call start, which copies every field into a DownloadManager.Request and enqueues it. Every
 * field is read only at start, so changes made afterwards have no effect.
 */
package util.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * 下载请求，由 DownloadManager 执行
 */
public final class DownloadRequest {
    public final Context context;
    public String url;
    public String title;
    public boolean allowMetered;
    public boolean allowRoaming;
    public boolean showNotification;
    public String directory;
    public String fileName;
    public int networkTypes;
    public boolean scanFile;

    private DownloadRequest(Context context) {
        this.context = context;
    }

    /**
     * The private constructor makes this factory the only way to create one, with every field at
     * its Java default.
     */
    public static DownloadRequest create(Context context) {
        return new DownloadRequest(context);
    }

    public void start() {
        // url must be set before start, since the request is built from the parsed URI.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setAllowedOverMetered(allowMetered);
        request.setAllowedOverRoaming(allowRoaming);
        // A request with showNotification set is visible while it runs and after it completes;
        // otherwise no notification appears.
        request.setNotificationVisibility(showNotification
                ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                : DownloadManager.Request.VISIBILITY_HIDDEN);
        // directory names the external public directory type, and fileName is placed inside it.
        request.setDestinationInExternalPublicDir(directory, fileName);
        // networkTypes is passed through as the DownloadManager network flags.
        request.setAllowedNetworkTypes(networkTypes);
        // The finished file is offered to the media scanner only when scanFile is set.
        if (scanFile) {
            request.allowScanningByMediaScanner();
        }
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
