/*
 * Runs the Android service that owns the one BLE GATT link to the wearable and sets it up after
 * each connection. connect2, connect and checkConnetGatt open the link through connectGatt, and
 * mGattCallback drives what follows. On connect it starts a fresh CommandPool thread and discovers
 * services. onServicesDiscovered queues pairing, notification and reads of version, feature flags
 * and battery, and the read callbacks store the results in SaveKeyValues and queue more setup
 * writes. Notifications go to ReceiveData, and writes are serialized by write_characer_lock plus
 * the pool's completion calls. close tears the link down; the service also registers an SMS
 * receiver, polls the notification listener and implements AbsWorkService keep-alive hooks.
 */
package xfkj.fitpro.service;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import unnamed.SpHelper;

import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.bluetooth.BleManager;
import xfkj.fitpro.bluetooth.ByteUtil;
import xfkj.fitpro.bluetooth.CommandPool;
import xfkj.fitpro.bluetooth.OtaManager;
import xfkj.fitpro.bluetooth.Profile;
import xfkj.fitpro.bluetooth.ReceiveData;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.daemon.AbsWorkService;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.event.ShowClockDialEvent;
import xfkj.fitpro.event.ShowContractEvent;
import xfkj.fitpro.event.ShowTempSensorEvent;
import xfkj.fitpro.event.ShowWeatherEvent;
import xfkj.fitpro.event.VoiceTipsEvent;
import xfkj.fitpro.utils.BleFileSendTools;
import xfkj.fitpro.utils.BleUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.EventBusUtils;
import xfkj.fitpro.utils.LanguageUtils;
import xfkj.fitpro.utils.NotificationUtil;
import xfkj.fitpro.utils.SaveKeyValues;
import xfkj.fitpro.utils.WeatherProxy;

public class LeService extends AbsWorkService {
    /**
     * Set in onCreate from BleManager.getInstance(); used to stop scanning on every state change
     * and to restart scanning when a connect attempt fails or times out.
     */
    private static BleManager mBle;
    SmsService mSmsService;
    private String TAG = "LeService";


    private boolean isScanLeDevice = false;

    /**
     * Becomes 1 when connect2 targets an address other than the stored DBHelper MAC, and is
     * reloaded from storage on each connect. When it is 1 at service discovery, a bind command is
     * queued and only the stored copy is reset to 0, so this field stays 1 for the rest of that
     * link and the battery read skips the real-time step command.
     */
    private int is_bingding = 0;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothManager mBluetoothManager;
    private CommandPool mCommandPool;
    /**
     * Guards startSmsService so the SMS receiver is registered at most once until stopSmsService
     * clears it.
     */
    private boolean mIsSmsServiceActive;

    //接收数据
    private ReceiveData
            rDataUtil;
    /**
     * One permit, so only one characteristic write is in flight. writeCharacteristic takes it, and
     * onCharacteristicWrite gives it back, or writeCharacteristic does when the write is refused.
     * Each new link gets a new one: a write in flight when a link drops never gets its callback.
     */
    public static Semaphore write_characer_lock = new Semaphore(1);
    /**
     * Cached UART write characteristic, filled in by onServicesDiscovered or lazily by
     * getBluetoothGattWriteCharacteristic; once non-null, that method returns true without looking
     * again.
     */
    private BluetoothGattCharacteristic writeChar;

    private BluetoothDevice device;

