// Stand-in for the measurement SDK's read task: hands the receiver 0 the gmp app id, 1 the app instance id, 2 the screen name, 4 the screen class.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class o0_2 implements Runnable {
    private final h0_2 a;
    private final S_2 receiver;
    private final int kind;

    public o0_2(h0_2 a, S_2 receiver, int kind) {
        this.a = a;
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
        String value;
        switch (kind) {
            case 0:
                value = a.gmpAppId;
                break;
            case 1:
                value = a.appInstanceId;
                break;
            case 2:
                value = a.screenName;
                break;
            default:
                value = a.screenClass;
        }
        Bundle result = new Bundle();
        result.putString(S_2.KEY, value);
        receiver.a(result);
    }
}
