/*
 * Abstract source of accessibility node info for a view's virtual children: subclasses build nodes
 * by virtual id, find the focused node for a focus type, and run actions with their argument
 * bundle; the constructor only records kind.
 */
package accessibility;

import android.os.Bundle;

import support.accessibility.NodeInfoWrapper;

/**
 * Serves the accessibility nodes of a view's virtual children.
 */
public abstract class NodeProvider {
    public final int kind;

    public NodeProvider(int kind) {
        this.kind = kind;
    }

    public abstract NodeInfoWrapper createAccessibilityNodeInfo(int virtualViewId);

    public abstract NodeInfoWrapper findFocus(int focusType);

    public abstract boolean performAction(int virtualViewId, int action, Bundle arguments);
}
