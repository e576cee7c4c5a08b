package xfkj.fitpro.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

/**
 * The loading dialog shown while the watch works on a command: a spinner with a message, closed by
 * its caller or, at the latest, after the given time, which then tells the listener.
 */
public class LoadingDailog extends ProgressDialog {

    /** Told, with the builder's tag view, when the dialog closed by itself. */
    public interface Listener {
        void onTimeout(View tag);
    }

    private LoadingDailog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private boolean cancelable = true;
        private Listener listener;
        private View tag;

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

        public Builder setListener(Listener listener, View tag) {
            this.listener = listener;
            this.tag = tag;
            return this;
        }

        /**
         * With show, the dialog is shown at once; a timeout above 0 ms closes it then.
         */
        public LoadingDailog create(boolean show, long timeoutMillis) {
            LoadingDailog dialog = new LoadingDailog(context);
            dialog.setIndeterminate(true);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            if (show) {
                dialog.show();
            }
            if (timeoutMillis > 0) {
                Constant.mHandler.postDelayed(() -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onTimeout(tag);
                        }
                    }
                }, timeoutMillis);
            }
            return dialog;
        }
    }
}
