/*
 * Wraps a PopupWindow and sets a PopupTouchListener with selector 1 as its touch interceptor. That
 * listener gets the popup through this object, with its main-thread handler and resizeRunnable.
 */
package widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

import app.ads.web.PopupTouchListener;

/**
 * A dropdown popup; a press held inside it switches off the input method and resizes it.
 */
public final class DropDownPopup {
    public final PopupWindow popupWindow;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread that owns the popup.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable resizeRunnable;

    public DropDownPopup(Context context) {
        popupWindow = new PopupWindow(context);
        // The mode change takes effect only once update() runs, so the two calls stay in this
        // order.
        resizeRunnable = () -> {
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popupWindow.update();
        };
        popupWindow.setTouchInterceptor(new PopupTouchListener(this, 1));
    }
}
