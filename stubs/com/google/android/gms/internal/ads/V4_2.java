// Stand-in for the ad SDK's click-processing failure.
package com.google.android.gms.internal.ads;

public final class V4_2 extends Exception {
    public V4_2(String message) {
        super(message);
    }
}
