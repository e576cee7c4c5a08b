/*
 * Builds the screen's view binding by reflection instead of a layout id. It reads the binding
 * class from the subclass's type argument, calls its static inflate(LayoutInflater), and sets
 * getRoot() as the content view. Only after that does it call initView and then initListener.
 */
package xfkj.fitpro.activity.drink2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;

/**
 * Base of the drink screens: inflates the view binding named by the screen's type argument (its
 * static inflate(LayoutInflater)), then runs initView and initListener.
 */
public abstract class BaseDrinkWaterActivity<VB> extends AppCompatActivity {

    protected Context context;
    protected VB binding;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Reads the type argument of the direct superclass. A subclass must therefore extend
        // BaseDrinkWaterActivity<SomeBinding> itself; a deeper subclass or a raw type fails this
        // cast.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            binding = (VB) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
            setContentView((View) bindingClass.getMethod("getRoot").invoke(binding));
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so onCreate aborts instead of running
            // with a null binding.
            throw new IllegalStateException(e);
        }
        // Runs after setContentView, so the binding's views exist when initView uses them.
        initView(savedInstanceState);
        initListener();
    }

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initListener();
}
