/*
 * Shows one switch per DrinkEnum constant, started from the saved drink list. Every toggle
 * rebuilds that list from the kept flags and saves it through DrinkRepository. Each toggle also
 * sets result 0x12, so the caller knows the list changed.
 */
package xfkj.fitpro.activity.drink2.tabs.record;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.legend.youhuo.watch.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrinkNumberBinding;
import unnamed.DrinkRepository;

import xfkj.fitpro.activity.drink2.BaseDrinkWaterActivity;
import xfkj.fitpro.activity.drink2.DrinkEnum;
import xfkj.fitpro.adapter.CommonListItemAdapter;
import xfkj.fitpro.model.drink.DrinkModel;

/**
 * Changes the drink list (the drink list layout, one switch per kind of drink). Each change is
 * kept at once, and the screen then returns 0x12 to its caller.
 */
public class DrinkModifyActivity extends BaseDrinkWaterActivity<DrinkNumberBinding> {

    private final boolean[] kept = new boolean[DrinkEnum.values().length];

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.modiry_drink_record);
        for (DrinkModel drink : DrinkRepository.getDrinkList()) {
            kept[drink.getDrinkType()] = true;
        }
        List<CommonListItemAdapter.ListItem> items = new ArrayList<>();
        for (DrinkEnum drink : DrinkEnum.values()) {
            // Items are added in ordinal order with the ordinal as id, so an item's adapter
            // position equals its drink type.
            items.add(new CommonListItemAdapter.ListItem(drink.ordinal(), drink.getLabelResId(), kept[drink.ordinal()], 1));
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(new CommonListItemAdapter(items) {
            @Override
            protected void bindSwitch(TextView label, SwitchCompat switchView, ListItem item, int position) {
                // Cleared before super sets the checked state; otherwise binding a recycled switch
                // would fire the previous row's listener and save a wrong list.
                switchView.setOnCheckedChangeListener(null);
                super.bindSwitch(label, switchView, item, position);
                // Uses position as the drink type; this holds because of the ordinal order kept in
                // initView.
                switchView.setOnCheckedChangeListener((buttonView, isChecked) -> onDrinkChecked(position, isChecked));
            }
        });
    }

    @Override
    public void initListener() {
    }

    private void onDrinkChecked(int drinkType, boolean isChecked) {
        kept[drinkType] = isChecked;
        // The whole list is rebuilt in enum order from the flags and saved, so it replaces the
        // stored one rather than adding to it.
        List<DrinkModel> list = new ArrayList<>();
        for (int i = 0; i < kept.length; i++) {
            if (kept[i]) {
                list.add(new DrinkModel(i));
            }
        }
        DrinkRepository.saveDrinkList(list);
        // Set on every change and kept until the screen finishes.
        setResult(0x12);
    }
}
