/*
 * Implements many unrelated media and loading interfaces in one class, and most of its methods are
 * fixed adapters. They allocate and recycle bitmaps, write GIF data to a file, feed a ByteBuffer
 * to a MediaMetadataRetriever, build URL stream loaders and choose between remote and local module
 * versions. The kind field is set by each constructor and is read only in apply, where 28 packs a
 * pair into a NamedEntry, and in toString, where 29 names the object IdentityFunction. Static
 * helpers build a size-clamped buffer pool and look up the WebView cookie manager for ordinary app
 * processes.
 */
package app.media;

import adservices.AdServices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.CookieManager;

import bitmaps.BitmapProvider;

import buffers.ByteBufferFiles;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import components.ComponentSource;

import encoding.EncodeOptions;
import encoding.ResultEncoder;

import factories.InstanceFactory;

import functions.Transform;

import gif.GifFrames;
import gif.GifImage;

import loaders.DataLoader;
import loaders.DataLoaderFactory;
import loaders.LoaderRegistry;
import loaders.UrlModel;

import mapping.ValueMapper;

import memory.MemoryTrimmable;

import messaging.NamedEntry;

import modules.VersionPolicy;
import modules.VersionSource;

import payloads.Payload;

import pooling.BufferPool;

import resources.ResourceHolder;

import selection.SelectionResult;

import sources.BufferSource;

import streams.UrlStreamLoader;

import util.AdLog;

import video.ByteBufferDataSource;
import video.RetrieverInitializer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class DeviceHelper implements ValueMapper, BitmapProvider, DataLoaderFactory, RetrieverInitializer, ResultEncoder, MemoryTrimmable, InstanceFactory, VersionPolicy, Transform {
    public static DeviceHelper instance;
    public int kind;

    public DeviceHelper(int kind) {
        this.kind = kind;
    }

    public static BufferPool createBufferPool(int size) {
        // The requested size is clamped to 4096..1048576 before the pool is built: 100 becomes
        // 4096, 65536 stays as it is, and 2000000 becomes 1048576.
        BufferPool bufferPool = new BufferPool(new BufferSource(), Math.min(1048576, Math.max(4096, size)));
        return bufferPool;
    }

    public static CookieManager getCookieManager() {
        int myUid = android.os.Process.myUid();
        // Root and system processes get no cookie manager
        if (myUid == 0 || myUid == android.os.Process.SYSTEM_UID) {
            return null;
        }
        try {
            return CookieManager.getInstance();
        } catch (Throwable e) {
            AdLog.logError("Failed to obtain CookieManager.", e);
            AdServices.instance.errorReporter.report("ApiLevelUtil.getCookieManager", e);
            return null;
        }
    }

    /**
     * Builds the app notification settings intent with this activity's package name and uid as
     * extras. The caller must start it.
     */
    public Intent createNotificationSettingsIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        return intent;
    }

    public int getDefaultNetworkType(Context context, TelephonyManager telephonyManager) {
        return 3;
    }

    @Override
    public boolean encode(Object data, File file, EncodeOptions options) {
        // data must be a ResourceHolder holding a GifImage whose state frames are GifFrames, or
        // the casts throw ClassCastException. The decoder's data buffer is written to the file
        // unchanged.
        GifImage gifImage = (GifImage) ((ResourceHolder) data).get();
        GifFrames frames = (GifFrames) gifImage.state.frames;
        boolean written;
        try {
            // asReadOnlyBuffer gives a separate view with its own position, so the write neither
            // moves the decoder buffer's position nor can change its bytes.
            ByteBufferFiles.write(frames.decoder.data.asReadOnlyBuffer(), file);
            written = true;
        } catch (IOException e) {
            // An IOException becomes a false return and is never rethrown. The warning is logged
            // only when the GifEncoder tag allows WARN.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            written = false;
        }

        return written;
    }

    @Override
    public int getEncodeStrategy(EncodeOptions options) {
        return 1;
    }

    public boolean canHandleContext(Context context) {
        return false;
    }

    public int getAudioMode(AudioManager audioManager) {
        return 0;
    }

    /**
     * get and getDirty both allocate a fresh bitmap, and put recycles whatever it receives.
     * Nothing is kept for reuse, and a bitmap must not be touched after put.
     */
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Object apply(Object input) {
        Object result;
        // Only kind 28 transforms its input, which must be an Object[] of exactly two: a String,
        // then a Payload. So {"id", p} gives NamedEntry("id", p), a three-element array throws
        // IllegalArgumentException, and every other kind returns input unchanged.
        switch(kind) {
            case 28:
                Object[] objs = (Object[]) input;
                if (objs.length != 2) throw new IllegalArgumentException("Array of size 2 expected but got " + objs.length);

                String name = (String) objs[0];
                Payload payload = (Payload) objs[1];
                result = new NamedEntry(name, payload);
                break;
            default:
                result = input;
        }

        return result;
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void initialize(MediaMetadataRetriever mediaMetadataRetriever, Object data) {
        // data must be a ByteBuffer; it is wrapped in a ByteBufferDataSource so the retriever
        // reads from that buffer.
        mediaMetadataRetriever.setDataSource(new ByteBufferDataSource((ByteBuffer) data));
    }

    @Override
    public DataLoader build(LoaderRegistry registry) {
        // The returned loader wraps whatever loader the registry builds for UrlModel to
        // InputStream.
        return new UrlStreamLoader(registry.build(UrlModel.class, InputStream.class));
    }

    @Override
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public void trimMemory(int level) {

    }

    @Override
    public Object create(ComponentSource container) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }

    @Override
    public SelectionResult selectModule(Context context, String moduleId, VersionSource versions) {
        SelectionResult result = new SelectionResult();
        result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
        if (result.remoteVersion != 0) {
            result.selection = 1;
        } else {
            result.localVersion = versions.getLocalVersion(context, moduleId);
            if (result.localVersion != 0) {
                result.selection = -1;
            }
        }
        return result;
    }

    @Override
    public void clearMemory() {

    }

    public void onActivityReady(Activity activity) {

    }

    public boolean shouldHandleConfigChange(Activity activity, Configuration configuration) {
        return false;
    }

    public void onContextReady(Context context) {

    }

    public int getNetworkType(Context context) {
        // Casts the telephony system service directly and returns its current network type code.
        int networkType = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
        return networkType;
    }

    @Override
    public String toString() {
        String text;
        // Only kind 29 has a fixed name, which matches apply returning its input unchanged for
        // every kind but 28.
        switch(kind) {
            case 29:
                text = "IdentityFunction";
                break;
            default:
                text = super.toString();
        }

        return text;
    }

    /**
     * owner is not kept; only kind is stored.
     */
    public DeviceHelper(Object owner, int kind) {
        this.kind = kind;
    }

    /**
     * The activity is not kept; this constructor always sets kind 18.
     */
    public DeviceHelper(androidx.fragment.app.h_2 activity) {
        this.kind = 18;
    }
}
