package ui.listener;

import android.content.DialogInterface;

import com.la2etak.app.MainActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * 关闭对话框
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int flag = MainActivity.flag;
        dialog.dismiss();
    }
}
