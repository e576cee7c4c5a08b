package xfkj.fitpro.utils;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

/**
 * The app's stored settings and states.
 */
public class MySPUtils {

    private static final String AGREE_PROTOCOL = "agree_protocol";
    private static final String WEIGHT_UNIT = "weight_unit";
    private static final String HEIGHT_UNIT = "height_unit";
    private static final String TEMPT_UNIT = "tempt_unit";

    public static boolean isAgreeProtocol() {
        return SPUtils.getInstance().getBoolean(AGREE_PROTOCOL);
    }

    public static void setAgreeProtocol() {
        SPUtils.getInstance().put(AGREE_PROTOCOL, true);
    }

    /** Body values and the distance unit are stored under the keys of SaveKeyValues ("weight", "height", "distance_unit"). */
    public static int getWeight() {
        return SPUtils.getInstance().getInt("weight", 65);
    }

    public static int getHeight() {
        return SPUtils.getInstance().getInt("height", 170);
    }

    public static int getDistanceUnit() {
        return SPUtils.getInstance().getInt("distance_unit", Constant.DISTANCE_UNIT_KM);
    }

    public static int getWeightUnit() {
        return SPUtils.getInstance().getInt(WEIGHT_UNIT, Constant.WEIGHT_UNIT_KG);
    }

    public static int getHeightUnit() {
        return SPUtils.getInstance().getInt(HEIGHT_UNIT, Constant.HEIGHT_UNIT_CM);
    }

    /** 0 is Celsius, 1 Fahrenheit. */
    public static int getTemptUnit() {
        return SPUtils.getInstance().getInt(TEMPT_UNIT, 0);
    }

    public static void setTemptUnit(int unit) {
        SPUtils.getInstance().put(TEMPT_UNIT, unit);
    }

    public static void setHeightUnit(int unit) {
        SPUtils.getInstance().put(HEIGHT_UNIT, unit);
    }

    public static void setWeightUnit(int unit) {
        SPUtils.getInstance().put(WEIGHT_UNIT, unit);
    }

    /** Hours of sleep the user aims at. */
    public static void setTargetSleep(int hours) {
        SPUtils.getInstance().put("target_sleep", hours);
    }

    /** The watch's distance flag, stored by LeService from the watch's feature flags. */
    public static boolean isSurpportDistance() {
        return "1".equals(SPUtils.getInstance().getString("show_distance"));
    }

    /** The watch's weather flag, stored by LeService from the watch's feature flags. */
    public static boolean isSupportWeather() {
        return "1".equals(SPUtils.getInstance().getString("show_weather"));
    }

    private static final String SHOW_ADV_STATUS = "show_adv_status";

    /**
     * Whether the splash ad is shown ("on"/"off"), as the server last said.
     */
    public static String getShowAdvStatus() {
        return SPUtils.getInstance().getString(SHOW_ADV_STATUS, "off");
    }

    public static void setShowAdvStatus(String status) {
        SPUtils.getInstance().put(SHOW_ADV_STATUS, status);
    }

    // The user's body data, as set on the watch.
    public static int getGender() {
        return SPUtils.getInstance().getInt("gender", 1);
    }

    public static int getAge() {
        return SPUtils.getInstance().getInt("age", 25);
    }

    public static int getTargetSteps() {
        return SPUtils.getInstance().getInt("step", 5000);
    }

    /** The address of the bound watch (LeService stores it under "bluetooth_address"). */
    public static String getBluetoothAddress() {
        return SPUtils.getInstance().getString("bluetooth_address");
    }

    private static final String SKIP = "skip";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String AREA = "area";
    private static final String GOOGLE_MAP = "google_map";

    /** Whether the user went on without logging in. */
    public static boolean isSkip() {
        return SPUtils.getInstance().getBoolean(SKIP);
    }

    public static void setSkip(boolean skip) {
        SPUtils.getInstance().put(SKIP, skip);
    }

    public static boolean isFirstLaunch() {
        return SPUtils.getInstance().getBoolean(FIRST_LAUNCH, true);
    }

    /** Marks the first launch as done. */
    public static void firstLaunch() {
        SPUtils.getInstance().put(FIRST_LAUNCH, false);
    }

    /** -1: not known yet, 0: in China, 1: abroad. */
    public static int getArea() {
        return SPUtils.getInstance().getInt(AREA, -1);
    }

    public static void saveArea(int area) {
        SPUtils.getInstance().put(AREA, area);
    }

    public static void setGoogleMap(boolean googleMap) {
        SPUtils.getInstance().put(GOOGLE_MAP, googleMap);
    }

    /** Which map the sport screens use: Google's, or AMap (the default). */
    public static boolean isGoogleMap() {
        return SPUtils.getInstance().getBoolean(GOOGLE_MAP);
    }

    private static final String KEEP_SCREEN = "keep_screen";
    private static final String VOICE_PLAY = "voice_play";

    /** Whether the screen stays on during a workout. */
    public static boolean isKeepScreen() {
        return SPUtils.getInstance().getBoolean(KEEP_SCREEN);
    }

    public static void setKeepScreen(boolean keepScreen) {
        SPUtils.getInstance().put(KEEP_SCREEN, keepScreen);
    }

