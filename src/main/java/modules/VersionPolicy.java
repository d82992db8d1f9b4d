/*
 * Chooses between a module's remote and local versions, which it reads from a VersionSource.
 */
package modules;

import android.content.Context;

import selection.SelectionResult;

public interface VersionPolicy {
    SelectionResult selectModule(Context context, String moduleId, VersionSource versions);
}
