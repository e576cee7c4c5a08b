/*
 * Loads the habits the user can add from the server and shows them in a list. The list is fetched
 * once in initData and appended to the adapter's backing list. Server and network errors only show
 * a toast. Adding is handled inside the adapter's rows, so initListener has nothing to register.
 */
package xfkj.fitpro.activity.habbit;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import xfkj.fitpro.R;
import xfkj.fitpro.adapter.HabbiAddtListAdapter;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.model.UserHabbitCustomModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.HttpErrorTips;

/**
 * The habits the user may add; a row's add button adds it (its holder sets result 17).
 */
public class HealthHabbitAddActivity extends NewBaseActivity {
    /**
     * Shared with the adapter and filled in place.
     */
    private final List<UserHabbitCustomModel> mHabbits = new ArrayList<>();
    private HabbiAddtListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_habbit_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.add_habbit);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HabbiAddtListAdapter(mHabbits);
        recyclerView.setAdapter(mAdapter);
        // A single request per screen instance; the list is not refreshed while it is open.
        HttpHelper.getInstance().queryHabbitList(new Observer<BaseResponse<List<UserHabbitCustomModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<List<UserHabbitCustomModel>> response) {
                if (response.isSuccess()) {
                    // Appends without clearing, which relies on the request running only once.
                    mHabbits.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The list stays empty and the server's error is shown.
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure is logged and toasted, with no retry.
                Log.i(TAG, e.toString());
                ToastUtils.showShort(R.string.network_error);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Empty: the add buttons live in the adapter's holders.
     */
    @Override
    public void initListener() {
    }
}
