// Stand-in for the support library's permission helpers, on the platform API.
package android.support.v4.media.session;

import android.app.Activity;
import android.content.Context;

public final class a_2 {
    public static int i(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static boolean H(Activity activity) {
        return activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static void F(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 0);
    }
}
