/*
 * Preview panel for sport mode 2, with a title, today's weather and the summed distance of every
 * stored mode-2 record. The weather comes from DBHelper's cached value in initData, and later from
 * setData when it receives a WeatherResponse. The total is computed in initData and again on each
 * mode-2 SportUpdateEvent. A tap on the title or total goes to SportHistoryActivity for mode 2 if
 * the user is logged in, and otherwise shows a toast.
 */
package xfkj.fitpro.fragment.sport.preview;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.motion.SportHistoryActivity;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.event.SportUpdateEvent;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.sever.reponse.WeatherResponse;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.GlideUitls;
import xfkj.fitpro.utils.NumberUtils;
import xfkj.fitpro.utils.UnitConvertUtils;

public class RunFragment extends NewBaseFragment {
    TextView mTvTotalKm;
    TextView mTvSportTitle;
    ImageView mImgWeather;
    TextView mTemp;
    LinearLayout mRlWeather;

    public RunFragment() {
    }

    public static NewBaseFragment newInstance() {
        return new RunFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows the mode-2 label joined to the total-distance label.
        mTvSportTitle.setText(CommonUtils.convertStrBySportMode(2) + getString(R.string.total_km));
        showWeather(DBHelper.getTodayWeather());
        showTotalKm();
    }

    @Override
    public void setData(Object obj) {
        // The base class handles obj first. Only a WeatherResponse is acted on here.
        super.setData(obj);
        if (isCreate() && obj instanceof WeatherResponse) {
            showWeather((WeatherResponse) obj);
        }
    }

    /**
     * Does nothing for a null response or a detached fragment, so older values stay on screen.
     */
    private void showWeather(WeatherResponse weather) {
        if (weather != null && !isDetached()) {
            // The condition code fills the icon address. The mipmap passed next is the loader's
            // local alternate image.
            String mWeatherIconUrl = String.format("https://cdn.heweather.com/cond_icon/%1$s.png", weather.getCond_code());
            GlideUitls.loadLocal(mContext, mWeatherIconUrl, R.mipmap.movement_weather_icon, mImgWeather);
            mTemp.setText(String.format("%1$s°", weather.getTmp()));
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * For a logged-in user, starts SportHistoryActivity with extra "mode" = 2. Otherwise it shows
     * a login toast.
     */
    public void onMTvTotalKmClicked() {
        if (DBHelper.isLogin()) {
            Intent intent = new Intent(mContext, SportHistoryActivity.class);
            intent.putExtra("mode", 2);
            startActivity(intent);
        } else {
            ToastUtils.showShort(R.string.please_login);
        }
    }

    /**
     * An empty or null list leaves the previous total on screen.
     */
    private void showTotalKm() {
        List<PathRecord> records = DBHelper.getAllSportRecordForMode(2);
        if (records != null && records.size() > 0) {
            int totalDis = 0;
            for (PathRecord record : records) {
                // The running sum is cast to int after each addition, dropping fractions per
                // record: 500.9 plus 300.9 gives 500, then 800.
                totalDis = (int) (totalDis + record.getDistance());
            }

            // The float division avoids integer truncation: 800 becomes 0.8 before the unit
            // conversion and two-decimal rounding.
            mTvTotalKm.setText("" + NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(((float) totalDis) / 1000), 2));
        }
    }

    @Override
    public void onMessageEvent(Object event) {
        if (event instanceof SportUpdateEvent) {
            // Only mode-2 updates trigger a recount.
            if (((SportUpdateEvent) event).getMode()==2){
                showTotalKm();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.sport_preview_fragment;
    }
}
