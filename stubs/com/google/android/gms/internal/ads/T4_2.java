// Stand-in for the ad SDK's signal collector: counts the touches on the ad.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.MotionEvent;

import request.ClientInfo;

public final class T4_2 {
    public final Context context;
    public final ClientInfo clientInfo;
    public int touches;

    private T4_2(Context context, ClientInfo clientInfo) {
        this.context = context;
        this.clientInfo = clientInfo;
    }

    public static T4_2 v(Context context, ClientInfo clientInfo) {
        return new T4_2(context, clientInfo);
    }

    public void a(MotionEvent event) {
        touches++;
    }
}