    /**
     * Handed out by onBind(Intent) so bound clients can reach this instance through getService.
     */
    private final IBinder mBinder = new LocalBinder();

    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        /**
         * 蓝牙连接状态变化后的回调函数,所有的连接状态变化都会进入此回调函数
         * 包括断开连接、连接中、链接成功、重新连接
         * @param gatt
         * @param status
         *            = 0 时表示正常
         * @param newState 蓝牙连接状态，0 = 断开连接、2 = 已连接
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            MyApplication.Logdebug(TAG,"收到蓝牙连接状态变化onConnectionStateChange status(0正常):" + status + "  newState(0断开,2连接):" + newState);
            String action = null;
            String deviceAddr = gatt.getDevice().getAddress();
            String deviceName = gatt.getDevice().getName();
            // The map reaches listeners through MyApplication.doSendBroadcast with "state" "1" on
            // connect and "0" on disconnect; checkConnetGatt uses "3" for a reconnect in progress.
            // For a non-success status this map is never sent.
            Map<String, Object> map = new HashMap<>();
            map.put("action", "state");
            map.put("what", 2);
            // Scanning stops on every state change, whatever the outcome; connect's failure path
            // and its 8 s timer are what turn it back on.
            mBle.scanLeDevice(false);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // 链接或断开正常
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // gatt监听设备服务(线程睡眠800毫秒后)
                    try {
                        Thread.sleep(800);
                        // Discovery runs on the mBluetoothGatt field, not on the gatt parameter,
                        // so it targets the link that connect stored last.
                        mBluetoothGatt.discoverServices();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // 广播GATT链接状态信息
                    action = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
                    Constant.isExecute = true;

                    //数据发送工具类

                    if (mCommandPool != null) {
                        // The previous pool is stopped before a new pool bound to this gatt
                        // replaces it, so commands from the old link are not run against the new
                        // one.
                        mCommandPool.stop();
                    }

                    // The semaphore is swapped before the new pool starts, so the first write on
                    // this link can always take the single permit.
                    write_characer_lock = new Semaphore(1);
                    mCommandPool = new CommandPool(LeService.this, mBluetoothGatt);
                    // The pool is launched from a helper thread after 200 ms; the helper reads
                    // mCommandPool again at that point, so it starts whichever pool is current
                    // then.
                    Thread comt = new Thread(() -> {

                        try {
                            Thread.sleep(200);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (mCommandPool != null) {
                            new Thread(mCommandPool).start();
                        }
                    });

                    comt.start();


                    // The stored display name is the device name followed by the last two
                    // colon-separated groups of its address in parentheses.
                    String[] reversalMac = deviceAddr.split(":");

                    SaveKeyValues.putStringValues("bluetooth_name", deviceName + "(" + reversalMac[reversalMac.length - 2] + ":" + reversalMac[reversalMac.length - 1] + ")");
                    SaveKeyValues.putStringValues("bluetooth_address", deviceAddr);
                    map.put("state", "1");
                    // Reloaded from storage so the flag that connect2 wrote before this link took
                    // effect is seen by onServicesDiscovered.
                    is_bingding = SaveKeyValues.getIntValues("is_bingding", 0);
                    HttpHelper.getInstance().updateDevid(deviceAddr);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    close();
                    // 广播GATT断开状态信息
                    action = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";

                    Constant.BleState = 0;

                    map.put("state", "0");
                } else {
                    // A successful status with a state other than connected or disconnected also
                    // closes the link and still broadcasts the map, but without a "state" entry.
                    close();
                }
                MyApplication.doSendBroadcast(map);
            } else {
                // Any non-success status releases scan clients, closes the link and reports a
                // separate action instead of the state map.
                BleUtils.releaseAllScanClient();
                close();
                action = "com.example.bluetooth.le.ACTION_GATT_STATUS_133";
            }
            OtaManager.broadcastUpdate(action);
        }

        /**
         * 服务发现完成后回调的函数,遍历指定服务端UUID下的所有特征值
         * @param gatt
         * @param status
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // This is the only place BleState becomes 1, so connect and checkConnetGatt treat
                // a link as up only after discovery succeeds, not at connection.
                Constant.BleState = 1;
                List<BluetoothGattService> gattService = gatt.getServices();
                for (BluetoothGattService gattService1 : gattService) {
                    List<BluetoothGattCharacteristic> gattCharacteristics = gattService1.getCharacteristics();
                    // Only three services are examined, and commands are queued in the order
                    // getServices and getCharacteristics return them; each queued command is later
                    // confirmed through onCommandCallbackComplete in the matching GATT callback.
                    if (gattService1.getUuid().equals(Profile.uartServiceUUID)) {
                        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                            if (gattCharacteristic.getUuid().equals(Profile.uartWriteCharacteristicUUID)) {
                                writeChar = gattCharacteristic;
                                byte[] pairByte = SendData.getPair();
                                // The pairing write uses the characteristic directly, while the
                                // bind command goes through commandPoolWrite, which depends on
                                // writeChar having been set one line earlier.
                                mCommandPool.addCommand(CommandPool.Type.write, pairByte, gattCharacteristic, "android蓝牙不配对");
                                if (is_bingding == 1) {
                                    SaveKeyValues.putIntValues("is_bingding", 0);

                                    Constant.mService.commandPoolWrite(SendData.getIsBingding(true), "绑定设备命令");

                                }
                            } else if (gattCharacteristic.getUuid().equals(Profile.uartNotifyCharacteristicUUID)) {
                                int charaProp = gattCharacteristic.getProperties();
                                // The properties must equal PROPERTY_NOTIFY exactly, not merely
                                // include it, for the notification to be enabled here.
                                if (charaProp == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                                    mCommandPool.addCommand(CommandPool.Type.setNotification, new byte[]{(byte) 1}, gattCharacteristic, "开启通知");
                                }
                            }
                        }

                    } else if (gattService1.getUuid().equals(Profile.deviceServiceUUID)) {
                        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                            if (gattCharacteristic.getUuid().equals(Profile.deviceVersionUUID)) {
                                mCommandPool.addCommand(CommandPool.Type.read, new byte[]{(byte) 1}, gattCharacteristic, "读取版本号");
                            } else if (gattCharacteristic.getUuid().equals(Profile.deviceFunctionUUID)) {
                                mCommandPool.addCommand(CommandPool.Type.read, new byte[]{(byte) 1}, gattCharacteristic, "读取自定义功能");
                            }
                        }

                    } else if (gattService1.getUuid().equals(Profile.batteryServiceUUID)) {
                        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                            if (gattCharacteristic.getUuid().equals(Profile.batteryCharacteristicUUID)) {
                                mCommandPool.addCommand(CommandPool.Type.read, new byte[]{(byte) 1}, gattCharacteristic, "读取电量");
                            }
                        }
                    }
                }
            } else {
                // On failure the link is closed only when the device reports no cached UUIDs;
                // otherwise it stays open with BleState not set to 1.
                if (mBluetoothGatt.getDevice().getUuids() == null) {
                    MyApplication.Logdebug(TAG, "获取蓝牙服务失败 onServicesDiscovered received: " + status);
                    close();
                }
            }
        }

        /**
         * 调用BluetoothGatt.read(BluetoothGattCharacteristic）函数后回调的函数
         * @param gatt
         * @param characteristic
         * @param status
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Each branch handles one of the three reads queued at discovery; whatever the UUID or
            // status, the pool is told the command finished at the end.
            if (characteristic.getUuid().equals(Profile.batteryCharacteristicUUID)) {
                String value = ByteUtil.bytesToHexString(characteristic.getValue());
                Integer battery = ByteUtil.hexStringToAlgorism(value);
                SaveKeyValues.putIntValues("battery", battery);
                //广播电量发生变化
                Map<String, Object> map = new HashMap<>();
                map.put("action", "charac_read");
                map.put("what", 4);
                map.put("battery", battery);
                MyApplication.doSendBroadcast(map);
                MyApplication.Logdebug(TAG, "onCharacteristicRead Value :设备信息  电量 " + value);
                // The first battery read turns on battery notifications and, while the app is in
                // the foreground on a non-binding link, sends the real-time step switch; inside
                // this branch its argument is always true.
                mCommandPool.addCommand(CommandPool.Type.setNotification, new byte[]{(byte) 1}, characteristic, "开启电量通知");
                if (Constant.IsAppOnForeground == 1 && is_bingding == 0) {
                    //开启实时步数
                    mCommandPool.addCommand(CommandPool.Type.write, SendData.getTurnOnRealTimeStep(Constant.IsAppOnForeground == 1 ? true : false), writeChar, "获取实时步数开关");
                }
                // The battery read is treated as the end of connection setup, so isconnectting is
                // cleared 2 s later.
                setIsCheckConnetGatt();
            } else if (characteristic.getUuid().equals(Profile.deviceVersionUUID)) {
                String value = ByteUtil.bytetoString(characteristic.getValue());
                SaveKeyValues.putStringValues("deviceVersion", value);
                MyApplication.Logdebug(TAG, "onCharacteristicRead Value :设备信息  固件版本号 " + value);

                // The version read triggers the time sync write, an appended line in the syncTime
                // log, the language and phone-type writes, queries for classic address, name, user
                // info and temperature unit, and a server device-info update.
                mCommandPool.addCommand(CommandPool.Type.write,SendData.getSetTimesValue(), writeChar, "设置系统时间");
                // Each time sync is logged (SyncTimeLogActivity shows the log).
                FileIOUtils.writeFileFromString(SpHelper.getLogPath("syncTime"), TimeUtils.getNowString() + "\n", true);
                Locale locale;
                //当前系统语言
                locale = Locale.getDefault();
                // Language code 0 is kept for the Locale.CHINA default, 1 for Locale.ENGLISH, 2
                // for Locale.TAIWAN, and any other locale is mapped from its language string by
                // LanguageUtils.
                int language = 0;
                if (locale != Locale.CHINA) {
                    if (locale == Locale.ENGLISH) {
                        language = 1;
                    } else if (locale == Locale.TAIWAN) {
                        language = 2;
                    } else {
                        //根据当前系统语言进行编码
                        String localStr = locale.getLanguage();
                        language = LanguageUtils.getLanguageCode(localStr);
                    }
                }
                MyApplication.Logdebug(TAG,"语言编码:"+language+";local lang:"+locale.getLanguage());
                // These writes go through Constant.mService, the instance set in onCreate, and so
                // pass commandPoolWrite's upgrade and write-characteristic checks, unlike the time
                // write above that goes straight to the pool.
                Constant.mService.commandPoolWrite(SendData.getSetInfoByKey(SendData.GET_CLASSIC_ADDRESS), "获取经典蓝牙地址");
                Constant.mService.commandPoolWrite(SendData.getSetInfoByKey(SendData.GET_CLASSIC_NAME), "获取经典蓝牙名称");
                Constant.mService.commandPoolWrite(SendData.getSetLanguage(language), "设置语言");
                Constant.mService.commandPoolWrite(SendData.getPhoneTypeValue(), "发送系统类型");

                Constant.mService.commandPoolWrite(SendData.getSetInfoByKey(SendData.GET_USER_INFO), "获取个人信息");
                Constant.mService.commandPoolWrite(SendData.getSetInfoByKey(SendData.GET_TEMP_UNIT), "获取温度单位");
                HttpHelper.getInstance().updateDeviceInfo();

            } else if (characteristic.getUuid().equals(Profile.deviceFunctionUUID)) {
                // Each character of the feature string is stored under its own key: positions 0,
                // 1, 2, 3, 5, 7 and 8; positions 4 and 6 are not stored. The first nine positions
                // are read without a length check, so the value is expected to hold at least nine
                // characters.
                String value = ByteUtil.bytetoString(characteristic.getValue());
                SaveKeyValues.putStringValues("show_ota", value.substring(0, 1));
                SaveKeyValues.putStringValues("show_battery", value.substring(1, 2));
                SaveKeyValues.putStringValues("show_heart", value.substring(2, 3));
                SaveKeyValues.putStringValues("show_blood", value.substring(3, 4));
                SaveKeyValues.putStringValues("show_sleep", value.substring(5, 6));
                SaveKeyValues.putStringValues("show_distance", value.substring(7, 8));

                SaveKeyValues.putStringValues("show_wxsport", value.substring(8, 9));
                // Worked case: a 12-character value stores voice, call and contract flags, posts
                // VoiceTipsEvent and ShowContractEvent, writes "0" for show_temp, and leaves
                // show_weather and show_clock_dial as previously stored, since those two have no
                // default.
                if (value.length() >= 10) {
                    SaveKeyValues.putStringValues("show_voice", value.substring(9, 10));
                    EventBusUtils.post(new VoiceTipsEvent());
                } else {
                    SaveKeyValues.putStringValues("show_voice", "0");
                }
                if (value.length() >= 11) {
                    SaveKeyValues.putStringValues("default_open_call", value.substring(10, 11));
                } else {
                    SaveKeyValues.putStringValues("default_open_call", "0");
                }
                if (value.length() >= 12) {
                    SaveKeyValues.putStringValues("show_syncontract", value.substring(11, 12));
                    EventBusUtils.post(new ShowContractEvent());
                } else {
                    SaveKeyValues.putStringValues("show_syncontract", "0");
                }

                if (value.length() >= 13) {
                    SaveKeyValues.putStringValues("show_temp", value.substring(12, 13));
                    EventBusUtils.post(new ShowTempSensorEvent());
                } else {
                    SaveKeyValues.putStringValues("show_temp", "0");
                }
                if (value.length() >= 14) {
                    SaveKeyValues.putStringValues("show_weather", value.substring(13, 14));
                    EventBusUtils.post(new ShowWeatherEvent());
                    // Weather sync and forecast fetch run whenever position 13 exists, whatever
                    // flag it holds.
                    WeatherProxy.syncWeatherInfo();
                    HttpHelper.getInstance().getWeatherForecast();
                }
                if (value.length() >= 15) {
                    SaveKeyValues.putStringValues("show_clock_dial", value.substring(14, 15));
                    EventBusUtils.post(new ShowClockDialEvent());
                }
                MyApplication.Logdebug(TAG, "onCharacteristicRead Value :设备信息  读取自定义功能 " + value);

            }
            mCommandPool.onCommandCallbackComplete();
        }

        /**
         * 调用BluetoothGatt.write(BluetoothGattCharacteristic）函数后回调的函数
         * @param gatt
         * @param characteristic
         * @param status
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The status is not checked: every write callback, failed or not, completes the pool
            // command and returns the permit taken in writeCharacteristic.
            mCommandPool.onCommandCallbackComplete();
            write_characer_lock.release(1);
        }

        /**
         * 设备发出通知时会进入到这个回调函数里
         * @param gatt
         * @param characteristic
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            MyApplication.Logdebug(TAG, "------收到数据包------>" + ByteUtil.bytesToHexString(characteristic.getValue()));

            // Battery notifications update the stored level and send the same broadcast as the
            // battery read without touching the pool; every other notification goes to
            // onResValueToData.
            if (characteristic.getUuid().equals(Profile.batteryCharacteristicUUID)) {
                String value = ByteUtil.bytesToHexString(characteristic.getValue());
                Integer battery = ByteUtil.hexStringToAlgorism(value);
                SaveKeyValues.putIntValues("battery", battery);
                //广播电量发生变化
                Map<String, Object> map = new HashMap<>();
                map.put("action", "charac_read");
                map.put("what", 4);
                map.put("battery", battery);
                MyApplication.doSendBroadcast(map);
                MyApplication.Logdebug(TAG, "onCharacteristicRead Value :设备信息  电量 " + value);

            } else {
                onResValueToData(characteristic.getValue());
            }
        }

        /**
         * 读取特征值描述类时会进入到这个回调函数里
         * @param gatt
         * @param descriptor
         * @param status
         */
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Descriptor reads and writes only report completion to the pool.
            mCommandPool.onCommandCallbackComplete();
        }

        /**
         * 修改、更改特征值描述类时进入的回调函数
         * @param gatt
         * @param descriptor
         * @param status
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mCommandPool.onCommandCallbackComplete();
        }


    };
    /**
     * Time of the last attempt that passed checkConnetGatt's throttle; close's delayed task resets
     * it to 0 so the next check is not held back.
     */
    private static long lastConnectTime;

    /**
     * Set by connect2, connect and checkConnetGatt; cleared 2 s after setIsCheckConnetGatt or at
     * once on connect's missing adapter or address path; while true, checkConnetGatt refuses to
     * start another attempt.
     */
    private boolean isconnectting = false;
    /**
     * Posted on Constant.mHandler and reposts itself every 30 s until onDestroy removes it.
     */
    ListenNotiThread mNotiThread = new ListenNotiThread();


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        Log.i(TAG,"leService is oncreated");
        // Constant.mService is assigned before anything else because other code, including the
        // GATT callbacks, calls back into the service through it.
        Constant.mService = this;
        Constant.mService.initialize();
        // The receiver is created before any link exists, so onResValueToData always finds it.
        rDataUtil = new ReceiveData(LeService.this);
        mBle = BleManager.getInstance();
        super.onCreate();

        startSmsService();
        startListenNotifiService();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // After using a given device, you should make sure that BluetoothGatt.close() is called
        // such that resources are cleaned up properly.  In this particular example, close() is
        // invoked when the UI is disconnected from the Service.
        close();
        return super.onUnbind(intent);
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns null before the first connection and after close's delayed task clears the
        // field.
        if (mBluetoothGatt == null) return null;

        return mBluetoothGatt.getServices();
    }

    /**
     * Calls BluetoothGatt's hidden refresh method through reflection to drop the cached service
     * table; any failure, such as the method not existing, is only logged. close runs this before
     * closing the gatt.
     */
    private synchronized void refreshDeviceCache() {
        try {
            Method refresh = BluetoothGatt.class.getMethod("refresh");
            if (refresh != null) {
                if (null != mBluetoothGatt) {

                    boolean success = (Boolean) refresh.invoke(mBluetoothGatt);
                    MyApplication.Logdebug(TAG, "refreshDeviceCache, is success:  " + success);
                }
            }
        } catch (Exception e) {
            MyApplication.Logdebug(TAG, "exception occur while refreshing device: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 寻找服务端UUID中的特征值UUID并对其进行保存
     * @return
     */
    public boolean getBluetoothGattWriteCharacteristic() {
        if (writeChar != null) return true;

        // discoverServices only starts an asynchronous discovery, so getService finds the UART
        // service here only if this gatt already knows its services. A false result makes both
        // commandPoolWrite variants close the link.
        if (mBluetoothGatt.discoverServices()) {
            BluetoothGattService Idd_services = mBluetoothGatt.getService(Profile.uartServiceUUID);
            if (Idd_services != null) {
                writeChar = Idd_services.getCharacteristic(Profile.uartWriteCharacteristicUUID);
                if (writeChar != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean initialize() {
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        // Use this check to determine whether BLE is supported on the device.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            MyApplication.Logdebug(TAG, getString(R.string.is_not_supported_bluetooth));
            return false;
        }
        mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

        // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        if (mBluetoothManager == null) {
            MyApplication.Logdebug(TAG, "无法初始化蓝牙管理器.");
            return false;
        }

        //Get the BluetoothAdapter
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            MyApplication.Logdebug(TAG, getString(R.string.is_not_supported_bluetooth));
            return false;
        }
        boolean btEnabled = false;
        try {
            //Make sure BluetoothAdapter is enabled
            btEnabled = mBluetoothAdapter.enable();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // If enable() returns false or throws, BleUtils is marked disabled and the result is
        // whether the adapter is already on.
        if (!btEnabled) {
            BleUtils.setLeServiceEnable(false);
            return mBluetoothAdapter.isEnabled();
        } else {
            BleUtils.setLeServiceEnable(true);
        }
        return true;
    }


    public void connect2(String address) {
        isconnectting = true;
        // A new address sets the binding flag both in memory and in storage, where
        // onConnectionStateChange will read it back.
        if (!StringUtils.equals(DBHelper.getMacAddress(), address)) {
            SaveKeyValues.putIntValues("is_bingding", 1);
            is_bingding = 1;
        }

        // Keys tied to the previous device are removed so they are not reused; show_voice and
        // default_open_call are rewritten by the next feature read.
        SaveKeyValues.removeKeyForValues("bluetooth_address");
        SaveKeyValues.removeKeyForValues("ota_address");
        SaveKeyValues.removeKeyForValues("default_open_call");
        SaveKeyValues.removeKeyForValues("show_voice");

        SaveKeyValues.putStringValues("bluetooth_address", address);
        // The old link is closed at once, so that connect does not take it for the new one and its
        // late events cannot reach the new one.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            // BleState is reset because connect returns immediately while it is 1.
            Constant.BleState = 0;
        }
        connect(address);

    }


    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     * 连接到GATT设备（蓝牙BLE设备）
     * @param address The device address of the destination device.
     * @return Return true if the connection is initiated successfully. The connection result is reported asynchronously through the BluetoothGattCallback
     * 连接成功是返回true，连接结果会通过BluetoothGattCallback异步报告
     */
    public boolean connect(final String address) {

        // An already discovered link counts as success without starting anything.
        if (Constant.BleState == 1) {
            MyApplication.Logdebug(TAG, "checkConnetGatt->connetState:" + Constant.BleState);
            return true;
        }

        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            MyApplication.Logdebug(TAG, "不合法的mac地址:" + address + "--");
            return false;
        }

        isconnectting = true;

        // On this path the stored address is removed and isconnectting cleared at once, so
        // checkConnetGatt can retry without waiting.
        if (mBluetoothAdapter == null || address == null || address == "") {
            SaveKeyValues.removeKeyForValues("bluetooth_address");
            MyApplication.Logdebug(TAG, "BluetoothAdapter not initialized or unspecified address." + address + "--");
            isconnectting = false;
            return false;
        }
        MyApplication.Logdebug(TAG, "connect 连接地址--" + address);
        mBle.scanLeDevice(false);
        if (mBluetoothGatt != null) {
            // An existing gatt is only disconnected before the field is overwritten by the new
            // connectGatt result.
            disconnect();
        }
        //获取远程的设备
        device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            MyApplication.Logdebug(TAG, "Device not found. Unable to connect.");
            close();
            return false;
        }

        /**
         * We want to directly connect to the device, so we are setting the autoConnect
         * parameter to false.
         */
        try {
            // From API 23 the LE transport is requested explicitly; older versions use the
            // three-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBluetoothGatt = device.connectGatt(this, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
            }
        } catch (Exception e) {

            MyApplication.Logdebug(TAG, "connect device exception:" + e.toString());
            close();
            return false;
        }
        // isError stays true when connectGatt returned null, connect() returned false or threw;
        // each case restarts scanning and closes.
        boolean isError = true;
        try {
            if (mBluetoothGatt != null) {
                isError = !mBluetoothGatt.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
        }
        if (isError) {
            //如果连接失败，重新开启自动搜索
            mBle.scanLeDevice(true);
            close();
            return false;
        }
        // Watchdog: if services are still not discovered 8 s later, scanning is turned back on;
        // the pending attempt itself is not cancelled.
        Constant.mHandler.postDelayed(() -> {
            if (Constant.BleState != 1) {
                //如果连接失败，重新开启自动搜索
                mBle.scanLeDevice(true);
                MyApplication.Logdebug(TAG, "connect === 8秒之后还连接不上蓝牙则打开自动搜索搜索蓝牙");

            }

        }, 8000);
        return true;
    }

    /**
     * Disconnects an existing connection or cancels a pending connection. The disconnection result.
     * is reported asynchronously through the BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int) callback.
     * 停止连接或者取消连接，通过回调onConnectionStateChange返回断开连接的结果
     */
    public synchronized void disconnect() {
        MyApplication.Logdebug(TAG, "disconnect------------------断开连接");
        // Returns quietly when there is no adapter or gatt; exceptions from disconnect are only
        // logged.
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            MyApplication.Logdebug(TAG, "BluetoothAdapter not initialized");
            return;
        }

        if (mBluetoothGatt != null) {
            try {
                mBluetoothGatt.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * After using a given BLE device, the app must call this method to ensure resources are released properly.
     * 如果使用给定设备，则应该调用这个方法确认资源是否正常释放
     */
    public void close() {
        // Order matters: disconnect, refresh the cache, close the gatt. The field is nulled only 2
        // s later, so for that time it still refers to the closed gatt; a gatt that a new
        // connection has put there meanwhile stays.
        try {
            // A second close before the delayed task runs disconnects, refreshes and closes the
            // same gatt again.
            if (mBluetoothGatt == null) return;
            final BluetoothGatt closed = mBluetoothGatt;


            MyApplication.Logdebug(TAG, "close------------------关闭BLE连接服务");

            disconnect();
            refreshDeviceCache();

            mBluetoothGatt.close();

            // BleUtils is switched on and then off in that order.
            BleUtils.setLeServiceEnable(true);
            BleUtils.setLeServiceEnable(false);

            // Worked timing: close at t nulls the field and resets lastConnectTime at t+2 s, and
            // setIsCheckConnetGatt clears isconnectting at t+4 s, after which checkConnetGatt can
            // reconnect without the 15 s wait.
            Constant.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // mBluetoothGatt closed
                    if (mBluetoothGatt == closed) {
                        mBluetoothGatt = null;
                    }
                    lastConnectTime = 0;
                    setIsCheckConnetGatt();
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIsCheckConnetGatt() {
        // The flag is cleared 2 s later, not at once, so a check right after setup or close still
        // sees an attempt in progress.
        Constant.mHandler.postDelayed(() -> {
            isconnectting = false;
        }, 2000);
    }

    /**
     * Gate for automatic reconnects. It returns false during a wait or OTA, with Bluetooth off,
     * while an attempt is in progress or within 15 s of the last attempt; true when already
     * connected or a scan-based attempt has begun; otherwise connect's result.
     */
    public boolean checkConnetGatt() {
        if (Constant.waiting > 0 || Constant.otaState > 0) {
            return false;
        }
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {

            return false;
        }

        if (Constant.BleState == 1) {
            MyApplication.Logdebug(TAG, "checkConnetGatt->connetState:" + Constant.BleState);
            return true;
        }

        String address = SaveKeyValues.getStringValues("bluetooth_address", "");
        if (isconnectting) {
            MyApplication.Logdebug(TAG, "checkConnetGatt === 已经存在正在尝试连接进程1");
            return false;
        }

        // Example: an attempt at t = 0 blocks calls at t = 10 s; at t = 16 s one is let through
        // once isconnectting is clear. The time is recorded before the address check, so an empty
        // address also starts the 15 s window.
        long timeNow = System.currentTimeMillis();
        if ((timeNow - lastConnectTime) <= 15000) {
            MyApplication.Logdebug(TAG, "checkConnetGatt 两次连接之间的间隔不能少于15秒--");
            return false;
        }

        lastConnectTime = timeNow;
        MyApplication.Logdebug(TAG, "尝试连接蓝牙地址checkConnetGatt->address:" + address);

        //重新连接
        //如果蓝牙地址为空或者空字符串则直接返回不进行连接
        if (address == "" || address == null) {
            return false;
        }
        isconnectting = true;
        Map<String, Object> map = new HashMap<>();
        map.put("action", "state");
        map.put("what", 2);
        map.put("state", "3");
        MyApplication.doSendBroadcast(map);
        // When scanning is allowed, true only means the scan started; the direct connect follows 5
        // s later if still needed.
        if (BleUtils.isCanScanBle()) {
            scanConnect(address);
            return true;
        }
        return connect(address);

    }


    // 先扫描，5秒后仍未连接则直连
    private void scanConnect(String address) {

        // The direct connect after 5 s is skipped when BleState is already 1, and connect itself
        // also returns early in that case.
        BleManager.getInstance().scanLeDevice(true);
        Constant.mHandler.postDelayed(() -> {
            if (Constant.BleState != 1) {
                connect(address);
                MyApplication.Logdebug(TAG, "connect === 5秒之后还连接不上就直连");

            }

        }, 5000);

    }

    /**
     * Get BLuetoothGatt
     * @return BluetoothGatt
     */
    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    public void commandPoolWrite(byte[] content, String tag) {
        // Every write through this method is dropped while a clock-dial file transfer is running.
        if(BleFileSendTools.getInstance().isUpgrade()){
            Log.e(TAG,"upgradding clock dial");
            return;
        }

        // A missing adapter or gatt marks the link down and closes it, so the next checkConnetGatt
        // can reconnect.
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            MyApplication.Logdebug(TAG, "commandPoolWrite mBluetoothAdapter is null or mBluetoothGatt is null");
            Constant.BleState = 0;
            close();

            return;
        }
        if (!getBluetoothGattWriteCharacteristic()) {

            MyApplication.Logdebug(TAG, "commandPoolWrite not hasWriteChar");
            Constant.mService.close();
            Constant.BleState = 0;

            return;
        }
        mCommandPool.addCommand(CommandPool.Type.write, content, writeChar, tag);
    }

    /**
     * Unlike the other variants, this one skips the upgrade and write-characteristic checks and
     * neither closes nor changes BleState when the link is missing; it only drops the write.
     */
    public void commandPoolWrite(BluetoothGattCharacteristic gattCharacteristic, byte[] content, String tag) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            MyApplication.Logdebug(TAG, "commandPoolWrite mBluetoothAdapter is null or mBluetoothGatt is null");

            return;
        }
        mCommandPool.addCommand(CommandPool.Type.write, content, gattCharacteristic, tag);

    }

    /**
     * Same checks as commandPoolWrite minus the upgrade check, so dial-transfer writes still pass
     * while isUpgrade is true.
     */
    public void commandPoolWriteClockDial(byte[] content, String tag) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            MyApplication.Logdebug(TAG, "commandPoolWrite mBluetoothAdapter is null or mBluetoothGatt is null");
            Constant.BleState = 0;
            close();

            return;
        }
        if (!getBluetoothGattWriteCharacteristic()) {

            MyApplication.Logdebug(TAG, "commandPoolWrite not hasWriteChar");
            Constant.mService.close();
            Constant.BleState = 0;

            return;
        }
        mCommandPool.addCommand(CommandPool.Type.write, content, writeChar, tag);
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic gattCharacteristic) {
        try {
            // Blocks the calling thread until the previous write's onCharacteristicWrite returns
            // the permit.
            LeService.write_characer_lock.acquire(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        boolean response = mBluetoothGatt.writeCharacteristic(gattCharacteristic);

        MyApplication.Logdebug(TAG, "writeCharacteristic==response==" + response);
        // A refused write gives the permit back at once and disconnects; the resulting state
        // callback then closes the link.
        if (!response) {
            write_characer_lock.release();

            //写入失败则断开连接
            disconnect();
        }

        return response;
    }


    public BluetoothGattCharacteristic getWriteChar() {
        return writeChar;
    }

    public boolean commandPoolNotification(BluetoothGattCharacteristic characteristic, boolean isEnable) {

        // Enabling or disabling notification is handed to the current pool directly.
        return mCommandPool.onCommandNotificationCharac(isEnable, characteristic);
    }


    //响应命令的值
    public void onResValueToData(byte[] resValue) {
        // The incoming bytes reach ReceiveData through onResultValue, and any acknowledgement it
        // builds is written back on writeChar through the pool.
        rDataUtil.setOnData(new ReceiveData.OnGetData() {
            @Override
            public byte[] onResultValue() {
                return resValue;
            }

            @Override
            public void onAckDataCallBack(byte[] bytes) {
                mCommandPool.onCommandWriteCharac(writeChar, bytes);
            }
        });
    }


    /**
     * Start listen phone sms.
     */
    public void startSmsService() {

        // Runs only when both SMS permissions are granted; a permission granted after onCreate
        // needs another call to take effect.
        if (PermissionUtils.isGranted(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)) {
            Log.i(TAG, "startSmsService()");
            if (!mIsSmsServiceActive) {
                if (mSmsService == null) {
                    mSmsService = new SmsService();
                }
                IntentFilter filter1 = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                registerReceiver(mSmsService, filter1);
                mIsSmsServiceActive = true;
            }
        }
    }


    /**
     * Stop lisnten phone sms.
     */
    public void stopSmsService() {
        if (mIsSmsServiceActive) {
            if (mSmsService != null) {
                // The receiver is dropped so a later startSmsService creates a new one.
                unregisterReceiver(mSmsService); // 取消注册
                mSmsService = null;
            }
            mIsSmsServiceActive = false;
        }
    }


    private void startListenNotifiService() {
        // The first check runs as soon as the handler gets to it; later ones follow every 30 s.
        Constant.mHandler.post(mNotiThread);
    }


    private class ListenNotiThread implements Runnable {

        @Override
        public void run() {
            ensureCollectorRunning();
            Constant.mHandler.postDelayed(mNotiThread, 30 * 1000L);
        }
    }


    private void ensureCollectorRunning() {
        // Nothing happens unless notification access is enabled; otherwise the notification
        // service is started again on every 30 s check.
        if (!NotificationUtil.isNotificationListenEnabled(this)) {
            return;
        }
        Log.i(TAG, "................重新检测通知服务!");

        MyApplication.startNotifyService(this);
    }

    @Override
    public void onDestroy() {
        // Only the SMS receiver, the 30 s check and the global reference are cleared here; the
        // GATT link is left as it is.
        super.onDestroy();
        stopSmsService();
        Constant.mHandler.removeCallbacks(mNotiThread);
        Constant.mService = null;


    }

    //保活守护

    public static boolean sShouldStopService;
    /**
     * Subscription from startWork; isWorkRunning reports it, and stopService disposes it.
     */
    public static Disposable sDisposable;

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return sShouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        //检测磁盘中是否有上次销毁时保存的数据
        System.out.println("检查磁盘中是否有上次销毁时保存的数据");
        // Ticks every 10 s; on every 18th tick (180 s) a count is printed, e.g. tick 18 prints 0
        // and tick 36 prints 1. Disposing the subscription runs cancelJobAlarmSub.
        sDisposable = Observable.interval(10, TimeUnit.SECONDS)
                .doOnDispose(() -> {
                    cancelJobAlarmSub();
                })
                .subscribe((aLong) -> {
                    if (aLong > 0 && (aLong % 18) == 0) {
                        System.out.println("保存数据到磁盘。 saveCount = " + (aLong / 18 - 1));
                    }
                });
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        stopService();
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        // True from startWork until the subscription is disposed; false before startWork has run.
        return sDisposable != null && !sDisposable.isDisposed();
    }

    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        // This keep-alive variant returns no binder; bound clients get mBinder through
        // onBind(Intent).
        return null;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
        System.out.println("保存数据到磁盘。");
    }


    /**
     * Static so it can be called without a bound instance; it sets the stop flag before disposing
     * the subscription and cancelling scheduled work.
     */
    public static void stopService() {
        //我们现在不再需要服务运行了, 将标志位置为 true
        sShouldStopService = true;
        //取消对任务的订阅
        if (sDisposable != null) {
            sDisposable.dispose();
        }
        //取消 Job / Alarm / Subscription
        cancelJobAlarmSub();
    }

    /**
     * Lets clients bound through onBind reach this service instance directly.
     */
    public class LocalBinder extends Binder {
        public LeService getService() {
            return LeService.this;
        }
    }

}