    /** Whether a workout's distance is spoken. */
    public static boolean isVoicePlay() {
        return SPUtils.getInstance().getBoolean(VOICE_PLAY);
    }

    public static void setVoicePlay(boolean voicePlay) {
        SPUtils.getInstance().put(VOICE_PLAY, voicePlay);
    }

    /** The watch's classic (audio) Bluetooth address and the code of its default name. */
    public static String getClassicMac() {
        return SPUtils.getInstance().getString("classic_mac");
    }

    public static int getClassicBleNameCode() {
        return SPUtils.getInstance().getInt("classic_ble_name_code");
    }

    /**
     * The watch's settings (OtherSettingsActivity and the device tab's screens keep them with
     * SaveKeyValues under these keys; hours 0-23).
     */
    public static int getScreenStartTime() {
        return SPUtils.getInstance().getInt("screen_star_time", 8);
    }

    public static int getScreenEndTime() {
        return SPUtils.getInstance().getInt("screen_end_time", 22);
    }

    public static int getLongSitStartTime() {
        return SPUtils.getInstance().getInt("longsit_start_time", 8);
    }

    public static int getLongSitEndTime() {
        return SPUtils.getInstance().getInt("longsit_end_time", 22);
    }

    /** "1" when the watch vibrates (on by default). */
    public static String getShakeState() {
        return SPUtils.getInstance().getString("SHOCKState", "1");
    }

    /** Minutes between the watch's own heart-rate measurements; 0 is off. */
    public static int getHeartRateInterval() {
        return SPUtils.getInstance().getInt("heart_rate_interval", 0);
    }

    public static void setHeartRateInterval(int minutes) {
        SPUtils.getInstance().put("heart_rate_interval", minutes);
    }

    /** Vibration and the sedentary reminder are settings of every watch the app binds. */
    public static boolean isShakeSupported() {
        return true;
    }

    public static boolean isLongSitSupported() {
        return true;
    }

    /** Whether NotifyService passes this kind of notification to the watch: push_call, push_sms, push_app (on by default). */
    public static boolean isPushOn(String kind) {
        return SPUtils.getInstance().getInt(kind, 1) == 1;
    }

    /** Whether the phone's location service is on. */
    public static boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    public static boolean isPermissionGranted() {
        return PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static final String FIRMWARE_PATH = "firmware_path";
    private static final String FIRMWARE_VERSION = "firmware_version";

    /** The firmware file the update screen is writing to the watch. */
    public static String getFirmwarePath() {
        return SPUtils.getInstance().getString(FIRMWARE_PATH);
    }

    public static void saveFirmwarePath(String path) {
        SPUtils.getInstance().put(FIRMWARE_PATH, path);
    }

    public static void clearFirmwarePath() {
        SPUtils.getInstance().remove(FIRMWARE_PATH);
    }

    /** The firmware last written to the watch. */
    public static void saveFirmwareVersion(String version) {
        SPUtils.getInstance().put(FIRMWARE_VERSION, version);
    }

    private static final String VOICE_PAIR_SHOWN = "voice_pair_shown";

    /** Whether the user was already sent to pair the watch's classic (call) Bluetooth. */
    public static boolean isVoicePairShown() {
        return SPUtils.getInstance().getBoolean(VOICE_PAIR_SHOWN);
    }

    public static void markBluetoothSettingsOpened() {
        SPUtils.getInstance().put(VOICE_PAIR_SHOWN, true);
    }

    /** The watch's call flag, stored by LeService from the watch's feature flags. */
    public static boolean isVoiceCallSupported() {
        return "1".equals(SPUtils.getInstance().getString("show_voice"));
    }

    /** The watch's contacts-sync and clock-dial flags, stored by LeService from its feature flags. */
    public static boolean isSupportSycContract() {
        return "1".equals(SPUtils.getInstance().getString("show_syncontract"));
    }

    public static boolean isSupportClockDialSettings() {
        return "1".equals(SPUtils.getInstance().getString("show_clock_dial"));
    }

    /** The watch's drink reminder flag (none of the watch's feature flags sets it yet). */
    public static boolean isDrinkWarnSupported() {
        return "1".equals(SPUtils.getInstance().getString("show_drink_warn"));
    }

    private static final String HEALTH_SCORE = "health_score";

    /** The score of the last health measure (0 before the first). */
    public static int getHealthScore() {
        return SPUtils.getInstance().getInt(HEALTH_SCORE, 0);
    }

    public static void setHealthScore(int score) {
        SPUtils.getInstance().put(HEALTH_SCORE, score);
    }

    /** Heart screen: the resting heart rate block, the wearing tips before a measurement, and tips whatever the watch. */
    public static boolean isRestingHeartShown() {
        return SPUtils.getInstance().getBoolean("resting_heart_shown", true);
    }

    public static boolean isHeartTipsOn() {
        return SPUtils.getInstance().getBoolean("heart_tips_on", true);
    }

    public static boolean isHeartTipsForced() {
        return SPUtils.getInstance().getBoolean("heart_tips_forced", false);
    }

    /** The watch's firmware name (LeService stores it under "deviceVersion"). */
    public static String getDeviceModel() {
        return SPUtils.getInstance().getString("deviceVersion");
    }
}
