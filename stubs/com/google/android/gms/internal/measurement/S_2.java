// Stand-in for the measurement SDK's result receiver: waits a bounded time for one Bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class S_2 {
    public static final String KEY = "r";
    private final CountDownLatch received = new CountDownLatch(1);
    private volatile Bundle result;

    public void a(Bundle bundle) {
        result = bundle;
        received.countDown();
    }

    /** The Bundle, or null when none came within ms. */
    public Bundle V(long ms) {
        try {
            return received.await(ms, TimeUnit.MILLISECONDS) ? result : null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public static Object i0(Bundle bundle, Class type) {
        return bundle == null ? null : type.cast(bundle.get(KEY));
    }
}
