/*
 * setOnData receives each notified packet, adds it to mBuffer and cuts out the whole frames. Each
 * frame goes to onFrame, which sends any requested ack and then hands the frame to onSetting,
 * onRecords or onMeasure according to its command group. These read big-endian fields with number
 * and report through send. A partial frame stays in mBuffer until the next call, so packets must
 * be handed in the order they arrive. Every constructor call replaces the static instance.
 */
package xfkj.fitpro.bluetooth;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.GestureControlConfigModel;
import xfkj.fitpro.model.MeasureDetailsModel;
import xfkj.fitpro.model.SleepDetailsModel;
import xfkj.fitpro.model.SleepWarnModel;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.model.TempModel;
import xfkj.fitpro.model.drink.DrinkConfigModel;
import xfkj.fitpro.model.sports.WatchSportsDataModel;
import xfkj.fitpro.utils.BleFileSendTools;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.SaveKeyValues;
import xfkj.fitpro.utils.UploadRealStepsHelper;

/**
 * Reads what the watch notifies: joins the packets into frames (format in SendData), acks the
 * frames that ask for it and handles each frame: the watch's records go to the database, its
 * settings to the stored values, and what the screens wait for goes to them as a broadcast
 * (MyApplication.doSendBroadcast, map "what" = the screens' handler code).
 */
public class ReceiveData {
    private static final String TAG = "ReceiveData";

    /** The handler code that the watch's ack of a command (group << 8 | key) gives the screens. */
    private static final Map<Integer, Integer> ACK_WHATS = new HashMap<>();

    static {
        // The command group sits in the high byte and the key in the low byte, so each group/key
        // pair is a distinct map key.
        ACK_WHATS.put(SendData.CMD_DEVICE << 8 | SendData.KEY_UNBIND, 10);
        ACK_WHATS.put(SendData.CMD_DEVICE << 8 | SendData.KEY_RESET, 38);
        ACK_WHATS.put(SendData.CMD_SET << 8 | SendData.KEY_USER_INFO, 31);
        ACK_WHATS.put(SendData.CMD_SET << 8 | SendData.KEY_STEP_TARGET, 32);
        ACK_WHATS.put(SendData.CMD_MEASURE << 8 | SendData.KEY_HEART, 64);
        ACK_WHATS.put(SendData.CMD_MEASURE << 8 | SendData.KEY_BLOOD, 65);
        ACK_WHATS.put(SendData.CMD_MEASURE << 8 | SendData.KEY_SPO, 68);
        ACK_WHATS.put(SendData.CMD_CONFIG << 8 | SendData.KEY_SCREEN, 36);
        ACK_WHATS.put(SendData.CMD_CONFIG << 8 | SendData.KEY_LONG_SIT, 37);
        ACK_WHATS.put(SendData.CMD_CONFIG << 8 | SendData.KEY_SHAKE, 39);
        ACK_WHATS.put(SendData.CMD_CONFIG << 8 | SendData.KEY_DISTURB, 40);
        ACK_WHATS.put(SendData.CMD_CONFIG << 8 | SendData.KEY_ALARM, 41);
        ACK_WHATS.put(SendData.CMD_CONFIG << 8 | SendData.KEY_PUSH, 42);
        ACK_WHATS.put(SendData.CMD_CONFIG << 8 | SendData.KEY_CONTACTS, 43);
        ACK_WHATS.put(SendData.CMD_CONFIG << 8 | SendData.KEY_SLEEP_WARN, 93);
        ACK_WHATS.put(SendData.CMD_CONFIG << 8 | SendData.KEY_HEART_INTERVAL, 94);
        ACK_WHATS.put(SendData.CMD_CONFIG << 8 | SendData.KEY_GESTURE, 99);
        ACK_WHATS.put(SendData.CMD_CONFIG << 8 | SendData.KEY_DRINK_WARN, 98);
    }

    private static ReceiveData instance;

    private final Context mContext;
    /** Received bytes that do not make a whole frame yet. */
    private final ByteArrayOutputStream mBuffer = new ByteArrayOutputStream();

    public interface OnGetData {
        /** The packet just received. */
        byte[] onResultValue();

        /** Writes the given ack frame to the watch. */
        void onAckDataCallBack(byte[] bytes);
    }

    /**
     * Making an instance also makes it the shared one, and it drops the buffer of the reader it
     * replaces.
     */
    public ReceiveData(Context context) {
        mContext = context;
        instance = this;
    }

    /** The reader of the running LeService. */
    public static ReceiveData getInstance() {
        // With no reader yet, one is built on the application context, and its constructor
        // registers it, so later calls return that same object.
        return instance != null ? instance : new ReceiveData(Utils.getApp());
    }

