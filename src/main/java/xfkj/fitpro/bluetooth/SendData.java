package xfkj.fitpro.bluetooth;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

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
 * of the frame it acks, with flag 2 and no payload.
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

    /** Settings written to the watch. */
    public static final byte CMD_SET = 0x12;
    public static final byte KEY_TIME = 0x01;
    public static final byte KEY_LANGUAGE = 0x02;
    public static final byte KEY_WEATHER = 0x03;

    /** Requests a stored value of the watch; the key names it (1 user info, 2 target steps...). */
    public static final byte CMD_GET = 0x13;

    /** Phone notifications shown on the watch; the key is the kind of notification. */
    public static final byte CMD_NOTIFY = 0x14;
    public static final byte NOTIFY_SMS = 0x01;

    /** Clock dial upload. The watch reports its status with KEY_DIAL_STATUS, the payload being the status number. */
    public static final byte CMD_DIAL = 0x16;
    public static final byte KEY_DIAL_START = 0x01;
    public static final byte KEY_DIAL_FILE = 0x02;
    public static final byte KEY_DIAL_FINISH = 0x03;
    public static final byte KEY_DIAL_STATUS = 0x04;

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

    public static byte[] getAckValue(byte cmd, byte key) {
        return getFrame(cmd, FLAG_ACK, key, new byte[0]);
    }

    /** Tells the watch that the link works without Bluetooth pairing. */
    public static byte[] getPair() {
        return getCommand(CMD_DEVICE, KEY_PAIR);
    }

    public static byte[] getIsBingding(boolean isBind) {
        return getCommand(CMD_DEVICE, KEY_BIND, (byte) (isBind ? 1 : 0));
    }

    public static byte[] getResetDevice() {
        return getFrame(CMD_DEVICE, FLAG_ACK_WANTED, (byte) 0x06, new byte[0]);
    }

    public static byte[] getSetFindMeValue(boolean isOn) {
        return getCommand(CMD_DEVICE, (byte) 0x07, (byte) (isOn ? 1 : 0));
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
}
