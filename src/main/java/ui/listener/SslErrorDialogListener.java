/*
 * Dialog button handler that settles a pending SSL error on a WebView load. Type 0 calls proceed
 * on the stored SslErrorHandler and any other type calls cancel, so each dialog button is built
 * with its own type.
 */
package ui.listener;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * 证书验证失败对话框
 */
public final class SslErrorDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final SslErrorHandler handler;

    public SslErrorDialogListener(SslErrorHandler handler, int type) {
        this.type = type;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                handler.proceed();
                break;
            }
            default: {
                handler.cancel();
            }
        }
    }
}
