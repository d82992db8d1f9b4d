/*
 * Ways a message can be dismissed, passed to MessageEventListener.onDismiss.
 */
package display;

public enum DismissType {
    CLICK,
    UNKNOWN_DISMISS_TYPE
}
