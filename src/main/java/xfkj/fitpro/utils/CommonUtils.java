/*
 * Gathers unrelated app helpers that share the login state and user record from DBHelper. They
 * cover tab indicator sizing by reflection, login-gated device checks and upload, sleep and
 * sport-mode labels, JSON output, SIM and locale region checks, bitmap byte size and the name of
 * the paired classic Bluetooth device. Sport modes 1 and 2 map to walk and run in all three mode
 * helpers, and any other value falls through to bike.
 */
package xfkj.fitpro.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import com.google.android.material.tabs.TabLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.service.UploadDataService;

public class CommonUtils {

    private static final String TAG = CommonUtils.class.getSimpleName();

    /**
     * 设置tabLayout的下边栏的宽 = TextView的宽
     */
    public static void tabLayoutBottomLineMatchContent(final TabLayout tabLayout) {
        // Posting defers the work until after layout, so the tab text views usually have real
        // widths by then.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads private fields by name; if either field is missing, the exception is
                    // printed and the tabs keep their default layout.
                    Field tabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");
                    tabStrip.setAccessible(true);
                    LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabLayout);
                    for (int i = 0; i < ll_tab.getChildCount(); i++) {
                        View child = ll_tab.getChildAt(i);
                        Field mTextView = child.getClass().getDeclaredField("mTextView");
                        mTextView.setAccessible(true);

                        TextView mTextViewInstance = (TextView) mTextView.get(child);
                        int width = 0;
                        child.setPadding(0, 0, 0, 0);
                        width = mTextViewInstance.getWidth();
                        // A zero width means the view is not laid out yet, so it is measured
                        // without constraints to get its natural text width.
                        if (width == 0) {
                            mTextViewInstance.measure(0, 0);
                            width = mTextViewInstance.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();

                        params.width = width;
                        // Spreads the tabs over a quarter of the screen width: a 1080 px screen
                        // and 150 px of text give (270 - 150) / 3 = 40 px per side; text wider
                        // than 270 px gives negative margins.
                        int margin = (ScreenUtils.getScreenWidth() / 4 - width) / 3;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Returns false when logged out or when the MAC is empty; otherwise true when the stored
     * device id differs from the MAC, compared exactly with case.
     */
    public static boolean isChangeBleDevice(String mac){

        if(!DBHelper.isLogin()||StringUtils.isEmpty(mac)){
            return false;
        }

        String devid = DBHelper.getUserInfo().getDevid();
        return !StringUtils.equals(devid,mac);
    }

    /**
     * Starts the upload service only for a logged-in user who has a bound device id; otherwise it
     * just logs the reason.
     */
    public static void uploadData(){
        if (DBHelper.isLogin()) {
            if (StringUtils.isEmpty(DBHelper.getUserInfo().getDevid())) {
                Log.i(TAG, "device id is empty ,can not upload");
            }else {
                ServiceUtils.startService(UploadDataService.class);
            }

        }else {
            Log.i(TAG, "no login ,can not upload");
        }
    }

    public static String getSleepQuality(float sleepTotalTime,float sleepDeepPercent){
        if(sleepTotalTime<=0){
            return UIHelper.getString(R.string.none);
        }
        // The total is in minutes: 450 minutes is 7.5 hours, so 0.3 deep gives good; exactly 360
        // minutes (6 hours) is not above 6 and gives commonly; 480 minutes with 0.25 deep gives
        // excellent.
        float sleepHours=sleepTotalTime/60f;
        if(sleepHours>6&&sleepHours<8&&sleepDeepPercent>=0.25){//good
            return UIHelper.getString(R.string.good_txt);
        }else if(sleepHours>=8&&sleepDeepPercent>=0.25){
            return UIHelper.getString(R.string.excellent_txt);
        }else{
            return UIHelper.getString(R.string.commonly_txt);
        }
    }

    public static String convertJson(Object obj){
        // Builds a new Gson on each call, writing dates as yyyyMMddHHmmss with no separators.
        Gson gson=new GsonBuilder().setDateFormat("yyyyMMddHHmmss").create();
        return gson.toJson(obj);
    }

    /**
     * Mode 1 gives walk, 2 gives run and any other value, including 0 or negatives, gives bike.
     */
    public static String convertStrBySportMode(int sportMode){

            if (sportMode== 1) {
                return UIHelper.getString(R.string.walk);
            } else if(sportMode==2) {
                return UIHelper.getString(R.string.run);
            }else {
                return UIHelper.getString(R.string.bike);
            }
    }

    /**
     * Shows a short toast when logged out and returns the login state either way.
     */
    public static boolean isLoginTips() {
        boolean isLogin = DBHelper.isLogin();
        if (!isLogin) {
            ToastUtils.showShort(R.string.please_login);
        }
        return isLogin;
    }


    public static boolean isCN(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        //获取SIM卡的国家代码
        String simCountryIso = telephonyManager.getSimCountryIso();
        boolean isCn = false;
        if (!TextUtils.isEmpty(simCountryIso)) {
            // Either signal is enough: a SIM country code containing CN, or a default locale
            // language containing zh; uppercasing with Locale.US keeps the match independent of
            // the device locale.
            if (simCountryIso.toUpperCase(Locale.US).contains("CN")) {
                isCn = true;
            }
        }

        Locale locale = Locale.getDefault();
        if (locale != null) {
            String lan = locale.getLanguage();
            if (!StringUtils.isTrimEmpty(lan)) {
                if (lan.contains("zh")) {
                    isCn = true;
                }
            }
        }
        return isCn;
    }

    private static String getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Any exception from the telephony call is swallowed, so callers see null.
        String operator = null;
        try {
            operator = telephonyManager.getSimOperator();
        } catch (Exception e) {

        }

        return operator;
    }

    private static boolean isOperatorEmpty(String simOperator) {
        if (simOperator == null)
            return true;
        // The text null in any case is treated the same as an empty value.
        return simOperator.equals("") || simOperator.toLowerCase(Locale.US).contains("null");
    }

    public static boolean isChinaSimCard(Context context) {
        String operator = getSimOperator(context);

        boolean isChinaSim = true;

        // The first three digits of the SIM operator are the mobile country code, and 460 is the
        // code assigned to China.
        if (isOperatorEmpty(operator))
            isChinaSim = false;
        else if (!operator.startsWith("460"))
            isChinaSim = false;

        return isChinaSim;
    }



    /**
     * Returns the bytes backing the bitmap; from API 19 this is the allocation, which can exceed
     * the current pixels when a buffer is reused.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }

        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static String getClassicName(){
        String name="LH728-Audio";
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            String existedMac = MySPUtils.getClassicMac();
            // A real name is asked for only when an adapter exists and the stored MAC is a valid
            // address; a null or blank name falls back to the code-based default.
            if (bluetoothAdapter!=null&&BluetoothAdapter.checkBluetoothAddress(existedMac)) {
                name = bluetoothAdapter.getRemoteDevice(existedMac).getName();
                if (StringUtils.isTrimEmpty(name)) {
                    //提供默认值
                    name= ClassicBlutoothNameUtils.getBlutoothNameByCode();
                }
            }else {
                name= ClassicBlutoothNameUtils.getBlutoothNameByCode();
            }
        }catch (Exception e){
            // Any failure of the adapter lookup, including a refused permission, also ends in the
            // code-based default.
            e.printStackTrace();
            name= ClassicBlutoothNameUtils.getBlutoothNameByCode();
        }

        return name;
    }

    /**
     * Same mode mapping as the string helper: 1 steps icon, 2 running icon, anything else cycling
     * icon.
     */
    @DrawableRes
    public static int getImgResIdBySportMode(int mode){
        if(mode==1){
            return  R.mipmap.movement_hd_steps_icon;
        }else if(mode==2){
            return R.mipmap.movement_hd_running_icon;
        }else {
            return R.mipmap.movement_hd_cycling_icon;
        }
    }

    /**
     * Returns the resource id rather than the text; mode 2 is run, 1 is walk, and any other value
     * is bike.
     */
    @StringRes
    public static int getLabelBySportMode(int mode){
        if(mode==2){
            return R.string.run;
        }else if(mode==1){
            return R.string.walk;
        }else {
            return R.string.bike;
        }
    }

}
