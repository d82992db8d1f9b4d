// Stand-in for the ad SDK's string helper: joins two strings.
package com.google.android.gms.internal.ads;

public final class uA {
    public static String s(String first, String second) {
        return first + second;
    }
}
