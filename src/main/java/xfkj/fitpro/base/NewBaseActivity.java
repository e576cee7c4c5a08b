package xfkj.fitpro.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import xfkj.fitpro.R;

import java.lang.reflect.ParameterizedType;

/**
 * Base of the app's screens: sets the layout (getLayoutId, or else the view-binding class T, whose
 * inflate fills {@link #binding}; its toolbar, if any, as the action bar of a screen without one),
 * binds the views (the checked-in ButterKnife bindings), then runs initData, initListener and
 * bindListeners. mHandler's messages (e.g. a LeReceiver's) go to handleMsg and onMessageReceived.
 */
public abstract class NewBaseActivity<T> extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected T binding;
    private Unbinder mUnbinder;
    /** The screen's main-thread handler. */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            handleMsg(msg);
            onMessageReceived(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            setContentView(inflateBinding());
        }
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar && getSupportActionBar() == null) {
            setSupportActionBar((Toolbar) toolbar);
        }
        mUnbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
        initListener();
        bindListeners();
    }

    public int getLayoutId() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    private View inflateBinding() {
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            binding = (T) type.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
            return (View) type.getMethod("getRoot").invoke(binding);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public abstract void initData(Bundle savedInstanceState);

    public void initListener() {
    }

    public void bindListeners() {
    }

    protected void handleMsg(Message msg) {
    }

    protected void onMessageReceived(Message msg) {
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    protected void enableImmersionBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mUnbinder.unbind();
        super.onDestroy();
    }
}
