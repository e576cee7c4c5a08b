package xfkj.fitpro.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.service.LeService;

/**
 * The queue of GATT operations of one link. It runs on its own thread (LeService starts it) and
 * carries out one command at a time: it waits for the command's GATT callbacks, which LeService
 * reports through onCommandCallbackComplete, then sendSpaceDuraion ms before the next command.
 */
public class CommandPool implements Runnable {
    private static final String TAG = "CommandPool";

    public enum Type {
        write, read, setNotification
    }

    /** Pause between two commands in ms. */
    public static int sendSpaceDuraion = 100;

    /** Bytes per written packet: the default ATT MTU (23) less the write header (3). */
    private static final int PACKET_SIZE = 20;
    private static final long CALLBACK_TIME_OUT = 3000;
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final LeService mService;
    private final BluetoothGatt mBluetoothGatt;
    private final LinkedBlockingQueue<Command> mCommands = new LinkedBlockingQueue<>();
    /** One permit per GATT callback of the running command. */
    private final Semaphore mCallbacks = new Semaphore(0);
    private volatile boolean isRunning = true;

    private static class Command {
        final Type type;
        final byte[] data;
        final BluetoothGattCharacteristic characteristic;
        final String tag;

        Command(Type type, byte[] data, BluetoothGattCharacteristic characteristic, String tag) {
            this.type = type;
            this.data = data;
            this.characteristic = characteristic;
            this.tag = tag;
        }
    }

    public CommandPool(LeService service, BluetoothGatt gatt) {
        mService = service;
        mBluetoothGatt = gatt;
    }

    public void addCommand(Type type, byte[] data, BluetoothGattCharacteristic characteristic, String tag) {
        mCommands.offer(new Command(type, data, characteristic, tag));
    }

    public void stop() {
        isRunning = false;
    }

    public void onCommandCallbackComplete() {
        mCallbacks.release();
    }

    @Override
    public void run() {
        while (isRunning) {
            try {
                Command command = mCommands.poll(500, TimeUnit.MILLISECONDS);
                if (command == null) {
                    continue;
                }
                MyApplication.Logdebug(TAG, command.tag + " " + command.type + " " + ByteUtil.bytesToHexString(command.data));
                mCallbacks.drainPermits();
                int callbacks = execute(command);
                if (callbacks > 0 && !mCallbacks.tryAcquire(callbacks, CALLBACK_TIME_OUT, TimeUnit.MILLISECONDS)) {
                    MyApplication.Logdebug(TAG, "no callback for " + command.tag);
                }
                Thread.sleep(sendSpaceDuraion);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Starts the command; returns the number of callbacks it brings, 0 when it did not start. */
    private int execute(Command command) {
        switch (command.type) {
            case write:
                return onCommandWriteCharac(command.characteristic, command.data)
                        ? (command.data.length + PACKET_SIZE - 1) / PACKET_SIZE : 0;
            case read:
                return mBluetoothGatt.readCharacteristic(command.characteristic) ? 1 : 0;
            default:
                return onCommandNotificationCharac(command.data[0] == 1, command.characteristic) ? 1 : 0;
        }
    }

    /**
     * Writes data in packets of PACKET_SIZE bytes, each through LeService.writeCharacteristic. The
     * link's thread writes its acks here too, through the same characteristic: one frame at a time.
     */
    public synchronized boolean onCommandWriteCharac(BluetoothGattCharacteristic characteristic, byte[] data) {
        for (int pos = 0; pos < data.length; pos += PACKET_SIZE) {
            characteristic.setValue(Arrays.copyOfRange(data, pos, Math.min(data.length, pos + PACKET_SIZE)));
            if (!mService.writeCharacteristic(characteristic)) {
                return false;
            }
        }
        return true;
    }

    /** Turns the characteristic's notifications on or off, in the phone and in the watch (its client configuration descriptor). */
    public boolean onCommandNotificationCharac(boolean isEnable, BluetoothGattCharacteristic characteristic) {
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
        if (!mBluetoothGatt.setCharacteristicNotification(characteristic, isEnable) || descriptor == null) {
            return false;
        }
        descriptor.setValue(isEnable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return mBluetoothGatt.writeDescriptor(descriptor);
    }
}
