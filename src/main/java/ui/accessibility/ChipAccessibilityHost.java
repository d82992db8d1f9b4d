/*
 * Stores which virtual child holds accessibility focus and which holds keyboard focus, and builds
 * the node info and events that report them. Node info for a child reads both fields, so a node is
 * flagged as focused only while its id is stored. Moving keyboard focus clears the old child first
 * and announces both changes through sendEventForVirtualView, which sends only when the host has a
 * parent and accessibility is enabled.
 */
package ui.accessibility;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import support.accessibility.NodeInfoWrapper;

/**
 * Keeps the accessibility and keyboard focus of a host view's virtual children (View.NO_ID is the
 * host).
 */
public class ChipAccessibilityHost {
    public final View hostView;
    public final AccessibilityManager accessibilityManager;
    /**
     * Integer.MIN_VALUE means no child holds accessibility focus. View.NO_ID cannot serve here
     * because it stands for the host.
     */
    public int accessibilityFocusedVirtualViewId = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE means no child holds keyboard focus.
     */
    public int keyboardFocusedVirtualViewId = Integer.MIN_VALUE;

    public ChipAccessibilityHost(View host) {
        this.hostView = host;
        this.accessibilityManager = (AccessibilityManager) host.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public NodeInfoWrapper obtainAccessibilityNodeInfo(int virtualViewId) {
        if (virtualViewId == View.NO_ID) {
            AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(hostView);
            // The host's own node comes from its normal view initialization, with no virtual-child
            // fields set.
            hostView.onInitializeAccessibilityNodeInfo(info);
            return new NodeInfoWrapper(info);
        }
        // A child node is created against the host and the virtual id, and parented to the host,
        // so services see it as the host's descendant.
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(hostView, virtualViewId);
        info.setParent(hostView);
        info.setPackageName(hostView.getContext().getPackageName());
        info.setEnabled(true);
        info.setFocusable(true);
        // The focus flags come from the stored ids, so node info built after a focus change
        // already reflects it.
        info.setFocused(keyboardFocusedVirtualViewId == virtualViewId);
        info.setAccessibilityFocused(accessibilityFocusedVirtualViewId == virtualViewId);
        return new NodeInfoWrapper(info);
    }

    public boolean sendEventForVirtualView(int virtualViewId, int eventType) {
        ViewParent parent = hostView.getParent();
        // Nothing is sent for the no-child marker, for a detached host or while accessibility is
        // off, and each case returns false.
        if (virtualViewId == Integer.MIN_VALUE || parent == null || !accessibilityManager.isEnabled()) {
            return false;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        if (virtualViewId == View.NO_ID) {
            hostView.onInitializeAccessibilityEvent(event);
        } else {
            event.setEnabled(true);
            event.setPackageName(hostView.getContext().getPackageName());
            // Setting the source to the host plus a virtual id ties the event to that child.
            event.setSource(hostView, virtualViewId);
        }
        // The parent decides whether the event goes out, and its answer is returned.
        return parent.requestSendAccessibilityEvent(hostView, event);
    }

    public boolean requestKeyboardFocusForVirtualView(int virtualViewId) {
        // Requesting the child that already has focus is a no-op and sends no event.
        if (keyboardFocusedVirtualViewId == virtualViewId) {
            return false;
        }
        // Takes focus away from the previous holder. When nothing was focused, the MIN_VALUE
        // argument makes this a no-op.
        clearKeyboardFocusForVirtualView(keyboardFocusedVirtualViewId);
        keyboardFocusedVirtualViewId = virtualViewId;
        // For example, with child 0 focused, requesting 1 first announces 0, then stores 1 and
        // announces 1. Requesting MIN_VALUE clears focus, and its own event is dropped.
        sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    public boolean clearKeyboardFocusForVirtualView(int virtualViewId) {
        // Only the current holder can be cleared, so a stale id returns false and leaves focus
        // unchanged.
        if (virtualViewId == Integer.MIN_VALUE || keyboardFocusedVirtualViewId != virtualViewId) {
            return false;
        }
        keyboardFocusedVirtualViewId = Integer.MIN_VALUE;
        // The cleared child's id is announced after the field is reset.
        sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }
}
