/*
 * Wraps one value and a kind code so that one class can act both as a Callable that produces a
 * kind-specific result and as a ValueFunction that returns the held value. call() casts value to
 * the type its kind expects, so constructor arguments must match the kind.
 */
package app.ads.web;

import android.net.Uri;

import cache.DiskCache;

import com.google.android.gms.internal.ads.T4_2;
import com.google.android.gms.internal.ads.U4_2;
import com.google.android.gms.internal.measurement.p2_2;

import common.UriUtils;

import function.ValueFunction;

import java.io.IOException;
import java.util.concurrent.Callable;

import measurement.AnalyticsConfig;
import measurement.ComponentChecks;
import measurement.EventRecord;
import measurement.MeasurementBinder;
import measurement.ServiceStore;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import request.ClientInfo;

import signals.ViewSignalsProvider;

import webkit.JsReplyProxyAdapter;

public final class ResultCallable implements Callable, ValueFunction {
    public Object value;
    public final int kind;

    /**
     * The no-argument form selects kind 5 with value null, so value must be set before call()
     * runs.
     */
    public ResultCallable() {
        this.kind = 5;
    }

    /**
     * The argument is ignored, and value is returned as is.
     */
    @Override
    public Object apply(Object obj) {
        return this.value;
    }

    @Override
    public final Object call() throws IOException {
        switch (kind) {
            case 0: {
                // Kind 0 builds ad signals from the controller's context and version string and
                // wraps them in a U4_2.
                AdWebViewController controller = (AdWebViewController) value;
                String version = controller.versionInfo.version;
                ClientInfo clientInfo = new ClientInfo(version);
                T4_2 adSignals = T4_2.v(controller.context, clientInfo);
                return new U4_2(adSignals);
            }
            case 1: {
                return UriUtils.parseUri((Uri) this.value);
            }
            case 2: {
                DiskCache diskCache = (DiskCache) value;
                // Holding the cache's lock, kind 2 trims only while journalWriter is non-null.
                // After a journal rebuild it resets redundantOpCount, so counting of redundant
                // operations starts again from zero.
                synchronized (diskCache) {
                    if (diskCache.journalWriter != null) {
                        diskCache.trimToSize();
                        if (diskCache.journalRebuildRequired()) {
                            diskCache.rebuildJournal();
                            diskCache.redundantOpCount = 0;
                        }
                    }
                    return null;
                }
            }
            case 3:
                return ((ViewSignalsProvider) this.value).getViewSignals();
            case 4:
                return this.value;
            case 5: {
                return new p2_2(((AnalyticsConfig) value).payload);
            }
            case 6: {
                MeasurementBinder binder = (MeasurementBinder) this.value;
                // Kind 6 runs its initialisation and worker-thread checks, then always throws, so
                // it never returns a value.
                binder.service.ensureInitialized();
                ServiceStore store = binder.service.store;
                ComponentChecks.checkRegistered(store);
                store.checkOnWorkerThread();
                store.context.getClass();
                throw new IllegalStateException("Unexpected call on client side");
            }
            default:
                // Any kind not listed wraps value, which must be a JsReplyProxyBoundaryInterface,
                // in a new adapter.
                JsReplyProxyAdapter replyProxy = new JsReplyProxyAdapter();
                replyProxy.boundary = (JsReplyProxyBoundaryInterface) this.value;

                return replyProxy;
        }
    }

    public ResultCallable(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * options and filename are not stored. Only binder is kept, as the value for kind 6.
     */
    public ResultCallable(MeasurementBinder binder, EventRecord options, String filename) {
        this.kind = 6;
        this.value = binder;
    }
}
