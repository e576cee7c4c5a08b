package xfkj.fitpro.bluetooth;

import java.util.UUID;

/**
 * The watch's GATT services and characteristics.
 */
public class Profile {
    /** Frames (see SendData): the app writes to the write characteristic, the watch notifies on the notify one. */
    public static final UUID uartServiceUUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID uartWriteCharacteristicUUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID uartNotifyCharacteristicUUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    /** Device Information: the firmware version text and the watch's feature flags text (one character per feature). */
    public static final UUID deviceServiceUUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID deviceVersionUUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID deviceFunctionUUID = UUID.fromString("6e400010-b5a3-f393-e0a9-e50e24dcca9e");

    /** Battery level, one byte in percent. */
    public static final UUID batteryServiceUUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID batteryCharacteristicUUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
}
