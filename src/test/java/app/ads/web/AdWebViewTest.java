/*
 * Robolectric tests of the ad WebView wiring. Each test gets a fresh activity, WebView and
 * controller, then drives the installed WebViewClient directly, sends touches, and checks the
 * listener calls, layout height and launched intents. The gmsg scheme carries messages from the ad
 * page, and other URLs either stay in the view or open externally. One test checks
 * render-process-gone handling on a separate view.
 */
package app.ads.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import client.AdEventListener;

import com.google.android.gms.internal.ads.Rs;
import com.google.android.gms.internal.ads.ex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import request.ClientInfo;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {
    private static final String AD_BASE_URL = "https://ads.example.org/ad/";
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
    private final WebView adView = new WebView(context);
    /**
     * Building the controller sets the client and touch listener and loads the base URL, so every
     * test starts from a loaded ad view.
     */
    private final AdWebViewController controller = new AdWebViewController(context, adView, AD_BASE_URL, new ClientInfo("7.1"));
    private final RecordingListener listener = new RecordingListener();

    /**
     * Calls shouldOverrideUrlLoading directly; true means the client handled the URL, and false
     * means the WebView should load it.
     */
    private boolean open(String url) {
        return shadowOf(adView).getWebViewClient().shouldOverrideUrlLoading(adView, url);
    }

    private int adHeight() {
        return adView.getLayoutParams().height;
    }

    @Test
    public void adPageMessagesReportFailuresResizeAndStayInTheWebView() {
        controller.adListener = listener;
        assertEquals(AD_BASE_URL, shadowOf(adView).getLastLoadedUrl());

        assertTrue(open("gmsg://noAdLoaded"));
        assertTrue(open("gmsg://scriptLoadFailed"));
        // noAdLoaded reports 3 through both failure callbacks, while scriptLoadFailed reports an
        // error of 1 and then code 0.
        assertEquals(Arrays.asList("failed 3", "failed code 3", "failed 1", "failed code 0"), listener.calls);
        // A failed load collapses the ad to zero height.
        assertEquals(0, adHeight());

        listener.calls.clear();
        assertTrue(open("gmsg://adResized?height=50"));
        // The height parameter is in dp and becomes pixels through the density, truncated to an
        // int.
        assertEquals((int) (50 * context.getResources().getDisplayMetrics().density), adHeight());
        assertTrue(open("gmsg://adResized?height=tall"));
        // A height that cannot be parsed collapses the ad, but onAdResized is still called.
        assertEquals(0, adHeight());
        assertEquals(Arrays.asList("resized", "resized"), listener.calls);

        listener.calls.clear();
        // An unknown gmsg command is consumed and triggers no callback.
        assertTrue(open("gmsg://somethingElse"));
        // A URL under the ad base URL is not overridden, so it loads inside the ad view.
        assertFalse(open(AD_BASE_URL + "next"));
        assertTrue(listener.calls.isEmpty());

        // A load error with null request and error still reports the same failure pair as
        // scriptLoadFailed.
        shadowOf(adView).getWebViewClient().onReceivedError(adView, null, null);
        assertEquals(Arrays.asList("failed 1", "failed code 0"), listener.calls);

        listener.failing = true;
        // With the listener throwing RemoteException, open still returns true, so the client must
        // absorb the exception.
        assertTrue(open("gmsg://noAdLoaded"));
    }

    @Test
    public void adClickReportsAndOpensTheProcessedLink() {
        controller.adListener = listener;
        // An outside link counts as a click: the client reports a click and an open, then hands
        // the link to another activity.
        assertTrue(open("https://example.org/landing"));
        assertEquals(Arrays.asList("clicked", "opened"), listener.calls);
        Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The client appends ms=version:touches with the colon URL-encoded; no touches were sent
        // here, so the count is 0.
        assertEquals("https://example.org/landing?ms=7.1%3A0", intent.getDataString());
    }

    @Test
    public void touchesOnTheAdReachTheSignalsOfTheClick() {
        for (int i = 0; i < 2; i++) {
            // Two ACTION_DOWN events through the view's touch listener.
            adView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        }
        // The test reads the touch count as controller.dataProcessor.b.touches, so the constructor
        // must have set dataProcessor.
        assertEquals(2, controller.dataProcessor.b.touches);
        open("https://example.org/landing");
        Uri opened = shadowOf(context).getNextStartedActivity().getData();
        // The touch count appears in the opened link, after the version.
        assertEquals("7.1:2", opened.getQueryParameter("ms"));
    }

    @Test
    public void rendererGoneDropsOnlyTheBridgesOwnWebView() {
        WebView bridgeView = new WebView(context);
        Rs bridge = new Rs(bridgeView);
        WebViewClient client = shadowOf(bridgeView).getWebViewClient();
        // Stub detail reporting a crash, so the client's render-process-gone path runs.
        RenderProcessGoneDetail detail = new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return true;
            }

            @Override
            public int rendererPriorityAtExit() {
                return 0;
            }
        };

        // Both calls return true. The assertions then require bridge.a() to stay bridgeView when
        // another view's renderer dies, and to return null after bridgeView's own renderer dies.
        assertTrue(client.onRenderProcessGone(new WebView(context), detail));
        assertSame(bridgeView, bridge.a());
        assertTrue(client.onRenderProcessGone(bridgeView, detail));
        assertNull(bridge.a());
    }

    /**
     * Records each callback as a string in call order; setting failing makes every callback throw
     * RemoteException instead.
     */
    private static final class RecordingListener implements AdEventListener {
        final List<String> calls = new ArrayList<>();
        boolean failing;

        private void record(String call) throws RemoteException {
            if (failing) {
                throw new RemoteException("listener gone");
            }
            calls.add(call);
        }

        @Override
        public void onAdFailedToLoadWithError(ex error) throws RemoteException {
            // Records the code field of the error object passed in.
            record("failed " + error.code);
        }

        @Override
        public void onAdFailedToLoad(int code) throws RemoteException {
            record("failed code " + code);
        }

        @Override
        public void onAdResized() throws RemoteException {
            record("resized");
        }

        @Override
        public void onAdClicked() throws RemoteException {
            record("clicked");
        }

        @Override
        public void onAdOpened() throws RemoteException {
            record("opened");
        }
    }
}
