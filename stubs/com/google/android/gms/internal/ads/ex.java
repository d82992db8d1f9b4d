// Stand-in for the ad SDK's error value: keeps the code, message and domain.
package com.google.android.gms.internal.ads;

public final class ex {
    public final int code;
    public final String message;
    public final String domain;

    private ex(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public static ex F(int code, String message, String domain) {
        return new ex(code, message, domain);
    }
}
