/*
 * Inflates the sync time log layout and looks up its log text and its refresh and clear buttons
 * once, so callers read fields instead of calling findViewById.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.legend.youhuo.watch.R;

/**
 * View binding of activity_sync_time_log.
 */
public final class ActivitySyncTimeLogBinding {

    private final View root;
    public final TextView tvLog;
    public final Button btnRefresh;
    public final Button btnClear;

    private ActivitySyncTimeLogBinding(View root) {
        this.root = root;
        tvLog = root.findViewById(R.id.tv_log);
        btnRefresh = root.findViewById(R.id.btn_refresh);
        btnClear = root.findViewById(R.id.btn_clear);
    }

    public static ActivitySyncTimeLogBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes take effect only once the
        // caller attaches it, as setContentView does.
        return new ActivitySyncTimeLogBinding(inflater.inflate(R.layout.activity_sync_time_log, null, false));
    }

    public View getRoot() {
        return root;
    }
}
