package xfkj.fitpro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.activity.OtherSettingsActivityTest.lastPayload;
import static xfkj.fitpro.activity.OtherSettingsActivityTest.settle;
import static xfkj.fitpro.activity.OtherSettingsActivityTest.toastText;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import watch.StandInWatch;
import xfkj.fitpro.AppTest;
import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBModule;

/** The remote camera and the contacts sync, with the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class CameraAndContactsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's contacts. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection as its columns, and each row gives a name
            // and then a number, so a projection of any other length makes addRow fail. Selection
            // and sort order are ignored, so every query gets the same three rows in this order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Anna", "+44 20 7946 0018"});
            cursor.addRow(new Object[]{"Ben", "555-0101"});
            cursor.addRow(new Object[]{"Chloé", "555-0199"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        DBModule.getInstance().init(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void theWatchsShutterTakesAndSavesAPicture() throws Exception {
        StandInWatch watch = StandInWatch.connected();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Once the camera screen is open, it should have sent the watch the device command's
        // camera key with the one-byte payload 1.
        settle(watch, () -> assertArrayEquals(new byte[]{1}, lastPayload(watch, SendData.CMD_DEVICE, SendData.KEY_CAMERA)));
        watch.pressShutter();
        settle(watch, () -> {
            // One shutter press must leave exactly one file in the app's external pictures folder,
            // and the tips text must name that file's path.
            File[] photos = camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
            assertEquals(1, photos.length);
            assertEquals(camera.getString(R.string.photo_saved, photos[0].getPath()),
                    ((TextView) camera.findViewById(R.id.tv_tips)).getText().toString());
        });
    }

    @Test
    public void theChosenContactsReachTheWatch() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        SynContractsActivity screen = Robolectric.buildActivity(SynContractsActivity.class).setup().get();
        screen.findViewById(R.id.btn_sync).performClick();
        // The watch is not connected yet, so pressing sync only shows the unconnected toast.
        assertEquals(screen.getString(R.string.unconnected), toastText());

        StandInWatch watch = StandInWatch.connected();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows 0 and 2 are picked, Anna and Chloé, while Ben at row 1 stays unpicked.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        screen.findViewById(R.id.btn_sync).performClick();
        // The expected payload holds, for each picked string in order, one length byte and then
        // its UTF-8 bytes. For example, "+44 20 7946 0018" gives 16, and "Chloé" gives 6 because é
        // takes two bytes.
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        for (String text : new String[]{"Anna", "+44 20 7946 0018", "Chloé", "555-0199"}) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            expected.write(bytes.length);
            expected.write(bytes);
        }
        settle(watch, () -> {
            assertArrayEquals(expected.toByteArray(), watch.getSetting(SendData.KEY_CONTACTS));
            // The synced contacts must be stored on the watch under the contacts key, and the
            // screen must show the set toast.
            assertEquals(screen.getString(R.string.set), toastText());
        });
    }
}
