/*
 * Template for activities. onCreate runs twelve hooks in a fixed order, each empty unless
 * overridden, then registers with EventBus. onDestroy unregisters before calling super.
 */
package xfkj.fitpro.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the start and home screens: runs their set-up hooks in order once it is created (the
 * start screen's, then the home screen's), and hands every EventBus event to onEventReceived while
 * it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        // Values come first and the layout next, so later hooks can find their views.
        initValues();
        getLayoutToView();
        initViews();
        setActivityTitle();
        setViewsFunction();
        setViewsListener();
        initLayout();
        initFragmentsAndState();
        initBottomNav();
        onInitViewsHook();
        onLoadDataHook();
        onSetListenersHook();
        // Registered last, so events posted while the hooks run are not delivered to this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void initValues() {
    }

    protected void getLayoutToView() {
    }

    protected void initViews() {
    }

    protected void setActivityTitle() {
    }

    protected void setViewsFunction() {
    }

    protected void setViewsListener() {
    }

    protected void initLayout() {
    }

    protected void initFragmentsAndState() {
    }

    protected void initBottomNav() {
    }

    protected void onInitViewsHook() {
    }

    protected void onLoadDataHook() {
    }

    protected void onSetListenersHook() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Object event) {
    }
}
