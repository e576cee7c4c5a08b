package xfkj.fitpro.bluetooth;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

import xfkj.fitpro.model.ContractModel;
import xfkj.fitpro.model.GestureControlConfigModel;
import xfkj.fitpro.model.drink.DrinkConfigModel;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.SaveKeyValues;

/**
 * Builds the frames the app writes to the watch. The watch answers in the same format, which
 * ReceiveData reads. A frame:
 * <pre>
 * 0     0xCD header
 * 1-2   length of the rest of the frame, big-endian (5 + payload length)
 * 3     command group
 * 4     flag: 0 none, 1 the receiver acks the frame, 2 the frame is an ack
 * 5     key, what the frame is about within its group
 * 6-7   payload length, big-endian
 * 8-    payload
 * </pre>
 * e.g. cd 0011 15 01 03 000c followed by 12 payload bytes. A frame longer than a packet goes as
 * consecutive packets (CommandPool) that the reader joins again. An ack echoes the group and key
 * of the frame it acks, with flag 2; the phone's acks have no payload, the watch's carry one byte,
 * 1 done or 0 refused. The commands whose answer a screen waits for ask for an ack.
 */
public class SendData {

    public static final byte HEADER = (byte) 0xCD;
    /** Bytes before the payload. */
    public static final int HEAD_LENGTH = 8;

    public static final byte FLAG_NONE = 0;
    public static final byte FLAG_ACK_WANTED = 1;
    public static final byte FLAG_ACK = 2;

    /** Link and phone: pairing, binding, phone type, real-time steps. */
    public static final byte CMD_DEVICE = 0x11;
    public static final byte KEY_PAIR = 0x01;
    public static final byte KEY_BIND = 0x02;
    public static final byte KEY_PHONE_TYPE = 0x03;
    public static final byte KEY_REAL_TIME_STEP = 0x04;
    public static final byte KEY_UNBIND = 0x05;
    public static final byte KEY_RESET = 0x06;
    public static final byte KEY_FIND_ME = 0x07;

    /** Settings written to the watch. */
    public static final byte CMD_SET = 0x12;
    public static final byte KEY_TIME = 0x01;
    public static final byte KEY_LANGUAGE = 0x02;
    public static final byte KEY_WEATHER = 0x03;
    /** gender, age, height (cm), weight (kg), one byte each. */
    public static final byte KEY_USER_INFO = 0x04;
    /** The daily step target, 4 bytes. */
    public static final byte KEY_STEP_TARGET = 0x05;
    /** The temperature unit the watch shows: 0 Celsius, 1 Fahrenheit. */
    public static final byte KEY_TEMP_UNIT = 0x06;

    /**
     * Requests a stored value of the watch; the key names it (1 user info as in KEY_USER_INFO,
     * 2 step target, 10 classic Bluetooth address as text, 12 classic Bluetooth name code,
     * 15 temperature unit...). The watch answers with a frame of this group and key whose payload
     * is the value.
     */
    public static final byte CMD_GET = 0x13;
    public static final byte GET_USER_INFO = 1;
    public static final byte GET_STEP_TARGET = 2;
    public static final byte GET_CLASSIC_ADDRESS = 10;
    public static final byte GET_CLASSIC_NAME = 12;
    public static final byte GET_TEMP_UNIT = 15;

    /** Phone notifications shown on the watch; the key is the kind of notification. */
    public static final byte CMD_NOTIFY = 0x14;
    public static final byte NOTIFY_SMS = 0x01;
    public static final byte NOTIFY_CALL = 0x02;
    /** Another app's notification. */
    public static final byte NOTIFY_APP = 0x03;

    /**
     * The watch's records (watch to phone). KEY_SYNC begins (payload 1) and ends (0) a sync. A
     * record frame holds one day: the date (2 bytes: year - 2000 in the top 7 bits, month in 4,
     * day in 5), the number of items (2 bytes), then the items, each the minute of the day and the
     * values the key names, 2 bytes each. Real-time steps are steps (4 bytes), calories and
     * distance (2 bytes each).
     */
    public static final byte CMD_DATA = 0x15;
    public static final byte KEY_SYNC = 0x01;
    /** steps, calories */
    public static final byte KEY_STEPS = 0x02;
    /** sleep type */
    public static final byte KEY_SLEEP = 0x03;
    /** heart rate, high and low blood pressure, SpO2 (0: not measured) */
    public static final byte KEY_MEASURES = 0x04;
    /** temperature in tenths of a degree C */
    public static final byte KEY_TEMP = 0x05;
    /** a sport of the watch: duration (minutes), calories, average heart rate */
    public static final byte KEY_SPORT = 0x06;
    public static final byte KEY_REAL_STEPS = 0x07;

