/*
 * onCreate inflates the binding by reflection, sets its root as content, registers a LeReceiver
 * feeding the main-thread handler, then runs initView and initListener. The handler drops messages
 * whose code was not registered and calls both result hooks for the rest. The send helpers check
 * the watch connection first. If the watch is away they toast and stop; otherwise they write to
 * Constant.mService's command pool. onDestroy unregisters the receiver and closes any loading
 * dialog.
 */
package xfkj.fitpro.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.DialogHelper;

/**
 * Base of the screens that set the watch: inflates the view binding named by its type argument
 * (its static inflate(LayoutInflater)), runs initView then initListener, sends commands to the
 * watch, and hands the watch's replies whose codes the screen registered to onDeviceEvent and
 * onEventResult (success unless the reply's "is_ok" is "0").
 */
public abstract class LeBaseActivity<VB> extends AppCompatActivity {

    /**
     * The subclass's simple name, used as the command tag by sendCommand(byte[]).
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    protected VB binding;
    /**
     * The handler checks this set when each message arrives, so codes registered after onCreate
     * still take effect.
     */
    private final Set<Integer> eventCodes = new HashSet<>();
    private LeReceiver leReceiver;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages with unregistered codes are dropped without calling either hook.
            if (!eventCodes.contains(msg.what)) {
                return;
            }
            Map datas = (Map) msg.getData().getSerializable("Datas");
            // Trace: is_ok "0" or 0 gives false. A missing is_ok gives String.valueOf(null), which
            // is "null", so true. No map at all also gives true.
            boolean success = datas == null || !"0".equals(String.valueOf(datas.get("is_ok")));
            // Both hooks get the same code and result, so a screen overrides whichever it uses.
            onDeviceEvent(msg.what, success);
            onEventResult(msg.what, success);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The binding must exist before setContentView, which takes its root through getRoot.
        binding = inflateBinding();
        setContentView((View) invoke(binding, "getRoot"));
        // Registered before initView, so replies to commands sent there are not missed.
        leReceiver = new LeReceiver(this, handler);
        leReceiver.registerLeReceiver();
        initView(savedInstanceState);
        initListener();
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding() {
        Type type = getClass().getGenericSuperclass();
        // Walks up the superclasses until it reaches LeBaseActivity<X>. E.g. with A extends B and
        // B extends LeBaseActivity<FooBinding>, A's superclass B is a plain Class, so the loop
        // moves to B's superclass, which matches.
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != LeBaseActivity.class) {
            type = ((Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type)).getGenericSuperclass();
        }
        // X must be a binding class with a static inflate(LayoutInflater); a missing method
        // becomes IllegalStateException.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            // invoke takes null as its target because inflate is static.
            return (VB) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls a public no-argument method by name, turning any reflective failure into
     * IllegalStateException.
     */
    private static Object invoke(Object target, String method) {
        try {
            return target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public abstract void initView(Bundle savedInstanceState);

    public void initListener() {
    }

    /** The watch's reply codes (LeReceiver's Message.what) this screen handles. */
    protected void registerEvents(int... codes) {
        for (int code : codes) {
            eventCodes.add(code);
        }
    }

    /**
     * Same as registerEvents.
     */
    protected void registerEventCodes(int... codes) {
        registerEvents(codes);
    }

    protected void onDeviceEvent(int code, boolean success) {
    }

    protected void onEventResult(int eventCode, boolean isSuccessful) {
    }

    protected boolean isConnected() {
        return SDKCmdMannager.isConnected();
    }

    protected void sendCommand(byte[] command) {
        sendCommand(command, TAG);
    }

    protected void sendCommand(byte[] command, String tag) {
        // While the watch is away the command is dropped, not queued, after a toast.
        if (!isConnected()) {
            ToastUtils.showShort(R.string.unconnected);
            return;
        }
        // tag labels the command in the service's pool.
        Constant.mService.commandPoolWrite(command, tag);
    }

    /** Sends with a loading dialog showing text, which the screen dismisses on the reply. */
    protected void sendCommandWithLoading(byte[] command, String text) {
        if (!isConnected()) {
            ToastUtils.showShort(R.string.unconnected);
            return;
        }
        // The dialog is shown before sending, and the dialog text also becomes the command tag.
        DialogHelper.showDialog(this, text);
        sendCommand(command, text);
    }

    /** Sends a setting with a loading dialog; false, and nothing sent, while the watch is away. */
    protected boolean sendConfigCommand(byte[] command) {
        // The check is repeated here so the method can return false; sendCommandWithLoading alone
        // would only toast.
        if (!isConnected()) {
            ToastUtils.showShort(R.string.unconnected);
            return false;
        }
        sendCommandWithLoading(command, getString(R.string.setting));
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerLeReceiver in onCreate. hideDialog closes a loading dialog still open
        // when no reply came.
        leReceiver.unregisterLeReceiver();
        DialogHelper.hideDialog();
        super.onDestroy();
    }
}
