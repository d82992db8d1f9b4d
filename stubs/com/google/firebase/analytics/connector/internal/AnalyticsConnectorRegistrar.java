// Stand-in for the analytics connector's registrar: builds the connector over the container's measurement core.
package com.google.firebase.analytics.connector.internal;

import app.analytics.AnalyticsBridge;

import com.google.android.gms.internal.measurement.h0_2;

import components.ComponentSource;

public final class AnalyticsConnectorRegistrar {
    public static Object _lambda$getComponents$0(ComponentSource container) {
        return new AnalyticsBridge(container.get(h0_2.class));
    }
}
