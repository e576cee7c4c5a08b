package xfkj.fitpro.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the start screen: runs its set-up hooks in order once it is created.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initValues();
        getLayoutToView();
        initViews();
        setActivityTitle();
        setViewsFunction();
        setViewsListener();
    }

    protected abstract void initValues();

    protected abstract void getLayoutToView();

    protected abstract void initViews();

    protected abstract void setActivityTitle();

    protected abstract void setViewsFunction();

    protected abstract void setViewsListener();
}
