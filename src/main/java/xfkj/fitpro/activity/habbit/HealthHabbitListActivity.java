/*
 * Shows the user's habits from the server, each stored in the local database as it loads. A row
 * tap stores that row and opens the details screen by habbitId. The add button opens the add
 * screen. Both child screens are started with REQUEST_CHANGE, and a result of 17 from either one
 * calls loadHabbits again, which replaces the list.
 */
package xfkj.fitpro.activity.habbit;

import android.content.Intent;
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
import xfkj.fitpro.adapter.HabbitListAdapter;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.HttpErrorTips;

/**
 * The user's health habits: a tap on a row's status signs today, a row opens its details; the
 * add button opens the habits to add. A result 17 of either screen reloads the list.
 */
public class HealthHabbitListActivity extends NewBaseActivity {
    /**
     * One request code for both child screens; onActivityResult looks only at the result code.
     */
    private static final int REQUEST_CHANGE = 17;
    private final List<UserHabbitModel> mHabbits = new ArrayList<>();
    private HabbitListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_habbit_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.health_habbit);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HabbitListAdapter(mHabbits);
        recyclerView.setAdapter(mAdapter);
        loadHabbits();
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_add_habbit).setOnClickListener(v ->
                startActivityForResult(new Intent(this, HealthHabbitAddActivity.class), REQUEST_CHANGE));
        mAdapter.setOnItemClickListener((view, viewType, data, position) -> {
            // The details screen reads the habit from the database: it gets the row as shown.
            DBHelper.saveHealthHabbit(data);
            Intent intent = new Intent(this, HealthHabbitDetailsActivity.class);
            // The details screen gets only the id and looks the habit up in the database saved
            // just above.
            intent.putExtra("habbitId", data.getHabbitId());
            startActivityForResult(intent, REQUEST_CHANGE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result of 17 reloads, whichever screen sent it; a plain back press, with no result
        // set, keeps the list as it is.
        if (resultCode == 17) {
            loadHabbits();
        }
    }

    /**
     * The server's list replaces the one kept here, each habit under its stored row.
     */
    private void loadHabbits() {
        HttpHelper.getInstance().queryUserHabbitList(new Observer<BaseResponse<List<UserHabbitModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<List<UserHabbitModel>> response) {
                if (response.isSuccess()) {
                    // Cleared only once a successful response is in hand, so a failed reload keeps
                    // the rows already shown.
                    mHabbits.clear();
                    for (UserHabbitModel habbit : response.getData()) {
                        // Looked up by habbitId. When a row is stored, its local id is copied onto
                        // the server's habit; when none is, the habit is saved with the id it came
                        // with.
                        UserHabbitModel stored = DBHelper.getHabbitByHabbitId(habbit.getHabbitId());
                        if (stored != null) {
                            habbit.setId(stored.getId());
                        }
                        DBHelper.saveHealthHabbit(habbit);
                        mHabbits.add(habbit);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The previous list stays on screen and the server's error is shown.
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure leaves the current list as it is and only logs and toasts.
                Log.i(TAG, e.toString());
                ToastUtils.showShort(R.string.network_error);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
