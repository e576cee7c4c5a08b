package xfkj.fitpro;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;

import xfkj.fitpro.utils.AlarmManagers;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.UploadRealStepsHelper;

/**
 * Base of the app's tests. Each test is a new app process under Robolectric, but what the app keeps
 * in statics stays in the JVM: after each test it is set back as a new process has it (the link
 * down, no loading dialog, no stored settings, no real-time steps uploaded yet).
 */
public abstract class AppTest {

    @After
    public void endAppProcess() {
        DialogHelper.hideDialog();
        if (Constant.dialog != null) {
            Constant.dialog.dismiss();
            Constant.dialog = null;
        }
        Constant.BleState = 0;
        Constant.isMeasuring = false;
        Constant.isUpdateTips = true;
        SPUtils.getInstance().clear();
        ReflectionHelpers.setStaticField(UploadRealStepsHelper.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(AlarmManagers.class, "isAlarmReceiverRegistered", false);
    }

    /**
     * A moment of today, the given minutes after its start: today, this week and this month hold
     * it at every hour (an hour before now is yesterday just after midnight). In the day's last
     * minute it first waits for the next day, so that the test's records and the day it asserts
     * on stay one day.
     */
    protected static Date today(int minutes) throws InterruptedException {
        ZonedDateTime next = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault());
        long left = Duration.between(ZonedDateTime.now(), next).toMillis();
        if (left < 60_000) {
            Thread.sleep(left + 1);
        }
        return Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).plusMinutes(minutes).toInstant());
    }
}
