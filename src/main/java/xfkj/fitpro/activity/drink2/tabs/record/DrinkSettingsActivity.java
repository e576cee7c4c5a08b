/*
 * Drinking-water settings menu that opens one of three screens from a short list of rows.
 * buildItems picks the rows, initView wraps them in SettingsAdapter, and initListener routes taps
 * to onItemClick by each row's label resource. Only the modify-record screen is opened for a
 * result, and a result code of 0x12 from it is passed on as this activity's own result.
 * initListener uses the adapter, so it only works after initView has created it.
 */
package xfkj.fitpro.activity.drink2.tabs.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.legend.youhuo.watch.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.DrinkSettingsBinding;

import xfkj.fitpro.activity.drink2.BaseDrinkWaterActivity;
import xfkj.fitpro.utils.MySPUtils;

public class DrinkSettingsActivity extends BaseDrinkWaterActivity<DrinkSettingsBinding> {

    private SettingsAdapter adapter;

    /**
     * Builds two or three rows, depending on the drink-warn setting, in a fixed order: warn (when
     * present), query, then modify.
     */
    private List<SettingItem> buildItems() {
        List<SettingItem> items = new ArrayList<>();
        // The warn row is listed only when MySPUtils.isDrinkWarnSupported() returns false.
        if (!MySPUtils.isDrinkWarnSupported()) items.add(new SettingItem(R.string.drink_warn));
        items.add(new SettingItem(R.string.query_drink_ml));
        items.add(new SettingItem(R.string.modiry_drink_record));
        return items;
    }

    /**
     * The label resource doubles as the row's identity, so a row whose label matches no case does
     * nothing on tap.
     */
    private void onItemClick(View view, int position, Object item, int viewType) {
        SettingItem listItem = (SettingItem) item;
        switch (listItem.getLabelRes()) {
            case R.string.drink_warn:
                ActivityUtils.startActivity(DrinkWarnActivity.class);
                break;
            case R.string.modiry_drink_record:
                // Request code 0x11 is the one onActivityResult checks for.
                startActivityForResult(new Intent(context, DrinkModifyActivity.class), 0x11);
                break;
            case R.string.query_drink_ml:
                ActivityUtils.startActivity(DrinkNumberActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exact pair of request 0x11 and result 0x12 is forwarded. Any other result, such
        // as a cancelled screen, leaves this activity's result unchanged.
        if (requestCode == 0x11 && resultCode == 0x12) {
            setResult(0x12);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.settings);

        adapter = new SettingsAdapter(buildItems());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // The adapter is created in initView, so this must run after it.
        adapter.setOnItemClickListener((view, position, item, viewType) -> onItemClick(view, position, item, viewType));
    }


    /**
     * A row holds only its label string resource, which serves both as the displayed text and as
     * the key for tap dispatch.
     */
    private class SettingItem {
        int labelRes;

        public SettingItem(int labelRes) {
            this.labelRes = labelRes;
        }

        public int getLabelRes() {
            return labelRes;
        }
    }

    class SettingsAdapter extends BaseListAdapter<SettingItem> {
        public SettingsAdapter(List<SettingItem> list) {
            super(list);
        }

        @Override
        public BaseViewHolder<SettingItem> createViewHolder(View view, int viewType) {
            return new Holder(view);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_drink2_settings;
        }

        public class Holder extends BaseViewHolder<SettingItem> {
            @BindView(R.id.tv_label)
            TextView mTvLabel;
            @BindView(R.id.line)
            View mLine;

            public Holder(View itemView) {
                super(itemView);
            }

            /**
             * With three rows, getItemCount() is 3, so only position 2 hides its divider.
             */
            @Override
            public void bindData(SettingItem item, int position) {
                mTvLabel.setText(item.getLabelRes());
                // the last row has no divider
                mLine.setVisibility(getItemCount() == position + 1 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
