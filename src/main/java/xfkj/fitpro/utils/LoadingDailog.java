package xfkj.fitpro.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

/**
 * The loading dialog shown while the watch works on a command: shown at once by the builder's
 * create, and, when asked to, closed by itself after a time, then telling the listener.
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

        /** Shows the dialog; with autoDismiss it closes after millis. */
        public LoadingDailog create(boolean autoDismiss, long millis) {
            LoadingDailog dialog = new LoadingDailog(context);
            dialog.setIndeterminate(true);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            dialog.show();
            if (autoDismiss) {
                Constant.mHandler.postDelayed(() -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onTimeout(tag);
                        }
                    }
                }, millis);
            }
            return dialog;
        }
    }
}
