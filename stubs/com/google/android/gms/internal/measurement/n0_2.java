// Stand-in for the measurement SDK's ad exposure task: kind 0 begins, 1 ends and logs an ad unit's exposure.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.SystemClock;

public final class n0_2 implements Runnable {
    private final h0_2 a;
    private final String adUnitId;
    private final int kind;

    public n0_2(h0_2 a, String adUnitId, int kind) {
        this.a = a;
        this.adUnitId = adUnitId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            a.exposureStarts.put(adUnitId, SystemClock.elapsedRealtime());
            return;
        }
        Long start = a.exposureStarts.remove(adUnitId);
        if (start != null) {
            Bundle params = new Bundle();
            params.putString("ad_unit_id", adUnitId);
            params.putLong("exposure_time", SystemClock.elapsedRealtime() - start);
            new l0_2(a, "auto", "ad_exposure", params, 0).run();
        }
    }
}
