/*
 * STAND-IN for the fitness watch (a device: it is not rebuilt). A plain BLE watch on Robolectric's
 * Bluetooth shadows, so it lives on the test class path (stubs/device is a test source folder).
 * It offers the GATT services and characteristics that LeService looks for (xfkj.fitpro.bluetooth
 * .Profile) and answers the app's frames in the app's own format (SendData / ReceiveData): it acks
 * the frames that ask for it, answers the stored-value queries, sends the records it holds when
 * the app sets its time (a sync), measures when asked, from the values it is given, sends its
 * real-time steps when the app turns them on, keeps the settings the app writes (CMD_CONFIG) and
 * answers their queries, answers a clock dial upload (checking the file's length and sum), and
 * presses its camera shutter when told.
 *
 * Use (tests and the start):
 *   StandInWatch watch = StandInWatch.inRange();   // the watch is seen by scans and can be connected
 *   StandInWatch watch = StandInWatch.connected(); // in range, LeService (started by the app) bound to it
 *                                                  // through connect2 and its set-up sequence done
 *   watch.connectApp();                            // the same for a watch in range (give it records first)
 *   watch.addSteps(date, steps, calories); watch.addSleep(date, type);
 *   watch.addMeasure(date, heart, high, low, spo); watch.addTemp(date, tenths); watch.addSport(date, minutes, kcal, heart);
 *   watch.setMeasureValues(heart, high, low, spo, ecg);   // what it measures when asked; 0: not worn
 *   watch.setRealSteps(steps, calories, distance);
 *   watch.setBattery(percent);
 *   watch.isConnected(); watch.awaitFrame(SendData.CMD_SET, SendData.KEY_TIME, 5000);
 *   watch.awaitIdle();                         // the watch's answers so far have reached the app
 *   (their broadcasts reach the screens when the test idles the main looper)
 *   watch.getFrames(); watch.clearFrames();    // every frame the app wrote, joined from its packets
 *   watch.dropLink();                          // the watch ends the link
 *   watch.send(frame);                         // the watch notifies any frame
 *   watch.refuseSettings(true);                // later settings are refused (ack 0), not kept
 *   watch.corruptDialData();                   // the next dial file arrives with a damaged byte
 *   watch.pressShutter();                      // the camera button, in the camera mode the app opened
 *   watch.getSetting(SendData.KEY_SCREEN);     // a setting as the watch keeps it
 * The address is ADDRESS and the name NAME. The app keeps its link state in statics
 * (Constant.BleState, BleManager's scan), which outlive a test: a test that connects sets them back
 * after (xfkj.fitpro.AppTest puts the link down; a test that scans adds
 * @After BleManager.getInstance().scanLeDevice(false)).
 */
package watch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import xfkj.fitpro.bluetooth.Profile;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.service.LeService;
import xfkj.fitpro.utils.Constant;

public class StandInWatch {
    public static final String ADDRESS = "C3:2A:5B:11:4A:1C";
    public static final String NAME = "FitPro W1";

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET_SIZE = 20;

