/*
 * Immutable pairing of an InAppDisplay with the Activity whose content view holds its message.
 */
package inappdisplay;

import android.app.Activity;

import inapp.InAppDisplay;

public final class DisplayedMessage {
    public final InAppDisplay display;
    public final Activity activity;

    public DisplayedMessage(InAppDisplay display, Activity activity) {
        this.display = display;
        this.activity = activity;
    }
}
