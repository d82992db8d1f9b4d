/*
 * Supplies a module's remote version, optionally forced from staging, and its local version.
 */
package modules;

import android.content.Context;

public interface VersionSource {
    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);

    int getLocalVersion(Context context, String moduleId);
}
