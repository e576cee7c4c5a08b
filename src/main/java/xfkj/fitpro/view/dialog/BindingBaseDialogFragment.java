/*
 * Builds a dialog's content from the view binding class given as the subclass's type argument.
 * onCreateView takes the subclass's DialogConfig and applies its cancelable flag. It then finds
 * the binding class by reflection, calls its static inflate(LayoutInflater) and getRoot, and hands
 * the root to initView before returning it. onStart sizes the window to full width and wrapped
 * height and applies the config's gravity and animation style, so it relies on onCreateView having
 * stored config first.
 */
package xfkj.fitpro.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.lang.reflect.ParameterizedType;

/**
 * Base of the dialogs built on a view binding (named by the type argument, with a static
 * inflate(LayoutInflater)): the subclass's DialogConfig places the window, then initView runs.
 */
public abstract class BindingBaseDialogFragment<VB> extends DialogFragment {

    protected VB binding;
    private DialogConfig config;

    protected abstract DialogConfig createConfig();

    public abstract void initView(Bundle savedInstanceState, View root);

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        config = createConfig();
        setCancelable(config.cancelable);
        // Reads the type argument of the direct superclass. The concrete dialog must therefore
        // extend this class directly with a concrete binding type; otherwise getGenericSuperclass
        // does not yield a ParameterizedType.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // inflate is static, so the receiver is null; it gets no parent view, only the
            // inflater.
            binding = (VB) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            View root = (View) bindingClass.getMethod("getRoot").invoke(binding);
            initView(savedInstanceState, root);
            return root;
        } catch (ReflectiveOperationException e) {
            // A missing inflate or getRoot, or a failing call, becomes an unchecked error, so such
            // a binding class crashes the dialog at creation.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(config.gravity);
        window.setWindowAnimations(config.animationStyle);
    }

    public static class DialogConfig {
        private int gravity;
        private int animationStyle;
        /**
         * Dialogs are cancelable unless the config turns it off; gravity and animation style stay
         * 0 unless set.
         */
        private boolean cancelable = true;

        public DialogConfig setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public DialogConfig setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public DialogConfig setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }
}