    private final BluetoothDevice device;
    /** The watch's own work: link events, answers and notifications, in order. */
    private final ThreadPoolExecutor watchThread = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), StandInWatch::daemon);
    /** Write confirmations, which never wait behind the watch's answers. */
    private final ExecutorService linkThread = Executors.newSingleThreadExecutor(StandInWatch::daemon);

    private final BluetoothGattCharacteristic writeChar = new BluetoothGattCharacteristic(Profile.uartWriteCharacteristicUUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattCharacteristic notifyChar = new BluetoothGattCharacteristic(Profile.uartNotifyCharacteristicUUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    private final BluetoothGattCharacteristic versionChar = new BluetoothGattCharacteristic(Profile.deviceVersionUUID,
            BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
    private final BluetoothGattCharacteristic functionChar = new BluetoothGattCharacteristic(Profile.deviceFunctionUUID,
            BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
    private final BluetoothGattCharacteristic batteryChar = new BluetoothGattCharacteristic(Profile.batteryCharacteristicUUID,
            BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private final List<BluetoothGattService> services = new ArrayList<>();

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private volatile boolean connected;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final List<byte[]> frames = new ArrayList<>();

    /** Records by kind (SendData.KEY_STEPS...), each an array of the item's date then values. */
    private final Map<Byte, List<Object[]>> records = new TreeMap<>();
    /** Stored values by the CMD_GET key. */
    private final Map<Byte, byte[]> values = new TreeMap<>();
    private int heart = 72, highBlood = 120, lowBlood = 80, spo = 98, ecg = 75;
    private int realSteps = 1234, realCalories = 56, realDistance = 890;
    private int dialReceived;
    private final ByteArrayOutputStream dialData = new ByteArrayOutputStream();
    private boolean corruptDial;
    private volatile boolean refuseSettings;

    private StandInWatch() {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(NAME);
        shadowDevice.setGattConnectionInterceptor(this::onNewGattConnection);

        BluetoothGattService uart = new BluetoothGattService(Profile.uartServiceUUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uart.addCharacteristic(writeChar);
        uart.addCharacteristic(notifyChar);
        notifyChar.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService info = new BluetoothGattService(Profile.deviceServiceUUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        info.addCharacteristic(versionChar);
        info.addCharacteristic(functionChar);
        BluetoothGattService battery = new BluetoothGattService(Profile.batteryServiceUUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        battery.addCharacteristic(batteryChar);
        batteryChar.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        services.add(uart);
        services.add(info);
        services.add(battery);

        versionChar.setValue("W1-V1.0.3".getBytes(StandardCharsets.UTF_8));
        // Every feature: OTA, battery, heart, blood, -, sleep, -, distance, sport, voice, call,
        // contacts, temperature, weather, clock dial.
        functionChar.setValue("111111111111111".getBytes(StandardCharsets.UTF_8));
        batteryChar.setValue(new byte[]{85});
        values.put(SendData.GET_USER_INFO, new byte[]{1, 30, (byte) 175, 70});
        values.put(SendData.GET_STEP_TARGET, new byte[]{0, 0, 0x27, 0x10});
        values.put(SendData.GET_CLASSIC_ADDRESS, "C3:2A:5B:11:4A:1D".getBytes(StandardCharsets.UTF_8));
        values.put(SendData.GET_CLASSIC_NAME, new byte[]{1});
        values.put(SendData.GET_TEMP_UNIT, new byte[]{0});
        // Its own settings: raise to wake 8-22 off, sedentary 9-18 on, vibration on, do not
        // disturb 22-7 off, alarm 7:30 off, all notifications, bedtime 22:30 on weekdays, heart
        // rate every 30 min, gestures: answer and music.
        values.put(SendData.KEY_SCREEN, new byte[]{0, 8, 22});
        values.put(SendData.KEY_LONG_SIT, new byte[]{1, 9, 18});
        values.put(SendData.KEY_SHAKE, new byte[]{1});
        values.put(SendData.KEY_DISTURB, new byte[]{0, 22, 7});
        values.put(SendData.KEY_ALARM, new byte[]{0, 7, 30});
        values.put(SendData.KEY_PUSH, new byte[]{1, 1, 1});
        values.put(SendData.KEY_SLEEP_WARN, new byte[]{1, 0x1f, 0x05, 0x46});
        values.put(SendData.KEY_HEART_INTERVAL, new byte[]{0, 30});
        values.put(SendData.KEY_GESTURE, new byte[]{1, 0, 0, 1});
        // Drink reminder on, every hour from 8:00 to 22:00.
        values.put(SendData.KEY_DRINK_WARN, new byte[]{1, 0, 60, 0x01, (byte) 0xe0, 0x05, 0x28, 0});
    }

    /** Puts a watch in range of the phone: scans see it, and the app can connect to it. */
    public static StandInWatch inRange() {
        // A phone with Bluetooth Low Energy.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        StandInWatch watch = new StandInWatch();
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(watch.device, null, -60, SystemClock.elapsedRealtimeNanos()));
        return watch;
    }

    /**
     * Puts a watch in range and binds the app to it as the scan-and-bind screen does: creates
     * the LeService that the app started, calls its connect2 and waits until the
     * set-up sequence has run and the watch's answers have reached the app.
     */
    public static StandInWatch connected() throws InterruptedException {
        return inRange().connectApp();
    }

    /** Binds the app to this watch, as connected() does. */
    public StandInWatch connectApp() throws InterruptedException {
        StandInWatch watch = this;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // A new app process (each test has one): the link is down, and the system creates the
        // LeService that MyApplication started.
        Constant.BleState = 0;
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LeService.class, started).create().startCommand(0, 1);
        Constant.mService.connect2(ADDRESS);
        if (!watch.awaitFrame(SendData.CMD_GET, SendData.GET_TEMP_UNIT, 10_000)) {
            throw new IllegalStateException("the app did not set the watch up");
        }
        watch.awaitIdle();
        return watch;
    }

    /** Waits until what the watch has to do so far is done (its answers handled by the app). */
    public void awaitIdle() throws InterruptedException {
        while (watchThread.getCompletedTaskCount() < watchThread.getTaskCount()) {
            Thread.sleep(5);
        }
    }

    public void addSteps(Date time, int steps, int calories) {
        addRecord(SendData.KEY_STEPS, time, steps, calories);
    }

    public void addSleep(Date time, int sleepType) {
        addRecord(SendData.KEY_SLEEP, time, sleepType);
    }

    public void addMeasure(Date time, int heart, int highBlood, int lowBlood, int spo) {
        addRecord(SendData.KEY_MEASURES, time, heart, highBlood, lowBlood, spo);
    }

    public void addTemp(Date time, int tenthsOfDegree) {
        addRecord(SendData.KEY_TEMP, time, tenthsOfDegree);
    }

    public void addSport(Date time, int minutes, int calories, int avgHeart) {
        addRecord(SendData.KEY_SPORT, time, minutes, calories, avgHeart);
    }

    /** What the watch measures when asked; 0 for heart, blood or SpO2 means it is not worn. */
    public void setMeasureValues(int heart, int highBlood, int lowBlood, int spo, int ecg) {
        this.heart = heart;
        this.highBlood = highBlood;
        this.lowBlood = lowBlood;
        this.spo = spo;
        this.ecg = ecg;
    }

    public void setRealSteps(int steps, int calories, int distance) {
        realSteps = steps;
        realCalories = calories;
        realDistance = distance;
    }

    public void setBattery(int percent) {
        batteryChar.setValue(new byte[]{(byte) percent});
    }

    public boolean isConnected() {
        return connected;
    }

    /** Every frame the app wrote so far. */
    public synchronized List<byte[]> getFrames() {
        return new ArrayList<>(frames);
    }

    /** Forgets the frames received so far. */
    public synchronized void clearFrames() {
        frames.clear();
    }

    /** Waits until the app has written a frame of the group and key; true when it has. */
    public boolean awaitFrame(byte cmd, byte key, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            for (byte[] frame : getFrames()) {
                if (frame[3] == cmd && frame[5] == key && frame[4] != SendData.FLAG_ACK) {
                    return true;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** The watch ends the link, as when it goes out of range for a moment. */
    public void dropLink() {
        watchThread.execute(() -> {
            if (connected) {
                gatt.disconnect();
            }
        });
    }

    /** Notifies a frame to the app, in packets. */
    public void send(byte[] frame) {
        watchThread.execute(() -> {
            for (int pos = 0; pos < frame.length && connected; pos += PACKET_SIZE) {
                notifyChar.setValue(Arrays.copyOfRange(frame, pos, Math.min(frame.length, pos + PACKET_SIZE)));
                app.onCharacteristicChanged(gatt, notifyChar);
            }
        });
    }

    private void addRecord(byte kind, Date time, int... values) {
        Object[] record = new Object[values.length + 1];
        record[0] = time;
        for (int i = 0; i < values.length; i++) {
            record[i + 1] = values[i];
        }
        synchronized (this) {
            records.computeIfAbsent(kind, k -> new ArrayList<>()).add(record);
        }
    }

    /** The app connects: the watch offers its services and answers through the app's callback. */
    private void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        for (BluetoothGattService service : services) {
            shadowGatt.addDiscoverableService(service);
        }
        shadowGatt.allowCharacteristicNotification(notifyChar);
        shadowGatt.allowCharacteristicNotification(batteryChar);
        app = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                connected = newState == BluetoothProfile.STATE_CONNECTED;
                watchThread.execute(() -> app.onConnectionStateChange(g, status, newState));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                // The watch's GATT table order (the shadow keeps its services in a set).
                List<BluetoothGattService> found = ReflectionHelpers.getField(shadowGatt, "services");
                found.sort(Comparator.comparingInt(services::indexOf));
                watchThread.execute(() -> app.onServicesDiscovered(g, status));
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                watchThread.execute(() -> app.onCharacteristicRead(g, c, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] packet = c.getValue();
                linkThread.execute(() -> app.onCharacteristicWrite(g, c, status));
                onPacket(packet);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                watchThread.execute(() -> app.onDescriptorWrite(g, d, status));
            }
        });
    }

    /** Joins the app's packets into frames (SendData's format) and answers each. */
    private synchronized void onPacket(byte[] packet) {
        received.write(packet, 0, packet.length);
        byte[] data = received.toByteArray();
        int pos = 0;
        while (data.length - pos >= 3 && data[pos] == SendData.HEADER) {
            int end = pos + 3 + ((data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff));
            if (end > data.length) {
                break;
            }
            byte[] frame = Arrays.copyOfRange(data, pos, end);
            frames.add(frame);
            watchThread.execute(() -> answer(frame));
            pos = end;
        }
        if (pos < data.length && data[pos] != SendData.HEADER) {
            pos = data.length;
        }
        received.reset();
        received.write(data, pos, data.length - pos);
    }

    private void answer(byte[] frame) {
        byte cmd = frame[3];
        byte flag = frame[4];
        byte key = frame[5];
        byte[] payload = Arrays.copyOfRange(frame, SendData.HEAD_LENGTH, frame.length);
        if (flag == SendData.FLAG_ACK) {
            return;
        }
        boolean refused = cmd == SendData.CMD_CONFIG && refuseSettings;
        if (flag == SendData.FLAG_ACK_WANTED) {
            send(frame(cmd, SendData.FLAG_ACK, key, refused ? 0 : 1));
        }
        if (cmd == SendData.CMD_CONFIG) {
            if (!refused) {
                values.put(key, payload);
            }
        } else if (cmd == SendData.CMD_SET && key == SendData.KEY_TIME) {
            sync();
        } else if (cmd == SendData.CMD_SET && key == SendData.KEY_USER_INFO) {
            values.put(SendData.GET_USER_INFO, payload);
        } else if (cmd == SendData.CMD_SET && key == SendData.KEY_STEP_TARGET) {
            values.put(SendData.GET_STEP_TARGET, payload);
        } else if (cmd == SendData.CMD_GET) {
            byte[] value = values.get(key);
            send(frame(cmd, SendData.FLAG_NONE, key, value != null ? value : new byte[]{0}));
        } else if (cmd == SendData.CMD_DEVICE && key == SendData.KEY_REAL_TIME_STEP && payload[0] == 1) {
            send(frame(SendData.CMD_DATA, SendData.FLAG_NONE, SendData.KEY_REAL_STEPS, number(realSteps, 4),
                    number(realCalories, 2), number(realDistance, 2)));
        } else if (cmd == SendData.CMD_MEASURE && payload[0] == 1) {
            measure(key);
        } else if (cmd == SendData.CMD_DIAL) {
            // Received so far: 0 after the start, then the number of each file packet; when done,
            // 2 if the file's length and sum match the finish frame's, else 1.
            if (key == SendData.KEY_DIAL_START) {
                dialData.reset();
            } else if (key == SendData.KEY_DIAL_FILE) {
                dialData.write(payload, 2, payload.length - 4);
            }
            int status = key == SendData.KEY_DIAL_START ? 1000 : key == SendData.KEY_DIAL_FINISH ? dialCheck(payload)
                    : key == SendData.KEY_DIAL_FILE ? 1000 + ((payload[0] & 0xff) << 8 | (payload[1] & 0xff)) : dialReceived;
            dialReceived = status;
            send(frame(cmd, SendData.FLAG_NONE, SendData.KEY_DIAL_STATUS, number(status, 2)));
        }
    }

    private int dialCheck(byte[] finish) {
        byte[] file = dialData.toByteArray();
        if (corruptDial && file.length > 0) {
            file[0]++;
            corruptDial = false;
        }
        int sum = 0;
        for (byte b : file) {
            sum += b & 0xff;
        }
        return Arrays.equals(finish, ByteBuffer.allocate(8).putInt(file.length).putInt(sum).array()) ? 2 : 1;
    }

    public void refuseSettings(boolean refuse) {
        refuseSettings = refuse;
    }

    public void corruptDialData() {
        watchThread.execute(() -> corruptDial = true);
    }

    public void pressShutter() {
        send(frame(SendData.CMD_DEVICE, SendData.FLAG_NONE, SendData.KEY_SHUTTER, new byte[0]));
    }

    /** A setting as the watch keeps it, by its CMD_CONFIG key. */
    public byte[] getSetting(byte key) throws InterruptedException {
        awaitIdle();
        return values.get(key);
    }

    private void measure(byte key) {
        switch (key) {
            case SendData.KEY_HEART:
                if (heart > 0) {
                    send(frame(SendData.CMD_MEASURE, SendData.FLAG_NONE, key, 2, heart - 3));
                }
                send(frame(SendData.CMD_MEASURE, SendData.FLAG_NONE, key, heart > 0 ? 1 : 0, heart));
                break;
            case SendData.KEY_BLOOD:
                send(frame(SendData.CMD_MEASURE, SendData.FLAG_NONE, key, highBlood, lowBlood));
                break;
            case SendData.KEY_SPO:
                send(frame(SendData.CMD_MEASURE, SendData.FLAG_NONE, key, spo));
                break;
            default:
                send(frame(SendData.CMD_MEASURE, SendData.FLAG_NONE, key, 1, ecg));
                send(frame(SendData.CMD_MEASURE, SendData.FLAG_NONE, key, 2, ecg));
                break;
        }
    }

    /** Sends every record it holds, one frame per kind and day, between the sync's start and end. */
    private void sync() {
        send(frame(SendData.CMD_DATA, SendData.FLAG_NONE, SendData.KEY_SYNC, 1));
        synchronized (this) {
            for (Map.Entry<Byte, List<Object[]>> kind : records.entrySet()) {
                Map<Integer, ByteArrayOutputStream> days = new TreeMap<>();
                Map<Integer, Integer> counts = new TreeMap<>();
                for (Object[] record : kind.getValue()) {
                    Calendar c = Calendar.getInstance();
                    c.setTime((Date) record[0]);
                    int day = (c.get(Calendar.YEAR) - 2000) << 9 | (c.get(Calendar.MONTH) + 1) << 5 | c.get(Calendar.DAY_OF_MONTH);
                    ByteArrayOutputStream items = days.computeIfAbsent(day, d -> new ByteArrayOutputStream());
                    counts.merge(day, 1, Integer::sum);
                    items.writeBytes(number(c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE), 2));
                    for (int i = 1; i < record.length; i++) {
                        items.writeBytes(number((Integer) record[i], 2));
                    }
                }
                for (Map.Entry<Integer, ByteArrayOutputStream> day : days.entrySet()) {
                    ByteArrayOutputStream payload = new ByteArrayOutputStream();
                    payload.writeBytes(number(day.getKey(), 2));
                    payload.writeBytes(number(counts.get(day.getKey()), 2));
                    payload.writeBytes(day.getValue().toByteArray());
                    send(frame(SendData.CMD_DATA, SendData.FLAG_ACK_WANTED, kind.getKey(), payload.toByteArray()));
                }
            }
            records.clear();
        }
        send(frame(SendData.CMD_DATA, SendData.FLAG_NONE, SendData.KEY_SYNC, 0));
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "stand-in watch");
        thread.setDaemon(true);
        return thread;
    }

    private static byte[] number(int value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (value >> 8 * (length - 1 - i));
        }
        return bytes;
    }

    private static byte[] frame(byte cmd, byte flag, byte key, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        return frame(cmd, flag, key, bytes);
    }

    private static byte[] frame(byte cmd, byte flag, byte key, byte[]... parts) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            payload.writeBytes(part);
        }
        int length = 5 + payload.size();
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.writeBytes(new byte[]{SendData.HEADER, (byte) (length >> 8), (byte) length, cmd, flag, key,
                (byte) (payload.size() >> 8), (byte) payload.size()});
        frame.writeBytes(payload.toByteArray());
        return frame.toByteArray();
    }
}
