/*
 * Lets the user toggle voice prompts and keeping the screen on, and choose AMap or Google Maps for
 * sport tracking. initData sets each control from MySPUtils, and the listeners in initListener
 * write each change straight back.
 */
package xfkj.fitpro.activity.motion;

import android.os.Bundle;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import android.util.Log;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.LogUtils;

import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.utils.MapUtils;
import xfkj.fitpro.utils.MySPUtils;

/**
 * 功能描述:运动设置界面
 */
public class SportSettingsActivity extends NewBaseActivity {

    SwitchCompat mSwitchVoice;

    SwitchCompat mSwitchScreen;

    RadioGroup mButton;

    AppCompatRadioButton mRadioAmap;

    AppCompatRadioButton mRadioGmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_settings;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.settings);
        mSwitchScreen.setChecked(MySPUtils.isKeepScreen());
        mSwitchVoice.setChecked(MySPUtils.isVoicePlay());
        initMapType();
    }

    private void initMapType() {
        // Only a stored Google choice checks the Google button; any other stored value checks the
        // AMap button.
        if (MySPUtils.isGoogleMap()) {
            mRadioGmap.setChecked(true);
        } else {
            mRadioAmap.setChecked(true);
        }
    }

    @Override
    public void initListener() {
        mSwitchScreen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MySPUtils.setKeepScreen(isChecked);
        });

        mSwitchVoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MySPUtils.setVoicePlay(isChecked);
        });

        mButton.setOnCheckedChangeListener((group, checkedId) -> {
            Log.i(TAG, "isPressed:" + group.isPressed());
            switch (checkedId) {
                case R.id.radio_amap:
                    MySPUtils.setGoogleMap(false);
                    break;
                case R.id.radio_gmap:
                    // Google is stored only when the device supports Google services. Otherwise
                    // the stored choice stays as it was, even though the Google button remains
                    // checked.
                    if (MapUtils.isSurpportGoogleService(SportSettingsActivity.this)) {
                        LogUtils.i(TAG, "支持google服务!");
                        MySPUtils.setGoogleMap(true);
                    }
                    break;
            }
        });
    }
}
