package xfkj.fitpro.utils;

import android.app.Activity;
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
        if (context instanceof Activity) {
            mDialog.setOwnerActivity((Activity) context);
        }
    }

    /** A dialog whose screen has gone went with that screen's window: it is only forgotten. */
    public static void hideDialog() {
        if (mDialog != null) {
            Activity owner = mDialog.getOwnerActivity();
            if (owner == null || !owner.isDestroyed()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }
}
