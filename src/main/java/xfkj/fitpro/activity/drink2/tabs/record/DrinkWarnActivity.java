/*
 * Edits the drinking-reminder config: the on/off switch, the interval between reminders and the
 * daily start-to-finish window. initView loads the stored config, registers event codes 14 and 98,
 * and asks the watch for its current settings while a loading dialog is shown. Edits change the
 * in-memory config and send all of it with saveConfig. On a successful write (event 98) the config
 * is persisted and the row edited through a dialog is refreshed. Otherwise the stored config is
 * reloaded and every row is rebound. Rows are identified by their label resource, both in
 * onItemClick and in the adapter's bind methods.
 */
package xfkj.fitpro.activity.drink2.tabs.record;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.legend.youhuo.watch.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DateHelper;
import unnamed.DrinkRepository;
import unnamed.DrinkWarnBinding;
import unnamed.SpaceItemDecoration;

import xfkj.fitpro.adapter.CommonListItemAdapter;
import xfkj.fitpro.base.LeBaseActivity;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.drink.DrinkConfigModel;
import xfkj.fitpro.utils.DialogHelper;

public class DrinkWarnActivity extends LeBaseActivity<DrinkWarnBinding> {


    WarnAdapter adapter;
    DrinkWarnTimeDialog warnTimeDialog;
    DrinkIntervalTimeDialog intervalTimeDialog;

    /**
     * Working copy that edits change before sending; it reaches storage only through persistConfig
     * after a successful write.
     */
    DrinkConfigModel config;

    /**
     * Builds four rows: the reminder switch, the interval, a time header and the time range.
     */
    private List<CommonListItemAdapter.ListItem> buildItems() {
        List<CommonListItemAdapter.ListItem> items = new ArrayList<>();

        items.add(new CommonListItemAdapter.ListItem(R.string.inter_warn, R.string.inter_warn, false, 1));
        items.add(new CommonListItemAdapter.ListItem(R.string._n_drink2_warn_1_times, R.string._n_drink2_warn_1_times, 2));
        items.add(new CommonListItemAdapter.ListItem(R.string.warn_time, R.string.warn_time, 3));
        // The "00:00" placeholders are only a starting text; bindText replaces this row's label
        // with times taken from config.
        items.add(new CommonListItemAdapter.ListItem(R.string._n_to_n, getString(R.string._n_to_n, "00:00", "00:00"), 2));

        return items;
    }

    /**
     * Only the interval and time-range rows open dialogs; the switch row reacts in bindSwitch, and
     * the time header does nothing on tap.
     */
    private void onItemClick(View view, int position, Object item, int viewType) {
        CommonListItemAdapter.ListItem listItem = (CommonListItemAdapter.ListItem) item;
        switch (listItem.getLabelRes()) {
            case R.string._n_drink2_warn_1_times:
                // Each dialog is seeded from the current config before it is shown, so it opens at
                // the stored values.
                intervalTimeDialog.setDuration(config.getDurationOfDrinkWarn());
                intervalTimeDialog.show(getSupportFragmentManager(), "interval-time");
                break;
            case R.string._n_to_n:
                warnTimeDialog.setStartTime(config.getStartTimeOfWarn());
                warnTimeDialog.setFinishTime(config.getFinishTimeOfWarn());
                warnTimeDialog.show(getSupportFragmentManager(), "warn-time");
                break;
        }
    }

    /**
     * Converts the picked times to minutes since midnight before storing them, e.g. 08:00 to 22:00
     * becomes 480 and 1320.
     */
    private void onTimeRangeSelected(Date start, Date finish) {
        warnTimeDialog.dismiss();
        // Locale.ENGLISH keeps the formatted digits ASCII whatever the device locale is.
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        // The row gets its new subtitle now, but it is pushed to the list only when a later event
        // 98 reports success.
        pendingItem = adapter.findItemById(R.string._n_to_n);
        pendingItem.setSubtitle(getString(R.string._n_to_n, TimeUtils.date2String(start, fmt), TimeUtils.date2String(finish, fmt)));
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        int startHour = cal.get(Calendar.HOUR_OF_DAY);
        int startMinute = cal.get(Calendar.MINUTE);
        cal.setTime(finish);
        int finishHour = cal.get(Calendar.HOUR_OF_DAY);
        int finishMinute = cal.get(Calendar.MINUTE);
        // The window is accepted only if the finish hour is strictly later; 08:00 to 08:00, or
        // 22:00 to 06:00, shows the toast and sends nothing.
        if (finishHour > startHour) {
            config.setStartTimeOfWarn(startHour * 60 + startMinute);
            config.setFinishTimeOfWarn(finishHour * 60 + finishMinute);
            saveConfig();
        } else {
            ToastUtils.showShort(R.string.start_time_not_greatter_end_time);
        }
    }

    /**
     * The float value is shown through String.valueOf, so 1.5 appears as "1.5" in the subtitle.
     */
    private void onIntervalSelected(float value) {
        intervalTimeDialog.dismiss();
        config.setDurationOfDrinkWarn(value);
        pendingItem = adapter.findItemById(R.string._n_drink2_warn_1_times);
        pendingItem.setSubtitle(getString(R.string._n_drink2_warn_1_times, String.valueOf(value)));
        saveConfig();
    }

