/*
 * Checks LeService's write queue under Robolectric's shadow Bluetooth GATT: after connect, the
 * test gives the shadow GATT a UART service with a write characteristic and puts a recording
 * callback in front of the service's own. Two commands queued with commandPoolWrite must then
 * reach the watch as four writes, in order: the pair command, the dial data cut into two packets,
 * then the language command.
 */
package xfkj.fitpro.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xfkj.fitpro.AppTest;
import xfkj.fitpro.bluetooth.Profile;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBModule;

@RunWith(RobolectricTestRunner.class)
public class LeServiceTest extends AppTest {

    @Test
    public void queuedCommandsAreWrittenInOrderInPacketsThroughTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The database that the app's start (WelcomeActivity) opens before the watch connects.
        DBModule.getInstance().init(app);
        // Robolectric's package manager reports no BLE feature until it is set, so the feature is
        // turned on before the service is created.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        LeService service = Robolectric.buildService(LeService.class).create().get();
        assertTrue(service.connect("AA:BB:CC:DD:EE:FF"));

        BluetoothGattService uart = new BluetoothGattService(Profile.uartServiceUUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uart.addCharacteristic(new BluetoothGattCharacteristic(Profile.uartWriteCharacteristicUUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        ShadowBluetoothGatt gatt = shadowOf(service.getBluetoothGatt());
        gatt.addDiscoverableService(uart);
        // Records every packet that reaches the watch, then lets the service see the callback.
        List<byte[]> written = Collections.synchronizedList(new ArrayList<>());
        BluetoothGattCallback serviceCallback = gatt.getGattCallback();
        // Only service discovery and write completion are forwarded; any other callback now goes
        // to this wrapper's empty defaults and never reaches the service.
        gatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                serviceCallback.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The value is recorded before forwarding, since the service's handling of this
                // callback may start the next write.
                written.add(c.getValue());
                serviceCallback.onCharacteristicWrite(g, c, status);
            }
        });

        // The first write finds the watch's write characteristic, which queues the pair command.
        byte[] dial = SendData.getDialUpdateFileValue(new byte[30]);
        service.commandPoolWrite(dial, "dial data");
        service.commandPoolWrite(SendData.getSetLanguage(1), "language");

        long end = SystemClock.uptimeMillis() + 5000;
        while (written.size() < 4 && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(4, written.size());
        assertArrayEquals(SendData.getPair(), written.get(0));
        // Writes are at most 20 bytes: the dial command built from a 30-byte file is longer than
        // one packet, so it arrives as a 20-byte packet plus the rest, and the two joined must
        // equal it byte for byte.
        assertEquals(20, written.get(1).length);
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        joined.write(written.get(1));
        joined.write(written.get(2));
        assertArrayEquals(dial, joined.toByteArray());
        assertArrayEquals(SendData.getSetLanguage(1), written.get(3));
    }
}
