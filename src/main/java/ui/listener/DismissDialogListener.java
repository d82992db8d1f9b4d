/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package ui.listener;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * 关闭对话框
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
