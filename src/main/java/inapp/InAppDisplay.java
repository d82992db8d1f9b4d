/*
 * Tracks the in-app message being shown and the caller's callback.
 */
package inapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import display.DisplayCallback;

/**
 * The in-app message on show: its view and the caller's callback.
 */
public final class InAppDisplay {
    public DisplayCallback callback;
    public View currentMessage;

    /**
     * Removes currentMessage from the activity's content root but leaves the field set and does
     * not call the callback.
     */
    public void dismiss(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(currentMessage);
    }
}