    /** Handles the frames of the given bytes as if the watch had sent them, acking none. */
    public void testParse2(byte[] bytes) {
        // The bytes share mBuffer with real packets, so they join any partial frame left there;
        // acks are thrown away.
        setOnData(new OnGetData() {
            @Override
            public byte[] onResultValue() {
                return bytes;
            }

            @Override
            public void onAckDataCallBack(byte[] ack) {
            }
        });
    }

    /** Takes one packet and handles every frame it completes. */
    public void setOnData(OnGetData onGetData) {
        // The packet is appended to what earlier calls left, so a frame split over several packets
        // is joined here.
        byte[] packet = onGetData.onResultValue();
        mBuffer.write(packet, 0, packet.length);
        byte[] data = mBuffer.toByteArray();
        List<byte[]> frames = new ArrayList<>();
        int pos = 0;
        // Three bytes are the least that show a header and the two-byte length; fewer are kept for
        // the next packet.
        while (data.length - pos >= 3) {
            if (data[pos] != SendData.HEADER) {
                // Not the start of a frame: what is left cannot be read.
                MyApplication.Logdebug(TAG, "no frame header, dropped: " + ByteUtil.bytesToHexString(Arrays.copyOfRange(data, pos, data.length)));
                // Everything from the bad byte on is discarded, not searched for a later header,
                // so the buffer restarts empty.
                pos = data.length;
                break;
            }
            // The two bytes after the header count the bytes that follow them: header, 0x00, 0x05
            // means a frame of 3 + 5 = 8 bytes.
            int end = pos + 3 + ((data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff));
            // An incomplete last frame stops the scan and is kept whole from its header onward.
            if (end > data.length) {
                break;
            }
            frames.add(Arrays.copyOfRange(data, pos, end));
            pos = end;
        }
        // The buffer is rewritten before any frame is handled, so it holds only the unread tail by
        // then.
        mBuffer.reset();
        mBuffer.write(data, pos, data.length - pos);
        for (byte[] frame : frames) {
            onFrame(frame, onGetData);
        }
    }

    private void onFrame(byte[] frame, OnGetData onGetData) {
        MyApplication.Logdebug(TAG, "frame: " + ByteUtil.bytesToHexString(frame));
        // Fixed frame layout: byte 3 is the command group, 4 the ack flag, 5 the key, 6 and 7 the
        // payload length, and the payload starts at SendData.HEAD_LENGTH.
        byte cmd = frame[3];
        byte key = frame[5];
        int payloadLength = (frame[6] & 0xff) << 8 | (frame[7] & 0xff);
        byte[] payload = Arrays.copyOfRange(frame, SendData.HEAD_LENGTH, SendData.HEAD_LENGTH + payloadLength);
        // The ack goes out before the frame is handled; a frame that asks for one is then handled
        // like any other non-ack frame.
        if (frame[4] == SendData.FLAG_ACK_WANTED) {
            onGetData.onAckDataCallBack(SendData.getAckValue(cmd, key));
        }
        if (frame[4] == SendData.FLAG_ACK) {
            // An ack whose command has no entry changes nothing on screen, though a refused config
            // is still restored.
            Integer what = ACK_WHATS.get(cmd << 8 | key);
            // Only a first payload byte of 0 counts as refusal; an empty payload counts as
            // accepted.
            boolean refused = payload.length > 0 && payload[0] == 0;
            if (refused && cmd == SendData.CMD_CONFIG) {
                // The watch keeps its setting: so does the app.
                SendData.restoreBeforeValue();
            }
            if (what != null) {
                send(what, "is_ok", refused ? "0" : "1");
            }
        } else if (cmd == SendData.CMD_DEVICE && key == SendData.KEY_SHUTTER) {
            send(45);
        } else if (cmd == SendData.CMD_DIAL && key == SendData.KEY_DIAL_STATUS) {
            // The whole payload is read as one number, so only its last four bytes count and an
            // empty payload gives 0.
            BleFileSendTools.getInstance().response(number(payload, 0, payload.length));
        } else if (cmd == SendData.CMD_GET) {
            onSetting(key, payload);
        } else if (cmd == SendData.CMD_DATA) {
            onRecords(key, payload);
        } else if (cmd == SendData.CMD_MEASURE) {
            onMeasure(key, payload);
        } else {
            MyApplication.Logdebug(TAG, "unknown frame, ignored");
        }
    }

