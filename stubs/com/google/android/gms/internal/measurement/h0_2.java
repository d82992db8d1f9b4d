// Stand-in for the measurement SDK's core: keeps events, user properties, screen and ids in memory, worked on one thread.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class h0_2 {
    public final String gmpAppId;
    public final String appInstanceId = UUID.randomUUID().toString();
    /** Logged events: origin, name and params each. */
    public final List<Bundle> events = new ArrayList<>();
    /** Conditional user properties by name; an active one is a user property. */
    public final Map<String, Bundle> conditionalProperties = new LinkedHashMap<>();
    /** Ad unit id to the time its exposure began. */
    public final Map<String, Long> exposureStarts = new HashMap<>();
    public String screenName;
    public String screenClass;
    private final AtomicLong lastId = new AtomicLong();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "measurement-worker");
        thread.setDaemon(true);
        return thread;
    });

    public h0_2(String gmpAppId) {
        this.gmpAppId = gmpAppId;
    }

    public void f(Runnable task) {
        worker.execute(task);
    }

    public int a(String origin) {
        return 25;
    }

    public long b() {
        return lastId.incrementAndGet();
    }

    public List<Bundle> d(String origin, String namePrefix) {
        return onWorker(() -> {
            List<Bundle> result = new ArrayList<>();
            for (Bundle property : conditionalProperties.values()) {
                if (matches(property, origin, namePrefix)) {
                    result.add(new Bundle(property));
                }
            }
            return result;
        });
    }

    public Map<String, Object> e(String origin, String namePrefix, boolean includeInternal) {
        return onWorker(() -> {
            Map<String, Object> result = new HashMap<>();
            for (Bundle property : conditionalProperties.values()) {
                String name = property.getString("name");
                if (property.getBoolean("active") && matches(property, origin, namePrefix)
                        && (includeInternal || !name.startsWith("_"))) {
                    result.put(name, property.get("value"));
                }
            }
            return result;
        });
    }

    private static boolean matches(Bundle property, String origin, String namePrefix) {
        return (TextUtils.isEmpty(origin) || origin.equals(property.getString("origin")))
                && (TextUtils.isEmpty(namePrefix) || property.getString("name").startsWith(namePrefix));
    }

    private <T> T onWorker(Callable<T> task) {
        try {
            return worker.submit(task).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }
}
