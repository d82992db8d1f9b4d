/*
 * Drives MainActivity under Robolectric by calling its WebView client directly and pressing the
 * buttons of the latest alert dialog. It then checks page loads, intents, downloads, dialogs and
 * timings. The main looper is advanced by hand, so each idleFor moves delayed progress-bar and
 * viewer steps forward by an exact number of milliseconds, and the asserts between steps pin down
 * when each one runs. The PdfViewerDialog tests drive the document viewer on its own. Most tests
 * start with storage already granted, so the permission prompt stays out of the way.
 */
package com.la2etak.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.viewer.InvalidUrlException;
import app.viewer.PdfViewerDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * This is the search result redirect prefix: the document URL follows q= and runs up to the
     * next & parameter.
     */
    private static final String SEARCH_REDIRECT =
            "https://www.google.com/url?client=internal-element-cse&cx=partner-pub-PUBLISHER_ID:SEARCH_ENGINE_ID_1&q=";
    private static final String PDF_LINK = SEARCH_REDIRECT + "https://example.org/files/report.pdf&sa=U&ved=x";
    /**
     * An embedded viewer address whose url parameter holds the percent-encoded document address.
     */
    private static final String VIEWER_URL =
            "https://docs.google.com/viewer?embedded=true&url=https%3A%2F%2Fexample.org%2Fpdf%2Freport.pdf";

    /**
     * Granting the permission before setup keeps the storage prompt from opening at start. Setup
     * takes the activity through create and resume, so the first load has already been issued.
     */
    private MainActivity start(boolean storageGranted) {
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static WebViewClient client(MainActivity activity) {
        // The tests call the client's callbacks themselves, so no real page load or network access
        // happens.
        return shadowOf(activity.webView).getWebViewClient();
    }

    private static boolean click(MainActivity activity, String url) {
        return client(activity).shouldOverrideUrlLoading(activity.webView, url);
    }

    private static void press(int button) {
        // Clicks a button of the newest alert dialog, then runs the queued main-looper work so the
        // click's effects are visible to the asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        // Advances the paused main looper's clock, running every task that falls due within the
        // given time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void startLoadsTheSearchPageAndAFinishedPageHidesTheProgressBar() {
        MainActivity activity = start(true);
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertEquals(MainActivity.START_URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        // Finishing the start page is what hides the progress bar.
        client(activity).onPageFinished(activity.webView, MainActivity.START_URL);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void ordinaryLinkLoadsOnlineAndShowsTheErrorPageOffline() {
        MainActivity activity = start(true);
        // A true result means the activity handles the URL itself. The load is posted, so it shows
        // up only after the looper runs.
        assertTrue(click(activity, "https://example.org/page"));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        shadowOf(getMainLooper()).idle();
        assertEquals("https://example.org/page", shadowOf(activity.webView).getLastLoadedUrl());
        // After 1500 ms the progress bar is hidden, even though onPageFinished was never called.
        idleFor(1500);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // With no active network the activity counts as offline, and it loads the error_connection
        // string into the WebView instead of the link.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(activity, "https://example.org/other");
        assertEquals(activity.getString(R.string.error_connection), shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void mailtoLinkStartsSendTo() {
        MainActivity activity = start(true);
        // Mailto links go to an ACTION_SENDTO intent with the same URI.
        click(activity, "mailto:someone@example.org");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals(Uri.parse("mailto:someone@example.org"), intent.getData());
    }

    @Test
    public void storeLinkStartsViewAndHidesTheProgressBarASecondLater() {
        MainActivity activity = start(true);
        click(activity, "https://play.google.com/store/apps/details?id=com.example.app");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The https store details link is rewritten to the market scheme, keeping the details?id
        // query.
        assertEquals(Uri.parse("market://details?id=com.example.app"), intent.getData());

        activity.progressBar.setVisibility(View.VISIBLE);
        // The bar is set visible just above to time the hide: it is still visible at 999 ms and
        // gone at 1000 ms.
        idleFor(999);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        idleFor(1);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void documentLinksOfferDownloadAndViewer() {
        MainActivity activity = start(true);
        // Covers pdf and pptx inside the search redirect, and ppt and pdf as plain links. Each one
        // opens the same Download or Viewer choice and returns true.
        String[] links = {PDF_LINK, SEARCH_REDIRECT + "https://example.org/files/slides.pptx&sa=U&ved=x",
                "https://example.org/files/deck.ppt", "https://example.org/files/notes.pdf"};
        for (String link : links) {
            assertTrue(click(activity, link));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.notification_title), shadowOf(dialog).getTitle());
            assertEquals("Download", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            assertEquals("Viewer", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            dialog.dismiss();
        }
    }

    @Test
    public void downloadEnqueuesTheDocumentAndToastsWithTheIcon() {
        MainActivity activity = start(true);
        click(activity, PDF_LINK);
        // The positive button is Download.
        press(DialogInterface.BUTTON_POSITIVE);

        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(manager).getRequestCount());
        Cursor enqueued = manager.query(new DownloadManager.Query());
        enqueued.moveToFirst();
        DownloadManager.Request request = shadowOf(manager).getRequest(enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID)));
        // The request keeps the full redirect link as its URI and title. The saved file name,
        // report.pdf, is taken from the document path inside that link.
        assertEquals(Uri.parse(PDF_LINK), shadowOf(request).getUri());
        assertEquals(PDF_LINK, shadowOf(request).getTitle().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/report.pdf"));
        // 3 is NETWORK_MOBILE (1) plus NETWORK_WIFI (2), so the download may use either network.
        assertEquals(3, shadowOf(request).getAllowedNetworkTypes());

        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("Download started", toast.getText().toString());
        // The toast's view is a TextView showing an icon as its left compound drawable.
        assertTrue(toast.getCompoundDrawables()[0] != null);
    }

    @Test
    public void viewerOpensTheDocumentInTheViewerDialog() {
        MainActivity activity = start(true);
        // The document URL inside the redirect is percent-encoded and carries its own query,
        // id=5&part=2.
        click(activity, SEARCH_REDIRECT + "https://example.org/get.pdf%3Fid%3D5%26part%3D2&sa=U&ved=x");
        // The negative button is Viewer, and pressing it first shows the progress bar.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        // The viewer dialog is showing by 1050 ms and the bar is hidden by 2000 ms. By 3500 ms in
        // all, the dialog's WebView has loaded the viewer address, with the document URL decoded
        // into its url parameter.
        idleFor(1050);
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        idleFor(950);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        idleFor(1500);
        WebView page = viewer.findViewById(R.id.webView);
        Uri loaded = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("docs.google.com", loaded.getHost());
        assertEquals("https://example.org/get.pdf?id=5&part=2", loaded.getQueryParameter("url"));
    }

    @Test
    public void viewerDialogShowsProgressReloadsAnEmptyTitleClosesAndRejectsABadUrl() throws Exception {
        MainActivity activity = start(true);
        // The dialog is built directly so its own fields can be inspected without going through a
        // link.
        PdfViewerDialog viewer = new PdfViewerDialog(activity);
        viewer.showUrlDialog(VIEWER_URL);
        assertEquals(View.VISIBLE, viewer.progressBar.getVisibility());
        WebView page = viewer.dialog.findViewById(R.id.webView);
        WebViewClient pageClient = shadowOf(page).getWebViewClient();

        // Lets the dialog's delayed load run before the finished callback is sent.
        idleFor(1500);
        pageClient.onPageFinished(page, VIEWER_URL);
        assertEquals(View.GONE, viewer.progressBar.getVisibility());

        // A page reporting an empty title is treated as a failed load.
        WebView untitled = new WebView(activity) {
            @Override
            public String getTitle() {
                return "";
            }
        };
        pageClient.onPageFinished(untitled, "https://example.org/retry.pdf");
        // The dialog reloads the URL that finished into its own WebView and shows the bar again.
        assertEquals("https://example.org/retry.pdf", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, viewer.progressBar.getVisibility());

        viewer.dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(viewer.dialog.isShowing());
        // A string that isn't shaped like a URL is rejected with InvalidUrlException.
        assertThrows(InvalidUrlException.class, () -> viewer.showUrlDialog("not a url"));
    }

    @Test
    public void shareSendsTheDocumentLinkInTheLocaleLanguage() throws Exception {
        MainActivity activity = start(true);
        // The default locale changes with each case, so the original is restored in finally to
        // keep later tests unaffected.
        Locale saved = Locale.getDefault();
        String slides = "https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Fexample.org%2Fslides.pptx";
        // Each case gives a language, the phrase expected in that language, a viewer address and
        // the document URL the shared text must start with. Both the viewer and gview address
        // forms are included.
        String[][] cases = {{"ar", "هذا الرابط", VIEWER_URL, "https://example.org/pdf/report.pdf"},
                {"fr", "Ce fichier", slides, "https://example.org/slides.pptx"},
                {"en", "This file", VIEWER_URL, "https://example.org/pdf/report.pdf"}};
        try {
            for (String[] languageAndText : cases) {
                Locale.setDefault(new Locale(languageAndText[0]));
                PdfViewerDialog viewer = new PdfViewerDialog(activity);
                viewer.showUrlDialog(languageAndText[2]);
                // Share starts a chooser that wraps an ACTION_SEND. Its text is the document URL,
                // a newline and a phrase in the locale's language.
                viewer.dialog.findViewById(R.id.btn_share).performClick();

                Intent chooser = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, send.getAction());
                String text = send.getStringExtra(Intent.EXTRA_TEXT);
                assertTrue(text, text.startsWith(languageAndText[3] + "\n"));
                assertTrue(text, text.contains(languageAndText[1]));
            }
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void sslErrorDialogCancelsTheLoadOnEitherButton() {
        MainActivity activity = start(true);
        RecordingSslHandler okHandler = new RecordingSslHandler();
        // The SSL error itself is passed as null; only the handler is used.
        client(activity).onReceivedSslError(activity.webView, okHandler, null);
        assertEquals(activity.getString(R.string.notification_error_ssl_cert_invalid),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Both buttons end in cancel, and proceed is never recorded in either case.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("cancel", okHandler.choice);

        RecordingSslHandler cancelHandler = new RecordingSslHandler();
        client(activity).onReceivedSslError(activity.webView, cancelHandler, null);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("cancel", cancelHandler.choice);
    }

    @Test
    public void storagePermissionIsAskedAtStartAndOnALinkClick() {
        // Without the permission, setup opens the permission dialog, and its positive button
        // requests storage access.
        MainActivity activity = start(false);
        assertEquals(activity.getString(R.string.permission_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest atStart = shadowOf(activity).getLastRequestedPermission();
        assertEquals(STORAGE, atStart.requestedPermissions[0]);

        click(activity, "https://example.org/page");
        // The request held before the dialog is answered is still the one from start, so pressing
        // OK must add a new one.
        ShadowActivity.PermissionsRequest beforeOk = shadowOf(activity).getLastRequestedPermission();
        assertEquals(activity.getString(R.string.permission_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest afterOk = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(beforeOk, afterOk);
        assertEquals(STORAGE, afterOk.requestedPermissions[0]);
    }

    @Test
    public void backOnTheFirstPageAsksToExit() {
        MainActivity activity = start(true);
        // On the first page, back does not navigate; it asks whether to exit.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Declining closes the dialog and leaves the activity running.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        SecurityManager saved = System.getSecurityManager();
        // This manager turns System.exit into a SecurityException carrying the status, so the test
        // survives and can check that 0 was passed. The empty checkPermission allows everything
        // else, including restoring the saved manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            SecurityException exit = assertThrows(SecurityException.class, () -> press(DialogInterface.BUTTON_POSITIVE));
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(saved);
        }
        // The exit call threw, yet the activity is finishing, so finish ran before exit was
        // reached.
        assertTrue(activity.isFinishing());
    }

    /**
     * Records the last call made on the handler, so the test can tell proceed from cancel.
     */
    private static final class RecordingSslHandler extends SslErrorHandler {
        String choice;

        @Override
        public void proceed() {
            choice = "proceed";
        }

        @Override
        public void cancel() {
            choice = "cancel";
        }
    }
}
