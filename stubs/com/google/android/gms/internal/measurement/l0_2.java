// Stand-in for the measurement SDK's event task: kind 0 logs an event, 1 clears a conditional user property.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class l0_2 implements Runnable {
    private final h0_2 a;
    private final String origin;
    private final String name;
    private final Bundle params;
    private final int kind;

    public l0_2(h0_2 a, String origin, String name, Bundle params, int kind) {
        this.a = a;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            a.conditionalProperties.remove(name);
            return;
        }
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", params);
        a.events.add(event);
        if ("screen_view".equals(name) && params != null) {
            a.screenName = params.getString("screen_name");
            a.screenClass = params.getString("screen_class");
        }
        for (Bundle property : a.conditionalProperties.values()) {
            if (name.equals(property.getString("trigger_event_name"))) {
                property.putBoolean("active", true);
            }
        }
    }
}
