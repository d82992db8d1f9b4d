/*
 * Implements MeasurementApi by forwarding every call to the h0_2 stored in service. Calls that
 * record or change data wrap their arguments and a small integer in a task object (l0_2, i0_2 or
 * n0_2) and pass it to service.f. Count, event-id and property queries return a direct call on
 * service. The four string getters instead create an S_2 receiver, hand it to service.f inside an
 * o0_2, and read it back as a String.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.o0_2;

import java.util.List;
import java.util.Map;

import measurement.MeasurementApi;

public final class AnalyticsBridge implements MeasurementApi {

    public final h0_2 service;

    public AnalyticsBridge(h0_2 service) {
        this.service = service;
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        h0_2 target = service;
        // clearConditionalUserProperty builds the same l0_2 from the same kind of arguments; only
        // the last argument tells them apart, 0 here and 1 there.
        target.f(new l0_2(target, origin, name, params, 0));
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        return service.d(origin, name);
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        h0_2 target = service;
        target.f(new i0_2(target, bundle, 0));
    }

    @Override
    public final long generateEventId() {
        return service.b();
    }

    @Override
    public final String getCurrentScreenClass() {
        h0_2 target = service;
        // The receiver must exist before the task because the same object goes into the o0_2 and
        // is read after f returns. The four string getters differ only in the o0_2 selector (4, 2,
        // 0, 1) and the number given to V.
        S_2 receiver = new S_2();
        target.f(new o0_2(target, receiver, 4));
        return (String) S_2.i0(receiver.V(500L), String.class);
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        return service.e(origin, name, includeInternal);
    }

    @Override
    public final void clearConditionalUserProperty(String origin, String name, Bundle params) {
        h0_2 target = service;
        target.f(new l0_2(target, origin, name, params, 1));
    }

    @Override
    public final String getCurrentScreenName() {
        h0_2 target = service;
        S_2 receiver = new S_2();
        target.f(new o0_2(target, receiver, 2));
        return (String) S_2.i0(receiver.V(500L), String.class);
    }

    @Override
    public final String getGmpAppId() {
        h0_2 target = service;
        S_2 receiver = new S_2();
        target.f(new o0_2(target, receiver, 0));
        // 50L is passed to V here, while the other three string getters pass 500L.
        return (String) S_2.i0(receiver.V(50L), String.class);
    }

    @Override
    public final String getAppInstanceId() {
        h0_2 target = service;
        S_2 receiver = new S_2();
        target.f(new o0_2(target, receiver, 1));
        return (String) S_2.i0(receiver.V(500L), String.class);
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        return service.a(origin);
    }

    @Override
    public final void beginAdUnitExposure(String adUnitId) {
        h0_2 target = service;
        // n0_2 serves both exposure calls, with 0 here and 1 in endAdUnitExposure.
        target.f(new n0_2(target, adUnitId, 0));
    }

    @Override
    public final void endAdUnitExposure(String adUnitId) {
        h0_2 target = service;
        target.f(new n0_2(target, adUnitId, 1));
    }
}
