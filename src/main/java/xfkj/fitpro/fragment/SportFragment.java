/*
 * Shows the sport screen: a ViewPager with three preview pages (walk, run, bike) under a
 * TabLayout, with the selected tab position kept as the sport type. initData builds the pages and
 * starts location. When a Gps object reaches onMessageEvent, a weather request is sent, and a
 * successful non-null result is passed to every page and then saved through DBHelper. The start
 * button, once the login check passes, opens a Google or AMap sport activity chosen from MySPUtils
 * and passes the sport type.
 */
package xfkj.fitpro.fragment;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.motion.SportAMapActivity;
import xfkj.fitpro.activity.motion.SportGMapActivity;
import xfkj.fitpro.activity.motion.SportSettingsActivity;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.BaseFragmentAdapter;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.fragment.sport.preview.BikeFragment;
import xfkj.fitpro.fragment.sport.preview.RunFragment;
import xfkj.fitpro.fragment.sport.preview.WalkFragment;
import xfkj.fitpro.model.Gps;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.WeatherResponse;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.LocationHelper;
import xfkj.fitpro.utils.MySPUtils;

public class SportFragment extends NewBaseFragment {
	@BindView(R.id.tabLayout)
	TabLayout mTabLayout;
	@BindView(R.id.viewPager)
	ViewPager mViewPager;
	@BindView(R.id.btn_start_sport)
	Button mBtnStartSport;
	@BindView(R.id.btn_settings)
	ImageButton mBtnSettings;
	/**
	 * Holds the three pages in the order walk, run, bike, so a page index equals its tab position.
	 * It is created in initData, which must run before any weather reply arrives.
	 */
	private BaseFragmentAdapter mAdapterViewPager;
	/**
	 * 运动类型日常、跑步、骑行
	 */
	private int mSportType;
	/**
	 * Loaded from sport_tab_titles, which must hold at least three entries or the indexing below
	 * throws.
	 */
	private String[] mTitles;

	@Override
	public void initData(Bundle savedInstanceState) {
		List<Fragment> list = new ArrayList<>();
		list.add(WalkFragment.newInstance());
		list.add(RunFragment.newInstance());
		list.add(BikeFragment.newInstance());
		mAdapterViewPager = new BaseFragmentAdapter(getChildFragmentManager(), list);
		mViewPager.setAdapter(mAdapterViewPager);
		mTitles = getResources().getStringArray(R.array.sport_tab_titles);
		mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[0]));
		mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[1]));
		mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[2]));
		// setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the three
		// tabs added above, so the titles are set again on the new tabs.
		mTabLayout.setupWithViewPager(mViewPager);
		mTabLayout.getTabAt(0).setText(mTitles[0]);
		mTabLayout.getTabAt(1).setText(mTitles[1]);
		mTabLayout.getTabAt(2).setText(mTitles[2]);
		mTabLayout.setTabIndicatorFullWidth(false);
		// Gives the starting sport type before any tab event has fired, normally position 0.
		mSportType = mTabLayout.getSelectedTabPosition();
		LocationHelper.getInstance().startLocation();
	}

	private void httpGetWeather() {
		HttpHelper.getInstance().getWeather(new Observer<BaseResponse<WeatherResponse>>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(BaseResponse<WeatherResponse> response) {
				// An unsuccessful response, null data or an error leaves the pages and the
				// database unchanged.
				if (response.isSuccess()) {
					WeatherResponse data = response.getData();
					if (data != null) {
						for (int i = 0; i < mAdapterViewPager.getCount(); i++) {
							// The cast requires every page in the adapter to be a NewBaseFragment.
							NewBaseFragment item = (NewBaseFragment) mAdapterViewPager.getItem(i);
							item.setData(data);
						}
						// The weather is stored only after every page has received it.
						DBHelper.saveWeather(data);
					}
				}
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onComplete() {
			}
		});
	}

	@Override
	public void initListener() {
		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Because the tabs are linked to the pager, swiping pages also fires this, so
				// mSportType follows the visible page.
				mSportType = tab.getPosition();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				// Unselect and reselect events only log and do not change the sport type.
				Log.i(TAG, "onTabUnselected position:" + tab.getPosition());
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				Log.i(TAG, "onTabUnselected position:" + tab.getPosition());
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_sport;
	}

	@Override
	public void onMessageEvent(Object object) {
		//定位成功
		if (object instanceof Gps) {
			httpGetWeather();
		}
	}

	@OnClick(R.id.btn_start_sport)
	public void onMBtnStartSportClicked() {
		// Nothing is started unless the login check returns true.
		if (CommonUtils.isLoginTips()) {
			//开始运动
			Intent sportPositioningIntent;
			if (MySPUtils.isGoogleMap()) {
				sportPositioningIntent = new Intent(mContext, SportGMapActivity.class);
			} else {
				sportPositioningIntent = new Intent(mContext, SportAMapActivity.class);
			}
			// The tab position is zero-based, so one is added: Walk at 0 sends 1, Run at 1 sends
			// 2, Bike at 2 sends 3.
			sportPositioningIntent.putExtra("sport_type", mSportType + 1);
			startActivity(sportPositioningIntent);
		}
	}

	@OnClick(R.id.btn_settings)
	public void onMBtnSettingsClicked() {
		// Unlike the start button, the settings screen opens without a login check.
		ActivityUtils.startActivity(SportSettingsActivity.class);
	}
}
