package xfkj.fitpro.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog shown while the watch works on a command: a spinner with a message, closed by
 * its caller or, at the latest, after the given time.
 */
public class LoadingDailog {

    public static class Builder {
        private final Context context;
        private String message;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * With show, the dialog is shown at once; a timeout above 0 ms closes it then.
         */
        public Dialog create(boolean show, long timeoutMillis) {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            if (show) {
                dialog.show();
            }
            if (timeoutMillis > 0) {
                Constant.mHandler.postDelayed(dialog::dismiss, timeoutMillis);
            }
            return dialog;
        }
    }
}
