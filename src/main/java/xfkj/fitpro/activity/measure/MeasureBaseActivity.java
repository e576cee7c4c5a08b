/*
 * Base class for measurement screens that adds showWearTip, a toast asking the user to wear the
 * ring correctly.
 */
package xfkj.fitpro.activity.measure;

import com.blankj.utilcode.util.ToastUtils;
import com.legend.youhuo.watch.R;

import unnamed.BasePresenter;

import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.base.NewBaseActivity;

public abstract class MeasureBaseActivity<T extends BasePresenter> extends NewBaseActivity <T>{

    /**
     * Nothing is shown unless SDKCmdMannager reports a connection.
     */
    protected void showWearTip() {

        if (SDKCmdMannager.isConnected()) {
            ToastUtils.showShort(R.string.please_wear_the_ring_correctly);
        }
    }

}