    /**
     * Measuring on the watch. The phone starts (1) or stops (0) one; the watch reports: heart rate
     * status (2 measuring, 1 done, 0 not worn) and value; blood pressure high and low; SpO2; ECG
     * state (1 started, 2 heart rate) and value. A result of 0 means the watch is not worn.
     */
    public static final byte CMD_MEASURE = 0x17;
    public static final byte KEY_HEART = 0x01;
    public static final byte KEY_BLOOD = 0x02;
    public static final byte KEY_SPO = 0x03;
    public static final byte KEY_ECG = 0x04;

    /** Clock dial upload. The watch reports its status with KEY_DIAL_STATUS, the payload being the status number. */
    public static final byte CMD_DIAL = 0x16;
    public static final byte KEY_DIAL_START = 0x01;
    public static final byte KEY_DIAL_FILE = 0x02;
    public static final byte KEY_DIAL_FINISH = 0x03;
    public static final byte KEY_DIAL_STATUS = 0x04;

    /**
     * The watch's own settings. The phone writes one with this group and the setting's key and
     * asks for an ack (1 done, 0 refused); a CMD_GET with the same key reads it back. Hours 0-23.
     */
    public static final byte CMD_CONFIG = 0x18;
    /** Sedentary reminder: on, start hour, end hour. */
    public static final byte KEY_LONG_SIT = 0x03;
    /** Raise to wake: on, start hour, end hour. */
    public static final byte KEY_SCREEN = 0x06;
    /** Vibration: on. */
    public static final byte KEY_SHAKE = 0x07;
    /** Do not disturb: on, start hour, end hour. */
    public static final byte KEY_DISTURB = 0x08;
    /** Alarm: on, hour, minute. */
    public static final byte KEY_ALARM = 0x09;
    /** Notifications the watch shows: calls, SMS, other apps (1 on). */
    public static final byte KEY_PUSH = 0x0B;
    /** Contacts: each one's name then number, UTF-8, each after its length byte. */
    public static final byte KEY_CONTACTS = 0x0D;
    /** Bedtime reminder: on, weekdays (bit 0 Monday to bit 6 Sunday), minutes after midnight (2 bytes). */
    public static final byte KEY_SLEEP_WARN = 0x13;
    /** Minutes between the watch's heart-rate measurements (2 bytes), 0 off. */
    public static final byte KEY_HEART_INTERVAL = 0x14;
    /** Gesture controls on: answer, reject, video, music. */
    public static final byte KEY_GESTURE = 0x18;
    /**
     * Drink reminder: on, minutes between reminders (2 bytes), start and end of its window in
     * minutes after midnight (2 bytes each), no more reminders today.
     */
    public static final byte KEY_DRINK_WARN = 0x17;

    /** Remote camera: the phone opens (1) or leaves (0) it; the watch's shutter is CMD_DEVICE KEY_SHUTTER. */
    public static final byte KEY_CAMERA = 0x08;
    public static final byte KEY_SHUTTER = 0x09;

    private static final byte PHONE_TYPE_ANDROID = 1;

