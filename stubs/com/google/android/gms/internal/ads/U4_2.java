// Stand-in for the ad SDK's click data processor: adds the collected signals to a click URI.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

public final class U4_2 {
    public final T4_2 b;

    public U4_2(T4_2 signals) {
        this.b = signals;
    }

    public Uri a(Uri uri, Context context, View view, Activity activity) throws V4_2 {
        if (!uri.isHierarchical()) {
            throw new V4_2("Not a hierarchical URI: " + uri);
        }
        return uri.buildUpon().appendQueryParameter("ms", b.clientInfo.version + ":" + b.touches).build();
    }
}
