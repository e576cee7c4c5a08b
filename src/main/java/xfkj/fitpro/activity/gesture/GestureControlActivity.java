/*
 * Lists the watch's gesture switches (answer, video and music), each set from the stored config.
 * Opening the screen asks the watch for its settings behind a loading dialog. Event 14 closes the
 * dialog and rebuilds the list from a fresh database read; event 99 only closes it. Toggling a
 * switch changes one flag on the shared config and sends the whole config to the watch.
 */
package xfkj.fitpro.activity.gesture;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.legend.youhuo.watch.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GestureAdapter;
import unnamed.GestureControlBinding;
import unnamed.GestureItem;

import xfkj.fitpro.base.LeBaseActivity;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.eum.GestureControlEnum;
import xfkj.fitpro.model.GestureControlConfigModel;
import xfkj.fitpro.utils.DialogHelper;

public class GestureControlActivity extends LeBaseActivity<GestureControlBinding> {

    private GestureAdapter adapter;

    /**
     * Shared by the list builder and the switch listener; each toggle changes one flag and sends
     * the full object, so the other switches keep their current values.
     */
    private GestureControlConfigModel config;

    @Override
    protected void onDeviceEvent(int code, boolean success) {
        super.onDeviceEvent(code, success);
        if (code == 99) {
            Log.i(TAG, "dddddddddddddddddddddd1");
            DialogHelper.hideDialog();
        } else if (code == 14) {
            Log.i(TAG, "dddddddddddddddddddddd2");
            DialogHelper.hideDialog();
            config = DBHelper.getGestureControlConfig();
            // The adapter's own list is refilled in place rather than replaced by a new adapter,
            // so the listener attached in initListener stays in effect.
            adapter.getData().clear();
            adapter.getData().addAll(buildGestureItems());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView(Bundle bundle) {
        setTitle(R.string.gesture_control);
        // Registered before the settings request is sent, so a reply for event 14 or 99 reaches
        // onDeviceEvent.
        registerEvents(14, 99);
        config = DBHelper.getGestureControlConfig();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GestureAdapter(buildGestureItems());
        binding.recyclerView.setAdapter(adapter);
        // Requests the settings for key 0x18 behind a loading dialog; onDeviceEvent dismisses that
        // dialog when event 14 or 99 arrives.
        sendCommandWithLoading(SendData.getSetInfoByKey((byte) 0x18), getString(R.string.loadding_data));
    }

    /**
     * Items are always built in the same order (answer, video, music), with each switch state read
     * from config, so config must be loaded before this is called.
     */
    private List<GestureItem> buildGestureItems() {
        List<GestureItem> items = new ArrayList<>();
        items.add(new GestureItem(GestureControlEnum.GestureAnswer, R.mipmap.sxkz_ns, R.string.gesture_answer, config.isEnableOfGestureAnswer()));
        items.add(new GestureItem(GestureControlEnum.GestureVideo, R.mipmap.sxkz_yysp, R.string.gesture_video, config.isEnableOfGestureVideo()));
        items.add(new GestureItem(GestureControlEnum.GestureMusic, R.mipmap.sxkz_yyyy, R.string.gesture_music, config.isEnableOfGestureMusic()));
        return items;
    }

    @Override
    public void initListener() {
        adapter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Log.i(TAG, "dddddddddddddddddddddd3");
            // When the watch is not connected, the switch is flipped back and nothing is sent.
            if (!isConnected()) {
                buttonView.toggle();
                return;
            }
            // Each switch carries its GestureItem as its view tag, and that item's type decides
            // which config flag changes.
            GestureControlEnum type = ((GestureItem) buttonView.getTag()).getType();
            switch (type) {
                case GestureAnswer:
                    config.setEnableOfGestureAnswer(isChecked);
                    break;
                case GestureRejection:
                    config.setEnableOfGestureRejection(isChecked);
                    break;
                case GestureVideo:
                    config.setEnableOfGestureVideo(isChecked);
                    break;
                case GestureMusic:
                    config.setEnableOfGestureMusic(isChecked);
                    break;
            }
            sendCommand(SendData.getGestureControlValue(config));
        });

    }

}
