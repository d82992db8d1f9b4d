/*
 * A DisplayCallback that is also told how a message was dismissed.
 */
package messaging;

import display.DismissType;
import display.DisplayCallback;

public interface MessageEventListener extends DisplayCallback {
    void onDismiss(DismissType type);
}
