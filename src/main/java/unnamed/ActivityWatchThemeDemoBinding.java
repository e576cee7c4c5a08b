/*
 * Inflates the watch theme demo layout and looks up each of its buttons once in the constructor,
 * exposing them as final fields; the caller attaches getRoot to the screen and sets listeners on
 * the fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.legend.youhuo.watch.R;

/**
 * View binding of activity_watch_theme_demo.
 */
public final class ActivityWatchThemeDemoBinding {

    private final View root;
    /**
     * Each button field matches the layout id of the same words in snake case, as btnReadWatchList
     * does btn_read_watch_list.
     */
    public final Button btnReadWatchList;
    public final Button btnDeleteWatch;
    /**
     * A second delete button with its own id, btn_delete_watch1.
     */
    public final Button btnDeleteWatch1;
    public final Button btnPushFirstTable;
    public final Button btnEraseWatchFiles;
    public final Button btnUpdateWatchResource;
    public final Button btnSendThemeImage;
    public final Button btnGetCurrentWatch;
    public final Button btnGetWatchInfo;
    public final Button btnAddCustomBackground;
    public final Button btnChangeCustomBackground;
    public final Button btnUpdateCustomBackground;
    public final Button btnReplaceWatchFile;
    public final Button btnGetCustomBackground;
    public final Button btnGetWatchSystemInfo;
    public final Button btnFormatWatchSystem;
    public final Button btnInsertWatchDir;
    public final Button btnStopWatchTask;
    public final Button btnSendFile;
    /**
     * Five buttons bound in order to btn_convert_type0 through btn_convert_type4.
     */
    public final Button btnConvertType0;
    public final Button btnConvertType1;
    public final Button btnConvertType2;
    public final Button btnConvertType3;
    public final Button btnConvertType4;

    /**
     * Every lookup runs once here; a field whose id is absent from the layout stays null, and
     * findViewById returns the first match in the tree.
     */
    private ActivityWatchThemeDemoBinding(View root) {
        this.root = root;
        btnReadWatchList = root.findViewById(R.id.btn_read_watch_list);
        btnDeleteWatch = root.findViewById(R.id.btn_delete_watch);
        btnDeleteWatch1 = root.findViewById(R.id.btn_delete_watch1);
        btnPushFirstTable = root.findViewById(R.id.btn_push_first_table);
        btnEraseWatchFiles = root.findViewById(R.id.btn_erase_watch_files);
        btnUpdateWatchResource = root.findViewById(R.id.btn_update_watch_resource);
        btnSendThemeImage = root.findViewById(R.id.btn_send_theme_image);
        btnGetCurrentWatch = root.findViewById(R.id.btn_get_current_watch);
        btnGetWatchInfo = root.findViewById(R.id.btn_get_watch_info);
        btnAddCustomBackground = root.findViewById(R.id.btn_add_custom_background);
        btnChangeCustomBackground = root.findViewById(R.id.btn_change_custom_background);
        btnUpdateCustomBackground = root.findViewById(R.id.btn_update_custom_background);
        btnReplaceWatchFile = root.findViewById(R.id.btn_replace_watch_file);
        btnGetCustomBackground = root.findViewById(R.id.btn_get_custom_background);
        btnGetWatchSystemInfo = root.findViewById(R.id.btn_get_watch_system_info);
        btnFormatWatchSystem = root.findViewById(R.id.btn_format_watch_system);
        btnInsertWatchDir = root.findViewById(R.id.btn_insert_watch_dir);
        btnStopWatchTask = root.findViewById(R.id.btn_stop_watch_task);
        btnSendFile = root.findViewById(R.id.btn_send_file);
        btnConvertType0 = root.findViewById(R.id.btn_convert_type0);
        btnConvertType1 = root.findViewById(R.id.btn_convert_type1);
        btnConvertType2 = root.findViewById(R.id.btn_convert_type2);
        btnConvertType3 = root.findViewById(R.id.btn_convert_type3);
        btnConvertType4 = root.findViewById(R.id.btn_convert_type4);
    }

    public static ActivityWatchThemeDemoBinding inflate(LayoutInflater inflater) {
        // No parent is given and attachToRoot is false, so the root's layout_ attributes only
        // apply once the caller adds it to a parent, as setContentView does.
        return new ActivityWatchThemeDemoBinding(inflater.inflate(R.layout.activity_watch_theme_demo, null, false));
    }

    /**
     * The inflated root, to pass to setContentView; the same view on every call.
     */
    public View getRoot() {
        return root;
    }
}
