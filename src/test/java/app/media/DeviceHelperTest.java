/*
 * Exercises DeviceHelper, whose behavior depends on the kind number passed to its constructor. The
 * tests cover buffer pools, GIF encoding, bitmaps, media data sources, loader and component
 * factories, module selection and platform helpers. They also cover more ResultCallable kinds,
 * including trimming a size-bounded disk cache. Each test builds its own inputs; the shared helper
 * is kind 0, which returns its input unchanged from apply.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;

import app.ads.web.ResultCallable;

import cache.DiskCache;

import com.google.android.gms.internal.measurement.h0_2;

import components.ComponentSource;

import encoding.EncodeOptions;

import gif.GifFrames;
import gif.GifImage;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import loaders.DataLoader;
import loaders.UrlModel;

import measurement.MeasurementApi;

import messaging.NamedEntry;

import modules.VersionSource;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import payloads.Payload;

import resources.ResourceHolder;

import signals.ViewSignalsProvider;

import streams.UrlStreamLoader;

import webkit.JsReplyProxyAdapter;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final DeviceHelper helper = new DeviceHelper(0);
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void bufferPoolSizeIsClampedAndDefaultsLoad() {
        // Requested sizes are clamped: 100 rises to the 4096 floor, and 2,000,000 drops to the
        // 1048576 ceiling.
        assertEquals(4096, DeviceHelper.createBufferPool(100).size);
        assertEquals(1048576, DeviceHelper.createBufferPool(2_000_000).size);
        assertEquals(20, AppDefaults.bufferPool.pool.length);
        assertEquals(0, AppDefaults.defaultHelper.kind);
    }

    @Test
    public void gifEncodeWritesTheDecoderBytesOrReportsFailure() throws Exception {
        byte[] bytes = "GIF89a-frames".getBytes(StandardCharsets.US_ASCII);
        GifFrames frames = new GifFrames();
        frames.decoder.data = ByteBuffer.wrap(bytes);
        GifImage image = new GifImage();
        image.state.frames = frames;
        // The holder hands back the image whose state points to the frames, and the bytes written
        // out come from those frames' decoder data.
        ResourceHolder holder = () -> image;

        File file = folder.newFile("out.gif");
        assertTrue(helper.encode(holder, file, new EncodeOptions()));
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        // Encoding leaves the decoder buffer rewound, so its position is back at 0 afterwards.
        assertEquals(0, frames.decoder.data.position());
        // A parent directory that doesn't exist makes the write fail, and this is reported as
        // false rather than thrown.
        assertFalse(helper.encode(holder, new File(folder.getRoot(), "missing/out.gif"), new EncodeOptions()));
    }

    @Test
    public void bitmapProviderAllocatesAndRecycles() {
        Bitmap bitmap = helper.get(4, 3, Bitmap.Config.ARGB_8888);
        assertEquals(4, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
        Bitmap dirty = helper.getDirty(4, 3, Bitmap.Config.ARGB_8888);
        // The dirty variant is a separate allocation, not the bitmap that get returned.
        assertNotSame(bitmap, dirty);
        helper.put(bitmap);
        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void applyBuildsANamedEntryForKind28() {
        Payload payload = new Payload() { };
        // Kind 28 reads a name and a payload from the argument array. A one-element array is
        // rejected with IllegalArgumentException.
        NamedEntry entry = (NamedEntry) new DeviceHelper(28).apply(new Object[]{"name", payload});
        assertEquals("name", entry.name);
        assertSame(payload, entry.payload);
        assertThrows(IllegalArgumentException.class, () -> new DeviceHelper(28).apply(new Object[]{"name"}));
        Object input = new Object();
        // Kind 0 returns its input itself, and kind 29 names itself IdentityFunction.
        assertSame(input, helper.apply(input));
        assertEquals("IdentityFunction", new DeviceHelper(29).toString());
    }

    @Test
    public void retrieverReadsTheBufferAsItsDataSource() throws Exception {
        MediaDataSource[] handed = new MediaDataSource[1];
        // The subclass records the MediaDataSource that initialize hands over, instead of reading
        // any media.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever() {
            @Override
            public void setDataSource(MediaDataSource source) {
                handed[0] = source;
            }
        };
        helper.initialize(retriever, ByteBuffer.wrap(new byte[]{1, 2, 3, 4}));

        byte[] read = new byte[8];
        assertEquals(4, handed[0].getSize());
        // Asking for 8 bytes from offset 1 of a 4-byte buffer yields only the 3 remaining bytes:
        // 2, 3 and 4.
        assertEquals(3, handed[0].readAt(1, read, 0, 8));
        assertArrayEquals(new byte[]{2, 3, 4}, Arrays.copyOf(read, 3));
        // At offset 4, the end of the buffer, readAt returns -1.
        assertEquals(-1, handed[0].readAt(4, read, 0, 8));
    }

    @Test
    public void urlLoaderFactoryWrapsTheRegistrysUrlLoader() {
        DataLoader urlLoader = new DataLoader() { };
        UrlStreamLoader built = (UrlStreamLoader) helper.build(
                (model, data) -> model == UrlModel.class && data == InputStream.class ? urlLoader : null);
        assertSame(urlLoader, built.urlLoader);
    }

    @Test
    public void componentFactoryBuildsTheAnalyticsConnector() {
        h0_2 core = new h0_2("1:7:android:app");
        ComponentSource container = new ComponentSource() {
            @Override
            public <T> T get(Class<T> type) {
                // Every lookup returns the core, cast to whatever type is asked for.
                return type.cast(core);
            }
        };
        assertEquals("1:7:android:app", ((MeasurementApi) helper.create(container)).getGmpAppId());
    }

    private static VersionSource versions(int remote, int local) {
        return new VersionSource() {
            @Override
            public int getRemoteVersion(Context context, String moduleId, boolean forceStaging) {
                return remote;
            }

            @Override
            public int getLocalVersion(Context context, String moduleId) {
                return local;
            }
        };
    }

    @Test
    public void moduleSelectionPrefersRemoteThenLocal() {
        // With remote 3 and local 2 the remote module wins (1). With no remote version the local
        // one is chosen (-1). With neither, the selection is 0.
        assertEquals(1, helper.selectModule(context, "module", versions(3, 2)).selection);
        assertEquals(-1, helper.selectModule(context, "module", versions(0, 2)).selection);
        assertEquals(0, helper.selectModule(context, "module", versions(0, 0)).selection);
    }

    @Test
    public void cookieManagerSettingsIntentAndNetworkType() {
        assertSame(CookieManager.getInstance(), DeviceHelper.getCookieManager());
        // Uid 1000 is the system uid, and under it getCookieManager returns null instead of the
        // instance.
        ShadowProcess.setUid(1000);
        assertNull(DeviceHelper.getCookieManager());

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The intent opens the app notification settings screen for the activity's own package.
        Intent intent = helper.createNotificationSettingsIntent(activity);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", intent.getAction());
        assertEquals(activity.getPackageName(), intent.getStringExtra("app_package"));

        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        // The shadow reports LTE, and getNetworkType passes that value through unchanged.
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, helper.getNetworkType(context));
    }

    @Test
    public void resultCallableKinds() throws Exception {
        // Kind 1 turns the Uri's query string into a name-to-value map.
        Map<?, ?> query = (Map<?, ?>) new ResultCallable(Uri.parse("https://example.org/a?x=1&y=2"), 1).call();
        assertEquals(Map.of("x", "1", "y", "2"), query);

        ViewSignalsProvider signals = () -> "signals";
        // Kind 3 asks the provider for its signals and returns them.
        assertEquals("signals", new ResultCallable(signals, 3).call());
        Object value = new Object();
        // Kind 4 returns the wrapped object itself, and kind 7 wraps the boundary in an adapter
        // that keeps it.
        assertSame(value, new ResultCallable(value, 4).call());
        JsReplyProxyBoundaryInterface boundary = new JsReplyProxyBoundaryInterface() { };
        assertSame(boundary, ((JsReplyProxyAdapter) new ResultCallable(boundary, 7).call()).boundary);
    }

    @Test
    public void diskCacheTrimsTheEldestAndRebuildsItsJournal() throws Exception {
        File directory = folder.newFolder("cache");
        String[] names = {"a", "b", "c"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(directory, names[i]);
            Files.write(file.toPath(), new byte[3]);
            // Modification times of 1e6, 2e6 and 3e6 ms make a the eldest entry and c the newest.
            assertTrue(file.setLastModified(1_000_000L * (i + 1)));
        }
        File journal = new File(directory, DiskCache.JOURNAL_FILE);

        // Kind 2 trims the cache. Three 3-byte files total 9 bytes against a limit of 6, so only
        // the eldest, a, is removed, and the removal is logged as a single REMOVE line.
        new ResultCallable(new DiskCache(directory, 6), 2).call();
        assertFalse(new File(directory, "a").exists());
        assertTrue(new File(directory, "b").exists());
        assertEquals("REMOVE a\n", Files.readString(journal.toPath()));

        DiskCache cache = new DiskCache(directory, 3);
        // Starting the count at 1999 means the one removal of b in this trim makes the cache
        // rebuild its journal. Only the surviving c is then listed, with its size 3, and the count
        // goes back to 0.
        cache.redundantOpCount = 1999;
        new ResultCallable(cache, 2).call();
        assertFalse(new File(directory, "b").exists());
        assertEquals("CLEAN c 3\n", Files.readString(journal.toPath()));
        assertEquals(0, cache.redundantOpCount);
    }
}
