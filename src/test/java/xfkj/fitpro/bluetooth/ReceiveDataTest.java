/*
 * Feeds raw packets to ReceiveData and checks how it treats their frames: frames split over
 * packets are joined, several frames in one packet are each read, an unknown frame is skipped, a
 * bad header drops the packet, sleep items are saved and acks are sent. Each receive call installs
 * a new OnGetData listener whose onResultValue returns that packet, and every ack the reader sends
 * is collected in acks. Handling of the dial status is observed through log lines under the
 * BleFileSendTools tag.
 */
package xfkj.fitpro.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.ConvertUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import xfkj.fitpro.AppTest;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.model.SleepDetailsModel;

@RunWith(RobolectricTestRunner.class)
public class ReceiveDataTest extends AppTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own reader and no partial
     * frame is carried over between tests.
     */
    private final ReceiveData receiveData = new ReceiveData(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        // The database must be ready, because sleep frames are saved through DBHelper.
        DBModule.getInstance().init(RuntimeEnvironment.getApplication());
    }
    /**
     * Every ack the reader hands back, in order, across all packets of a test.
     */
    private final List<byte[]> acks = new ArrayList<>();

    private void receive(byte[] packet) {
        // Setting the listener is the only step before each assertion, so each call processes
        // exactly one packet.
        receiveData.setOnData(new ReceiveData.OnGetData() {
            @Override
            public byte[] onResultValue() {
                return packet;
            }

            @Override
            public void onAckDataCallBack(byte[] bytes) {
                acks.add(bytes);
            }
        });
    }

    private long dialResponses() {
        // Counts log lines that report a dial response code of 2, which is how a fully received
        // status frame shows up.
        return ShadowLog.getLogsForTag("BleFileSendTools").stream().filter(log -> log.msg.endsWith(";responseCode:2")).count();
    }

    @Test
    public void framesSplitAcrossPacketsAreJoinedHandedOnAndAckedWhenTheyAsk() {
        // The dial status as SendData writes it (status 2: upload done), then a frame of the watch
        // that asks for an ack; the second frame starts in the packet that ends the first.
        byte[] status = SendData.getDialUpdateStatusValue(2);
        byte[] asksAck = ConvertUtils.hexString2Bytes("cd0011150103000c273000020528000205640001");

        // The status frame arrives as bytes 0–2, then 2–6, then the rest; nothing may be handled
        // before the last part.
        receive(Arrays.copyOfRange(status, 0, 2));
        receive(Arrays.copyOfRange(status, 2, 6));
        assertEquals(0, dialResponses());

        // The last packet is the status frame's remaining bytes, from index 6 onwards, followed by
        // the whole frame that asks for an ack.
        byte[] last = new byte[status.length - 6 + asksAck.length];
        System.arraycopy(status, 6, last, 0, status.length - 6);
        System.arraycopy(asksAck, 0, last, status.length - 6, asksAck.length);
        receive(last);

        assertEquals(1, dialResponses());
        assertEquals(1, acks.size());
        assertArrayEquals(ConvertUtils.hexString2Bytes("cd00051502030000"), acks.get(0));
    }

    @Test
    public void everyFrameOfAPacketIsReadAnUnknownOneIgnoredAndABadHeaderDropsThePacketsRest() {
        // An unknown command, then the frame DeviceFragmentNew feeds the reader: two sleep items
        // of 2019-09-16 (22:00 type 2, 23:00 type 1), asking for an ack.
        byte[] unknown = ConvertUtils.hexString2Bytes("cd00067f0001000101");
        byte[] sleep = ConvertUtils.hexString2Bytes("cd0011150103000c273000020528000205640001");
        Calendar night = Calendar.getInstance();
        // clear() zeroes every field first, so seconds and milliseconds match the stored time
        // exactly.
        night.clear();
        night.set(2019, Calendar.SEPTEMBER, 16, 22, 0);

        // The unknown frame is skipped, and the sleep frame after it in the same packet is still
        // read.
        receive(concat(unknown, sleep));
        List<SleepDetailsModel> items = DBHelper.getSleepDetailsDatasOfOneDay(night.getTime());
        assertEquals(2, items.size());
        assertEquals(night.getTime(), items.get(0).getDate());
        assertEquals(2, items.get(0).getSleepType());
        assertEquals(1, items.get(1).getSleepType());
        // Only the sleep frame asks for an ack, so there is exactly one.
        assertEquals(1, acks.size());

        // The 0x55 first byte is not a valid header, so the sleep frame behind it is dropped as
        // well and the count stays at 2.
        receive(concat(new byte[]{0x55}, sleep));
        assertEquals(2, DBHelper.getSleepDetailsDatasOfOneDay(night.getTime()).size());
        receive(sleep);
        // The same frame alone is read again and adds two more rows, so repeated items are not
        // merged: 4.
        assertEquals(4, DBHelper.getSleepDetailsDatasOfOneDay(night.getTime()).size());
    }

    /**
     * Returns a new array with a's bytes followed by b's; neither input is changed.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }
}
