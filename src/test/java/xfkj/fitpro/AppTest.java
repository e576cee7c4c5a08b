package xfkj.fitpro;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.robolectric.util.ReflectionHelpers;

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
}
