/*
 * Dialog button handler whose action code chooses the outcome. Code 0 finishes the MainActivity
 * target and then ends the process. Code 1 asks that activity for write-storage permission with
 * request code 0. Any other code asks the same through the owner of an AdWebViewClient target. The
 * target is cast without checks, so its type must match the code.
 */
package ui.listener;

import app.ads.web.AdWebViewClient;

import android.content.DialogInterface;

import com.la2etak.app.MainActivity;

/**
 * 按动作退出应用或申请存储权限
 */
public final class ActionDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public ActionDialogListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (action == 0) {
            MainActivity activity = (MainActivity) target;
            activity.finish();
            System.exit(0);
        } else if (action == 1) {
            ((MainActivity) target).requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        } else {
            ((MainActivity) ((AdWebViewClient) target).owner).requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }
    }
}
