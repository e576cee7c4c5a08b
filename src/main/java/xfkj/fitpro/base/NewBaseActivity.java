package xfkj.fitpro.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import xfkj.fitpro.R;

/**
 * Base of the app's screens: sets the layout (its toolbar, if any, as the action bar), binds the
 * views (the checked-in ButterKnife bindings), then runs the set-up hooks in order: findExtraViews,
 * initData, initView, initViews, initListener, bindListeners, onPostInit. handler's messages (e.g. a LeReceiver's) go to
 * onHandleMessage.
 */
public abstract class NewBaseActivity<T> extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        onHandleMessage(msg);
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar) {
            setSupportActionBar((Toolbar) toolbar);
        }
        ButterKnife.bind(this);
        findExtraViews();
        initData(savedInstanceState);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        initListener();
        bindListeners();
        onPostInit();
    }

    public abstract int getLayoutId();

    protected void findExtraViews() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void initListener() {
    }

    public void bindListeners() {
    }

    public void onPostInit() {
    }

    protected void onHandleMessage(Message msg) {
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    protected void enableImmersionBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
