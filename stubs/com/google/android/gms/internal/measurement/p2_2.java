// Stand-in for the measurement SDK's config wrapper.
package com.google.android.gms.internal.measurement;

public final class p2_2 {
    public final Object payload;

    public p2_2(Object payload) {
        this.payload = payload;
    }
}
