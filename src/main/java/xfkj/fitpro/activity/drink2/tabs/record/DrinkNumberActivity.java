/*
 * Shows a read-only list of drink types, one row per entry from DrinkRepository.getDrinkList().
 * initView builds the adapter and attaches it to the recycler view with a vertical linear layout.
 * Each row's holder resolves the model's drink type to a DrinkEnum, and takes its icon, label and
 * water percentage from that enum. initListener registers nothing, so the rows do not respond to
 * taps.
 */
package xfkj.fitpro.activity.drink2.tabs.record;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.legend.youhuo.watch.R;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.DrinkNumberBinding;
import unnamed.DrinkRepository;

import xfkj.fitpro.activity.drink2.BaseDrinkWaterActivity;
import xfkj.fitpro.activity.drink2.DrinkEnum;
import xfkj.fitpro.model.drink.DrinkModel;

public class DrinkNumberActivity extends BaseDrinkWaterActivity<DrinkNumberBinding> {

    AdapterDrinkNumber adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.drink_water_number));

        // The list is read once, when the view is set up; nothing shown here reloads it later.
        adapter = new AdapterDrinkNumber(DrinkRepository.getDrinkList());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    public class AdapterDrinkNumber extends BaseListAdapter<DrinkModel> {
        public AdapterDrinkNumber(List<DrinkModel> list) {
            super(list);
        }

        @Override
        public BaseViewHolder<DrinkModel> createViewHolder(View view, int viewType) {
            return new Holder(view);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_drink2_water_number;
        }

        public class Holder extends BaseViewHolder<DrinkModel> {
            @BindView(R.id.icon)
            ImageView icon;
            @BindView(R.id.tv_num)
            TextView tvNum;
            @BindView(R.id.tv_label_name)
            TextView tvLabelName;
            @BindView(R.id.tv_water_percent)
            TextView tvWaterPercent;

            public Holder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(DrinkModel item, int position) {
                // Only the drink type comes from the model; the icon, label text and percentage
                // all come from the enum it maps to.
                DrinkEnum drinkEnum = DrinkRepository.getDrinkEnum(item.getDrinkType());
                icon.setImageResource(drinkEnum.getIconResId());
                tvLabelName.setText(drinkEnum.getLabelResId());
                // The row number is the 1-based list position, so the first row (position 0) shows
                // "1".
                tvNum.setText(String.valueOf(position + 1));
                // The enum's percentage is shown with a percent sign appended, e.g. a value of 80
                // shows as "80%".
                tvWaterPercent.setText(drinkEnum.getWaterNumberPercent() + "%");
            }
        }
    }
}