    /** A value the watch keeps, answering the phone's CMD_GET. */
    private void onSetting(byte key, byte[] value) {
        switch (key) {
            case SendData.GET_USER_INFO:
                // Gender is kept as a signed byte; age, height and weight are read unsigned, so
                // 0xB4 becomes 180, not -76.
                SaveKeyValues.putIntValues("gender", value[0]);
                SaveKeyValues.putIntValues("age", value[1] & 0xff);
                SaveKeyValues.putIntValues("height", value[2] & 0xff);
                SaveKeyValues.putIntValues("weight", value[3] & 0xff);
                break;
            case SendData.GET_STEP_TARGET:
                SaveKeyValues.putIntValues("step", number(value, 0, 4));
                break;
            case SendData.GET_CLASSIC_ADDRESS:
                SaveKeyValues.putStringValues("classic_mac", new String(value, StandardCharsets.UTF_8));
                break;
            case SendData.GET_CLASSIC_NAME:
                SaveKeyValues.putIntValues("classic_ble_name_code", value[0]);
                break;
            case SendData.GET_TEMP_UNIT:
                MySPUtils.setTemptUnit(value[0]);
                break;
            case SendData.KEY_SCREEN:
                putSwitch(value, "screen_status", "screen_star_time", "screen_end_time");
                break;
            case SendData.KEY_LONG_SIT:
                putSwitch(value, "longsit_is_open", "longsit_start_time", "longsit_end_time");
                break;
            case SendData.KEY_DISTURB:
                putSwitch(value, "disturb_status", "disturb_start_time", "disturb_end_time");
                break;
            case SendData.KEY_SHAKE:
                SaveKeyValues.putStringValues("SHOCKState", String.valueOf(value[0]));
                break;
            case SendData.KEY_SLEEP_WARN:
                SleepWarnModel sleepWarn = new SleepWarnModel();
                sleepWarn.setIsOpen(value[0] == 1);
                sleepWarn.setWeeks(value[1]);
                sleepWarn.setStartSleepTime((short) number(value, 2, 2));
                DBHelper.saveSleepWarn(sleepWarn);
                break;
            case SendData.KEY_HEART_INTERVAL:
                MySPUtils.setHeartRateInterval(number(value, 0, 2));
                break;
            case SendData.KEY_GESTURE:
                GestureControlConfigModel gesture = new GestureControlConfigModel();
                gesture.setEnableOfGestureAnswer(value[0] == 1);
                gesture.setEnableOfGestureRejection(value[1] == 1);
                gesture.setEnableOfGestureVideo(value[2] == 1);
                gesture.setEnableOfGestureMusic(value[3] == 1);
                DBHelper.saveGestureControlConfig(gesture);
                break;
            case SendData.KEY_DRINK_WARN:
                DrinkConfigModel drink = new DrinkConfigModel();
                drink.setIsWarnOfDrink(value[0] == 1);
                // The two-byte value is divided by 60, so 90 is stored as 1.5.
                drink.setDurationOfDrinkWarn(number(value, 1, 2) / 60f);
                drink.setStartTimeOfWarn(number(value, 3, 2));
                drink.setFinishTimeOfWarn(number(value, 5, 2));
                drink.setWarnFinishOfToday(value[7] == 1);
                DBHelper.saveDrinkConfig(drink);
                break;
            default:
                break;
        }
        // Sent for every key, unknown ones included; the key goes out as a signed int.
        send(14, "key", (int) key);
    }

    private void onRecords(byte key, byte[] payload) {
        // A first payload byte of 1 sends one notice; any other value sends two others in turn.
        if (key == SendData.KEY_SYNC) {
            if (payload[0] == 1) {
                send(11);
            } else {
                send(12);
                send(33);
            }
            return;
        }
        if (key == SendData.KEY_REAL_STEPS) {
            UploadRealStepsHelper.uploadRealSteps(number(payload, 0, 4), number(payload, 4, 2), number(payload, 6, 2));
            return;
        }
        // The day is packed into 16 bits: bits 15 to 9 hold the years after 2000, bits 8 to 5 the
        // month (1 to 12) and bits 4 to 0 the day.
        int date = number(payload, 0, 2);
        Calendar day = Calendar.getInstance();
        day.clear();
        // clear() zeroes the time fields, so the day starts at local midnight; the month is made
        // zero-based for Calendar.
        day.set(2000 + (date >> 9), (date >> 5 & 0xf) - 1, date & 0x1f);
        int count = number(payload, 2, 2);
        // Bytes per record: each record starts with minutes (2 bytes) and a first value (2 bytes),
        // and measures, sport and steps add 6, 4 and 2 more.
        int size = key == SendData.KEY_MEASURES ? 10 : key == SendData.KEY_SPORT ? 8 : key == SendData.KEY_STEPS ? 6 : 4;
        String devid = SaveKeyValues.getStringValues("bluetooth_address", "");
        // Stops at the stated count or at the first record that would run past the payload: a
        // count of 3 steps records needs 4 + 3 × 6 = 22 bytes, so 20 bytes store only 2.
        for (int i = 0, pos = 4; i < count && pos + size <= payload.length; i++, pos += size) {
            // The first two bytes of a record are minutes after midnight: 90 gives 01:30 on that
            // day.
            Date time = new Date(day.getTimeInMillis() + number(payload, pos, 2) * 60_000L);
            int firstValue = number(payload, pos + 2, 2);
            switch (key) {
                case SendData.KEY_STEPS:
                    DBHelper.saveDetailsSport(new SportDetailsModel(null, time, firstValue, number(payload, pos + 4, 2), devid));
                    break;
                case SendData.KEY_SLEEP:
                    DBHelper.saveSleepDetailsDatas(new SleepDetailsModel(null, time, firstValue, devid));
                    break;
                case SendData.KEY_MEASURES:
                    // The fields are passed from record offsets 2, 6, 4 and 8, in that order.
                    DBHelper.saveMeasureValue(new MeasureDetailsModel(null, userId(), time, firstValue,
                            number(payload, pos + 6, 2), number(payload, pos + 4, 2), number(payload, pos + 8, 2), devid));
                    break;
                case SendData.KEY_TEMP:
                    DBHelper.getDaoSession().getTempModelDao().insert(new TempModel(null, firstValue, time));
                    break;
                case SendData.KEY_SPORT:
                    DBHelper.saveWatchSportsData(new WatchSportsDataModel(time, firstValue, number(payload, pos + 4, 2), number(payload, pos + 6, 2)));
                    break;
                default:
                    MyApplication.Logdebug(TAG, "unknown record, ignored");
                    // Returns on the first record, so an unknown kind logs once and stores
                    // nothing.
                    return;
            }
        }
    }