    private static byte[] getFrame(byte cmd, byte flag, byte key, byte[] payload) {
        int length = 5 + payload.length;
        byte[] frame = new byte[3 + length];
        frame[0] = HEADER;
        frame[1] = (byte) (length >> 8);
        frame[2] = (byte) length;
        frame[3] = cmd;
        frame[4] = flag;
        frame[5] = key;
        frame[6] = (byte) (payload.length >> 8);
        frame[7] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, HEAD_LENGTH, payload.length);
        return frame;
    }

    private static byte[] getCommand(byte cmd, byte key, byte... payload) {
        return getFrame(cmd, FLAG_NONE, key, payload);
    }

    private static byte[] getAckedCommand(byte cmd, byte key, byte... payload) {
        return getFrame(cmd, FLAG_ACK_WANTED, key, payload);
    }

    public static byte[] getAckValue(byte cmd, byte key) {
        return getFrame(cmd, FLAG_ACK, key, new byte[0]);
    }

    /** Tells the watch that the link works without Bluetooth pairing. */
    public static byte[] getPair() {
        return getCommand(CMD_DEVICE, KEY_PAIR);
    }

    /** Binds the watch to this phone, or unbinds it (the watch acks an unbind). */
    public static byte[] getIsBingding(boolean isBind) {
        return isBind ? getCommand(CMD_DEVICE, KEY_BIND) : getAckedCommand(CMD_DEVICE, KEY_UNBIND);
    }

    public static byte[] getResetDevice() {
        return getAckedCommand(CMD_DEVICE, KEY_RESET);
    }

    public static byte[] getSetFindMeValue(boolean isOn) {
        return getCommand(CMD_DEVICE, KEY_FIND_ME, (byte) (isOn ? 1 : 0));
    }

    public static byte[] getPhoneTypeValue() {
        return getCommand(CMD_DEVICE, KEY_PHONE_TYPE, PHONE_TYPE_ANDROID);
    }

    public static byte[] getTurnOnRealTimeStep(boolean isOn) {
        return getCommand(CMD_DEVICE, KEY_REAL_TIME_STEP, (byte) (isOn ? 1 : 0));
    }

    /** The phone's local time: year (2 bytes), month, day, hour, minute, second. */
    public static byte[] getSetTimesValue() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        return getCommand(CMD_SET, KEY_TIME, (byte) (year >> 8), (byte) year, (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND));
    }

    public static byte[] getSetLanguage(int language) {
        return getCommand(CMD_SET, KEY_LANGUAGE, (byte) language);
    }

    /** values: minimum, maximum, weather icon, temperature unit (see WeatherProxy). */
    public static byte[] getWeatherInfoValue(byte[] values) {
        return getCommand(CMD_SET, KEY_WEATHER, values);
    }

    /** The user's gender, age, height and weight as the app keeps them. */
    public static byte[] getSetUinfoValue() {
        return getAckedCommand(CMD_SET, KEY_USER_INFO, (byte) MySPUtils.getGender(), (byte) MySPUtils.getAge(),
                (byte) MySPUtils.getHeight(), (byte) MySPUtils.getWeight());
    }

    public static byte[] getTempUniteValue(byte[] unit) {
        return getCommand(CMD_SET, KEY_TEMP_UNIT, unit);
    }

    public static byte[] getSetStepValue() {
        int step = MySPUtils.getTargetSteps();
        return getAckedCommand(CMD_SET, KEY_STEP_TARGET, (byte) (step >> 24), (byte) (step >> 16), (byte) (step >> 8), (byte) step);
    }

    public static byte[] getHeartMeasureValue(boolean isStart) {
        return getAckedCommand(CMD_MEASURE, KEY_HEART, (byte) (isStart ? 1 : 0));
    }

    public static byte[] getBloodMeasureValue(boolean isStart) {
        return getAckedCommand(CMD_MEASURE, KEY_BLOOD, (byte) (isStart ? 1 : 0));
    }

    public static byte[] getSpoMeasureValue(boolean isStart) {
        return getAckedCommand(CMD_MEASURE, KEY_SPO, (byte) (isStart ? 1 : 0));
    }

    public static byte[] getEcgMeasureValue(boolean isStart) {
        return getCommand(CMD_MEASURE, KEY_ECG, (byte) (isStart ? 1 : 0));
    }

    public static byte[] getSetInfoByKey(byte key) {
        return getCommand(CMD_GET, key);
    }

    /** A notification of the given kind; the text goes as UTF-8. */
    public static byte[] getNotifyValue(byte kind, String content) {
        return getCommand(CMD_NOTIFY, kind, content.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] getDialUpdateStartValue(byte id, byte type, byte[] rgb) {
        return getCommand(CMD_DIAL, KEY_DIAL_START, id, type, rgb[0], rgb[1], rgb[2]);
    }

    public static byte[] getDialUpdateFileValue(byte[] data) {
        return getCommand(CMD_DIAL, KEY_DIAL_FILE, data);
    }

    public static byte[] getDialUpdateFinishValue(byte[] data) {
        return getCommand(CMD_DIAL, KEY_DIAL_FINISH, data);
    }

    public static byte[] getDialUpdateStatusValue(int value) {
        return getCommand(CMD_DIAL, KEY_DIAL_STATUS, (byte) value);
    }

    private static byte[] getConfigValue(byte key, byte... payload) {
        return getAckedCommand(CMD_CONFIG, key, payload);
    }

    private static byte on(String key) {
        return (byte) SaveKeyValues.getIntValues(key, 0);
    }

    public static byte[] getScreenValue() {
        return getConfigValue(KEY_SCREEN, on("screen_status"), (byte) MySPUtils.getScreenStartTime(), (byte) MySPUtils.getScreenEndTime());
    }

    public static byte[] getLongSitValue() {
        return getConfigValue(KEY_LONG_SIT, on("longsit_is_open"), (byte) MySPUtils.getLongSitStartTime(), (byte) MySPUtils.getLongSitEndTime());
    }

    public static byte[] getShakeValue() {
        return getConfigValue(KEY_SHAKE, (byte) ("1".equals(MySPUtils.getShakeState()) ? 1 : 0));
    }

    public static byte[] getDisturbValue() {
        return getConfigValue(KEY_DISTURB, on("disturb_status"), (byte) SaveKeyValues.getIntValues("disturb_start_time", 22),
                (byte) SaveKeyValues.getIntValues("disturb_end_time", 7));
    }

    public static byte[] getAlarmValue() {
        int time = SaveKeyValues.getIntValues("alarm_time", 7 * 60);
        return getConfigValue(KEY_ALARM, on("alarm_status"), (byte) (time / 60), (byte) (time % 60));
    }

    public static byte[] getPushValue() {
        return getConfigValue(KEY_PUSH, (byte) (MySPUtils.isPushOn("push_call") ? 1 : 0), (byte) (MySPUtils.isPushOn("push_sms") ? 1 : 0),
                (byte) (MySPUtils.isPushOn("push_app") ? 1 : 0));
    }

    public static byte[] getSleepWarnValue(boolean isOpen, byte weeks, short startSleepTime) {
        return getConfigValue(KEY_SLEEP_WARN, (byte) (isOpen ? 1 : 0), weeks, (byte) (startSleepTime >> 8), (byte) startSleepTime);
    }

    public static byte[] getHeartRateIntervalValue(short minutes) {
        return getConfigValue(KEY_HEART_INTERVAL, (byte) (minutes >> 8), (byte) minutes);
    }

    public static byte[] getGestureControlValue(GestureControlConfigModel config) {
        return getConfigValue(KEY_GESTURE, (byte) (config.isEnableOfGestureAnswer() ? 1 : 0), (byte) (config.isEnableOfGestureRejection() ? 1 : 0),
                (byte) (config.isEnableOfGestureVideo() ? 1 : 0), (byte) (config.isEnableOfGestureMusic() ? 1 : 0));
    }

    public static byte[] getDrinkWarnValue(DrinkConfigModel config) {
        int interval = Math.round(config.getDurationOfDrinkWarn() * 60);
        return getConfigValue(KEY_DRINK_WARN, (byte) (config.getIsWarnOfDrink() ? 1 : 0), (byte) (interval >> 8), (byte) interval,
                (byte) (config.getStartTimeOfWarn() >> 8), (byte) config.getStartTimeOfWarn(),
                (byte) (config.getFinishTimeOfWarn() >> 8), (byte) config.getFinishTimeOfWarn(), (byte) (config.getWarnFinishOfToday() ? 1 : 0));
    }

    public static byte[] getContactsValue(List<ContractModel> contacts) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        for (ContractModel contact : contacts) {
            for (String text : new String[]{contact.getContractName(), contact.getPhoneNumber()}) {
                byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                payload.write(bytes.length);
                payload.write(bytes, 0, bytes.length);
            }
        }
        return getConfigValue(KEY_CONTACTS, payload.toByteArray());
    }

    public static byte[] getCameraValue(boolean isOpen) {
        return getCommand(CMD_DEVICE, KEY_CAMERA, (byte) (isOpen ? 1 : 0));
    }

    private static String beforeKey;
    private static int beforeType;
    private static String beforeValue;

    /**
     * Keeps a setting's value from before the change being sent (type 0 an int, 1 a string), which
     * restoreBeforeValue puts back when the watch refuses the change.
     */
    public static void setSendBeforeValue(String key, int type, String value) {
        beforeKey = key;
        beforeType = type;
        beforeValue = value;
    }

    public static void restoreBeforeValue() {
        if (beforeKey == null) {
            return;
        }
        if (beforeType == 0) {
            SaveKeyValues.putIntValues(beforeKey, Integer.parseInt(beforeValue));
        } else {
            SaveKeyValues.putStringValues(beforeKey, beforeValue);
        }
        beforeKey = null;
    }
}
