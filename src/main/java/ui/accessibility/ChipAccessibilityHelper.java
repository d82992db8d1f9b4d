/*
 * Exposes a chip's virtual children to accessibility services by forwarding every query to a
 * ChipAccessibilityHost. Node info and focus lookups read the host's focus ids and copy the host's
 * node info. performAction updates those ids, invalidates the host view so it redraws, and sends
 * the matching accessibility events through the host. Integer.MIN_VALUE in either focus id means
 * no virtual view holds that focus. Clicks on virtual view 0 go to the chip itself, and clicks on
 * view 1 go to its close icon.
 */
package ui.accessibility;

import accessibility.NodeProvider;

import support.accessibility.NodeInfoWrapper;

import ui.chip.ChipTouchHost;

import android.os.Bundle;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

/**
 * 标签头块无障碍辅助
 */
public final class ChipAccessibilityHelper extends NodeProvider {
    /**
     * Supplies node info, both focus ids, the host view and event sending; for any action other
     * than the four focus actions it must also be a ChipTouchHost.
     */
    public final ChipAccessibilityHost host;

    public ChipAccessibilityHelper(ChipAccessibilityHost host) {
        super(8);
        this.host = host;
    }

    /**
     * 获取子虚拟视图的无障碍节点信息
     */
    @Override
    public final NodeInfoWrapper createAccessibilityNodeInfo(int virtualViewId) {
        // AccessibilityNodeInfo.obtain builds a fresh copy, so the caller gets its own node rather
        // than the instance the host holds.
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(host.obtainAccessibilityNodeInfo(virtualViewId).info);
        return new NodeInfoWrapper(info);
    }

    /**
     * 获取无障碍服务需要关注的虚拟子视图的无障碍节点信息
     */
    @Override
    public final NodeInfoWrapper findFocus(int focusType) {
        // Accessibility focus is tracked apart from every other focus type, which is answered from
        // the host's keyboard focus id.
        int virtualViewId;
        if (focusType == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY) {
            virtualViewId = host.accessibilityFocusedVirtualViewId;
        } else {
            virtualViewId = host.keyboardFocusedVirtualViewId;
        }

        NodeInfoWrapper result;
        // Integer.MIN_VALUE marks that no virtual view holds this focus, so null is returned
        // instead of building a node.
        if (virtualViewId == Integer.MIN_VALUE) {
            result = null;
        } else {
            result = this.createAccessibilityNodeInfo(virtualViewId);
        }

        return result;
    }

    /**
     * 模拟用户与虚拟视图的操作
     */
    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        boolean result;
        ChipAccessibilityHost touchHost;
        // Falling out of the handled block yields true and breaking out of notHandled yields
        // false; the direct returns pass on the host's, view's or chip's own result.
        handled: {
            notHandled: {
                touchHost = host;
                View hostView = touchHost.hostView;
                // View.NO_ID addresses the host view itself, so the action goes to that view's
                // normal accessibility handling.
                if (virtualViewId != View.NO_ID) {
                    if (action != AccessibilityNodeInfo.ACTION_FOCUS) {
                        if (action != AccessibilityNodeInfo.ACTION_CLEAR_FOCUS) {
                            if (action != AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                                if (action != AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS) {
                                    // The cast runs for every action other than the four focus
                                    // actions, even one that is not a click, so the host must be a
                                    // ChipTouchHost whenever such an action arrives.
                                    ChipTouchHost chipHost = (ChipTouchHost) touchHost;
                                    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                                        Chip chip = chipHost.chip;
                                        // Virtual view 0 is the chip body, and the chip's own
                                        // performClick supplies the result.
                                        if (virtualViewId == 0) {
                                            return chip.performClick();
                                        }

                                        // Virtual view 1 is the close icon. The click sound always
                                        // plays, but true comes back only when a close-icon
                                        // listener is set. The clicked event is sent only while
                                        // the chip's touch helper is enabled.
                                        if (virtualViewId == 1) {
                                            result = false;
                                            chip.playSoundEffect(SoundEffectConstants.CLICK);
                                            View.OnClickListener listener = chip.onCloseIconClickListener;
                                            if (listener != null) {
                                                listener.onClick(chip);
                                                result = true;
                                            }

                                            if (chip.touchHelperEnabled) {
                                                chip.touchHelper.sendEventForVirtualView(1, AccessibilityEvent.TYPE_VIEW_CLICKED);
                                            }

                                            return result;
                                        }
                                    }

                                    // Any other action, or a click on an id other than 0 or 1, is
                                    // reported as not handled.
                                    break notHandled;
                                }

                                // Clearing is refused unless this very view holds accessibility
                                // focus, so a request for one id cannot clear another id's focus.
                                if (touchHost.accessibilityFocusedVirtualViewId != virtualViewId) {
                                    break notHandled;
                                }

                                touchHost.accessibilityFocusedVirtualViewId = Integer.MIN_VALUE;
                                hostView.invalidate();
                                touchHost.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                                break handled;
                            }

                            AccessibilityManager manager = touchHost.accessibilityManager;
                            // Focus is granted only while the manager is enabled and touch
                            // exploration is on. Otherwise, or when the view already holds focus,
                            // false comes back.
                            if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
                                int focusedId = touchHost.accessibilityFocusedVirtualViewId;
                                if (focusedId != virtualViewId) {
                                    // The previous holder is cleared and told first, so only one
                                    // virtual view is reported focused at a time. Example: with
                                    // focus on 0, a request for 1 sends CLEARED for 0 and then
                                    // FOCUSED for 1.
                                    if (focusedId != Integer.MIN_VALUE) {
                                        touchHost.accessibilityFocusedVirtualViewId = Integer.MIN_VALUE;
                                        touchHost.hostView.invalidate();
                                        touchHost.sendEventForVirtualView(focusedId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                                    }

                                    touchHost.accessibilityFocusedVirtualViewId = virtualViewId;
                                    hostView.invalidate();
                                    touchHost.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                                    break handled;
                                }
                            }
                            break notHandled;
                        }

                        return touchHost.clearKeyboardFocusForVirtualView(virtualViewId);
                    }

                    return touchHost.requestKeyboardFocusForVirtualView(virtualViewId);
                } else {
                    return hostView.performAccessibilityAction(action, arguments);
                }
            }

            result = false;
            return result;
        }

        result = true;
        return result;
    }
}
