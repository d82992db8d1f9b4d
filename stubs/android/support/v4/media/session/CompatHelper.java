// Stand-in for the support library's compat helpers: permission requests and colours on the platform API.
package android.support.v4.media.session;

import android.app.Activity;
import android.content.Context;

public final class CompatHelper {
    public static void requestPermissions(Activity activity, String[] permissions) {
        a_2.F(activity, permissions);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
