/*
 * Dialog button handler that starts a download of the stored URL into the public Downloads
 * directory under the given file name, then shows a snackbar saying the download has begun. The
 * MainActivity that owns the AdWebViewClient supplies the context for the request and the icon for
 * the snackbar. Both type values run the same steps.
 */
package ui.listener;

import app.ads.web.AdWebViewClient;

import util.StringUtils;
import util.SnackbarUtils;
import util.download.DownloadRequest;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.la2etak.app.MainActivity;
import com.la2etak.app.R;

/**
 * 提示对话框
 */
public final class DownloadDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final AdWebViewClient host;
    public final String url;
    public final String fileName;

    public DownloadDialogListener(AdWebViewClient host, String url, String fileName, int type) {
        this.type = type;
        this.host = host;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                MainActivity activity = (MainActivity) host.owner;
                // Every field below is set on the request before start() is called on it.
                DownloadRequest request = DownloadRequest.create(activity);
                request.url = url;
                // The title is read only after url is assigned, so an empty title is filled with
                // this listener's URL.
                if (StringUtils.isEmpty(request.title)) {
                    request.title = request.url;
                }

                // The request allows metered and roaming connections and shows a notification
                // while it runs.
                request.allowMetered = true;
                request.allowRoaming = true;
                request.showNotification = true;
                request.directory = Environment.DIRECTORY_DOWNLOADS;
                request.fileName = fileName;
                request.networkTypes = 3;
                request.scanFile = true;
                request.start();
                // The snackbar is built on the application context, while the icon is loaded
                // through the activity's resources. Tint and text use framework colours, fetched
                // without a theme.
                Context appContext = activity.getApplicationContext();
                Drawable icon = activity.getResources().getDrawable(R.drawable.ic_download);
                int tintColor = appContext.getResources().getColor(android.R.color.holo_blue_dark);
                int textColor = appContext.getResources().getColor(android.R.color.white);
                SnackbarUtils.make(appContext, appContext.getString(R.string.download_started), icon, tintColor, textColor).show();
                break;
            }
            // This branch repeats branch 0 step for step, so a type other than 0 starts the same
            // download.
            default: {
                MainActivity activity = (MainActivity) host.owner;
                DownloadRequest request = DownloadRequest.create(activity);
                request.url = url;
                if (StringUtils.isEmpty(request.title)) {
                    request.title = request.url;
                }

                request.allowMetered = true;
                request.allowRoaming = true;
                request.showNotification = true;
                request.directory = Environment.DIRECTORY_DOWNLOADS;
                request.fileName = fileName;
                request.networkTypes = 3;
                request.scanFile = true;
                request.start();
                Context appContext = activity.getApplicationContext();
                Drawable icon = activity.getResources().getDrawable(R.drawable.ic_download);
                int tintColor = appContext.getResources().getColor(android.R.color.holo_blue_dark);
                int textColor = appContext.getResources().getColor(android.R.color.white);
                SnackbarUtils.make(appContext, appContext.getString(R.string.download_started), icon, tintColor, textColor).show();
            }
        }
    }
}
