// Stand-in for the measurement SDK's task that stores a conditional user property.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.text.TextUtils;

public final class i0_2 implements Runnable {
    private final h0_2 a;
    private final Bundle bundle;
    private final int kind;

    public i0_2(h0_2 a, Bundle bundle, int kind) {
        this.a = a;
        this.bundle = bundle;
        this.kind = kind;
    }

    @Override
    public void run() {
        Bundle property = new Bundle(bundle);
        // Without a trigger event the property is a user property at once.
        property.putBoolean("active", TextUtils.isEmpty(property.getString("trigger_event_name")));
        a.conditionalProperties.put(property.getString("name"), property);
    }
}