    /**
     * Sends the whole config, not just the changed field. The boolean says whether the send was
     * accepted, and the switch listener uses it to undo the toggle.
     */
    private boolean saveConfig() {
        return sendConfigCommand(SendData.getDrinkWarnValue(config));
    }

    private void persistConfig() {
        DrinkRepository.persistConfig(config);
    }

    @Override
    protected void onEventResult(int eventCode, boolean isSuccessful) {
        super.onEventResult(eventCode, isSuccessful);
        DialogHelper.hideDialog();
        // 98 follows a config write, 14 follows the config query
        if (eventCode == 98 && isSuccessful) {
            persistConfig();
            // pendingItem is null until a dialog edit has happened, so a switch-only change
            // refreshes no row here.
            if (pendingItem != null) {
                adapter.updateItem(pendingItem);
            }
        } else if (eventCode == 14 || eventCode == 98) {
            // Reloading replaces the in-memory config, then every row rebinds from it; a refused
            // write so shows the stored config again.
            config = DrinkRepository.loadConfig();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row last edited through a dialog. It is set before the write is sent and applied to the
     * adapter when event 98 succeeds.
     */
    private CommonListItemAdapter.ListItem pendingItem;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.settings);

        // Only these two codes reach onEventResult, which handles both.
        registerEventCodes(14, 98);
        DBHelper.clearCache();
        config = DrinkRepository.loadConfig();

        adapter = new WarnAdapter(buildItems());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(5));
        binding.recyclerView.setAdapter(adapter);
        // The dialogs are created here, so initListener, which registers their callbacks, must run
        // afterwards.
        warnTimeDialog = new DrinkWarnTimeDialog();
        intervalTimeDialog = new DrinkIntervalTimeDialog();

        // The loading dialog shown here is dismissed in onEventResult when the reply event
        // arrives.
        sendCommandWithLoading(SendData.getSetInfoByKey((byte) 23), getString(R.string.loadding_data));
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener((view, position, item, viewType) -> onItemClick(view, position, item, viewType));
        warnTimeDialog.setOnTimeSelectedListener((start, finish) -> onTimeRangeSelected(start, finish));
        intervalTimeDialog.setOnDurationSelectedListener(value -> onIntervalSelected(value));
    }

    /**
     * The bind methods read the activity's current config on each bind, so notifyDataSetChanged
     * after a reload shows the reloaded values.
     */
    public class WarnAdapter extends CommonListItemAdapter {

        public WarnAdapter(List<ListItem> list) {
            super(list);
        }

        @Override
        protected void bindSwitch(TextView label, SwitchCompat switchView, CommonListItemAdapter.ListItem item, int position) {
            super.bindSwitch(label, switchView, item, position);
            if (item.getLabelRes() == R.string.inter_warn) {
                switchView.setChecked(config.getIsWarnOfDrink());
            } else if (item.getLabelRes() == R.string.drink_warn_not_start_today) {
                switchView.setChecked(config.getWarnFinishOfToday());
            }

            // The listener is set again on every bind, so a recycled switch acts only on the row
            // it is now bound to.
            switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // setChecked during binding also fires this listener; ignoring changes the user
                // did not press keeps a rebind from sending the config.
                if (!buttonView.isPressed()) {
                    Log.i(TAG, "not pressed");
                    return;
                }
                if (item.getLabelRes() == R.string.inter_warn) {
                    config.setIsWarnOfDrink(isChecked);
                } else if (item.getLabelRes() == R.string.drink_warn_not_start_today) {
                    config.setWarnFinishOfToday(isChecked);
                }
                boolean sendAccepted = saveConfig();
                // The toggle back is not a press, so the check above stops it from sending again.
                if (!sendAccepted) switchView.toggle();
            });
        }

        @Override
        protected void bindText(TextView label, CommonListItemAdapter.ListItem item, int position) {
            super.bindText(label, item, position);
            if (item.getLabelRes() == R.string._n_drink2_warn_1_times) {
                label.setText(getString(R.string._n_drink2_warn_1_times, String.valueOf(config.getDurationOfDrinkWarn())));
            } else if (item.getLabelRes() == R.string._n_to_n) {
                // The stored minutes are split back into hour and minute, e.g. 1350 becomes hour
                // 22, minute 30.
                int startHour = config.getStartTimeOfWarn() / 60;
                int startMinute = config.getStartTimeOfWarn() % 60;
                int finishHour = config.getFinishTimeOfWarn() / 60;
                int finishMinute = config.getFinishTimeOfWarn() % 60;
                String startTime = DateHelper.formatTime(startHour, startMinute);
                String finishTime = DateHelper.formatTime(finishHour, finishMinute);
                label.setText(getString(R.string._n_to_n, startTime, finishTime));
            }
        }

        @Override
        protected void bindDesc(TextView desc, CommonListItemAdapter.ListItem item, int position) {
            super.bindDesc(desc, item, position);
        }
    }
}