    /** What the watch measures at the phone's request; a final result is kept as a record. */
    private void onMeasure(byte key, byte[] payload) {
        String devid = SaveKeyValues.getStringValues("bluetooth_address", "");
        // The second payload byte, read unsigned; a one-byte payload gives 0.
        int value = payload.length > 1 ? payload[1] & 0xff : 0;
        switch (key) {
            case SendData.KEY_HEART:
                // A first byte of 0 sends only the notice for that case, with no record and no
                // value.
                if (payload[0] == 0) {
                    send(61);
                    return;
                }
                // Only status 1 is stored; any other non-zero status is sent to the screens but
                // not saved.
                if (payload[0] == 1) {
                    DBHelper.saveMeasureValue(new MeasureDetailsModel(null, userId(), new Date(), value, 0, 0, 0, devid));
                }
                send(60, "heartStatus", (int) payload[0], "heart", value);
                break;
            case SendData.KEY_BLOOD:
                if (payload[0] == 0) {
                    send(63);
                    return;
                }
                // The first byte goes to the screens as the high pressure and the second as the
                // low.
                DBHelper.saveMeasureValue(new MeasureDetailsModel(null, userId(), new Date(), 0, value, payload[0] & 0xff, 0, devid));
                send(62, "hblood", payload[0] & 0xff, "lblood", value);
                break;
            case SendData.KEY_SPO:
                if (payload[0] == 0) {
                    send(66);
                    return;
                }
                DBHelper.saveMeasureValue(new MeasureDetailsModel(null, userId(), new Date(), 0, 0, 0, payload[0] & 0xff, devid));
                send(67, "spo", payload[0] & 0xff);
                break;
            case SendData.KEY_ECG:
                if (payload[0] == 1) {
                    // payload[1] goes out as a Byte, so values above 127 arrive negative.
                    send(26, "heartRateSX", payload[1]);
                } else {
                    send(27, "heartRate", payload[1]);
                }
                break;
            default:
                MyApplication.Logdebug(TAG, "unknown measure, ignored");
                break;
        }
    }

    /** The measures of a user who has not logged in are kept under user 0. */
    private static long userId() {
        return DBHelper.isLogin() ? DBHelper.getUserId() : 0;
    }

    /** A setting that is on (1) or off between a start and an end hour. */
    private static void putSwitch(byte[] value, String status, String start, String end) {
        // The bytes are stored as read (signed): 1, 22, 7 store on, 22 and 7.
        SaveKeyValues.putIntValues(status, value[0]);
        SaveKeyValues.putIntValues(start, value[1]);
        SaveKeyValues.putIntValues(end, value[2]);
    }

    /** Big-endian unsigned number of length bytes. */
    private static int number(byte[] bytes, int from, int length) {
        int n = 0;
        // Each byte shifts the earlier ones up 8 bits: 0x01, 0x2C gives 300. With length 4 and the
        // top bit set the result is negative, and length 0 gives 0.
        for (int i = from; i < from + length; i++) {
            n = n << 8 | (bytes[i] & 0xff);
        }
        return n;
    }

    /** Tells the screens: what, then key and value pairs. */
    private static void send(int what, Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        map.put("what", what);
        for (int i = 0; i < keyValues.length; i += 2) {
            // The arguments come in pairs of a String key and its value, so an odd count fails on
            // the missing value.
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        MyApplication.doSendBroadcast(map);
    }
}
