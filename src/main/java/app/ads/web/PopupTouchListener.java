/*
 * Routes touch events by type to one of three owners: an ad controller's data processor, a
 * drop-down popup's press-and-hold timer, or an in-app message display that closes on outside
 * touches. owner must be the type that matches type, since each case casts it.
 */
package app.ads.web;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.android.gms.internal.ads.U4_2;

import display.DismissType;
import display.DisplayCallback;

import inappdisplay.DisplayedMessage;

import logging.Logs;

import messaging.MessageEventListener;

import widget.DropDownPopup;

public final class PopupTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object owner;

    public PopupTouchListener(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (type) {
            // Type 0 hands every event to the processor's b field when a processor exists, then
            // returns false, leaving the event unconsumed.
            case 0: {
                U4_2 processor = ((AdWebViewController) owner).dataProcessor;
                if (processor != null) {
                    processor.b.a(event);
                    break;
                }
                break;
            }
            case 1: {
                int x = (int) event.getX();
                int y = (int) event.getY();
                DropDownPopup popup = ((DropDownPopup) owner);
                PopupWindow window = popup.popupWindow;

                // A press inside the popup's bounds, in coordinates relative to the touched view,
                // schedules resizeRunnable after 250 ms. Lifting the finger removes it, so only a
                // hold of at least 250 ms runs it. Example: a 100 ms tap is cancelled before it
                // fires.
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        ((window != null) &&
                                (window.isShowing()) &&
                                ((x >= 0) && (x < popup.popupWindow.getWidth()) && (y >= 0) &&
                                        (y < popup.popupWindow.getHeight())))
                ) {
                    popup.handler.postDelayed(popup.resizeRunnable, 250L);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popup.handler.removeCallbacks(popup.resizeRunnable);
                }
                break;
            }
            default: {
                // Only ACTION_OUTSIDE dismisses. The callback hears UNKNOWN_DISMISS_TYPE, then
                // currentMessage and callback are cleared so a later outside touch cannot notify
                // again.
                if (event.getAction() != MotionEvent.ACTION_OUTSIDE) {
                    return false;
                }
                DisplayedMessage message = ((DisplayedMessage) owner);
                DisplayCallback callback = message.display.callback;
                if (callback != null) {
                    ((MessageEventListener) callback).onDismiss(DismissType.UNKNOWN_DISMISS_TYPE);
                }
                Logs.log("Dismissing fiam");
                message.display.dismiss(message.activity);
                message.display.currentMessage = null;
                message.display.callback = null;
                return true;
            }
        }
        return false;
    }
}
