/*
 * Shows walk, run or bike history on week, month and year pages. initData fills the spinner and
 * selects the sport passed in the "mode" extra. It then connects three fragments to the ViewPager
 * and the tab bar. initListener pushes each new spinner choice to every page. Sport modes are
 * 1-based while spinner indexes are 0-based, so each direction adds or subtracts one.
 */
package xfkj.fitpro.activity.motion;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.base.BaseFragmentAdapter;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.fragment.sport.history.MonthFragment;
import xfkj.fitpro.fragment.sport.history.WeekFragment;
import xfkj.fitpro.fragment.sport.history.YearFragment;

public class SportHistoryActivity extends NewBaseActivity {

    ImageView mImgBack;

    RelativeLayout mToolbarBack;

    TextView mToolbarTitle;

    ImageView mImgLeft;

    ImageView mImgRight;

    Button mBtnRight;

    ImageButton mImgBtnRight;

    TextView mTvFinish;

    Toolbar mToolbar;

    MaterialSpinner mSpinner;

    ViewPager mViewPager;

    TabLayout  mTabLayout;

    private BaseFragmentAdapter mAdapterViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("");
        // A missing extra means mode 1, and the expected range is 1 to 3. For example, mode 3
        // selects index 2, which is the bike entry.
        int mode = getIntent().getIntExtra("mode", 1);
        mSpinner.setItems(getString(R.string.walk), getString(R.string.run), getString(R.string.bike));
        mSpinner.setSelectedIndex(mode - 1);
        List<Fragment> list = new ArrayList<>();
        list.add(WeekFragment.newInstance());
        list.add(MonthFragment.newInstance());
        list.add(YearFragment.newInstance());
        mAdapterViewPager = new BaseFragmentAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(mAdapterViewPager);
        String[] labels = getResources().getStringArray(R.array.history_sport_labels);

        for (int i = 0; i < labels.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(labels[i]));
        }

        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the labels are
        // applied again below. The label array must not hold more than three entries, or getTabAt
        // returns null.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < labels.length; i++) {
            mTabLayout.getTabAt(i).setText(labels[i]);
        }
        mTabLayout.setTabIndicatorFullWidth(false);
    }

    @Override
    public void initListener() {
        // Every page must be a NewBaseFragment or the cast throws. Choosing position 1 sends mode
        // 2 to all three pages.
        mSpinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) -> {
            for (int i = 0; i < mAdapterViewPager.getCount(); i++) {
                NewBaseFragment fragment = (NewBaseFragment) mAdapterViewPager.getItem(i);
                fragment.setData(position + 1);
            }
        });
    }

    /**
     * Returns the mode in the same 1-based form as the "mode" extra; for example, index 0 gives 1.
     */
    public int getSportMode() {
        return mSpinner.getSelectedIndex() + 1;
    }
}
