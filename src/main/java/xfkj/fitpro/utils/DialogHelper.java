package xfkj.fitpro.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog shown while a request runs; one at a time.
 */
public class DialogHelper {

    private static ProgressDialog mDialog;

    public static void showDialog(Context context, int msgId) {
        showDialog(context, context.getString(msgId));
    }

    public static void showDialog(Context context, String msg) {
        hideDialog();
        mDialog = ProgressDialog.show(context, null, msg, true, false);
    }

    public static void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
