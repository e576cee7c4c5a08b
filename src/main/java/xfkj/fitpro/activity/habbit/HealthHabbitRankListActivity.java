/*
 * Loads one habit's ranking from the server once, in initData, and shows it in a RecyclerView
 * whose adapter is built on mRanks. The adapter's search listener reports the user's row and its
 * zero-based position, which then fill tv_my_rank. A successful response is appended to mRanks and
 * the adapter is told to redraw. A failed response shows the server error, and a transport error
 * is logged and shown as a toast.
 */
package xfkj.fitpro.activity.habbit;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import xfkj.fitpro.R;
import xfkj.fitpro.adapter.RankListHabbitsAdapter;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.model.HabbitRankConfigModel;
import xfkj.fitpro.model.HabbitRankModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.HttpErrorTips;

/**
 * The users who keep a habit (extra "habbitId"), most days first; the user's own place shows on
 * top once its row is found.
 */
public class HealthHabbitRankListActivity extends NewBaseActivity {
    /**
     * Filled only by a successful response. It is handed to the adapter before any data arrives,
     * so the later addAll is followed by notifyDataSetChanged.
     */
    private final List<HabbitRankModel> mRanks = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_habbit_rank_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.habbit_rank);
        TextView myRank = findViewById(R.id.tv_my_rank);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RankListHabbitsAdapter adapter = new RankListHabbitsAdapter(mRanks);
        adapter.setSearchCurrentUserListener((model, position) ->
                myRank.setText(getString(R.string.my_habbit_rank, position + 1, model.getTotalDays())));
        recyclerView.setAdapter(adapter);
        // Without the extra, the request is sent with -1 as the habit id.
        HttpHelper.getInstance().getHabbitRankSignCount(getIntent().getLongExtra("habbitId", -1), new Observer<BaseResponse<HabbitRankConfigModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<HabbitRankConfigModel> response) {
                if (response.isSuccess()) {
                    mRanks.addAll(response.getData().getRanks());
                    adapter.notifyDataSetChanged();
                } else {
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, e.toString());
                ToastUtils.showShort(R.string.network_error);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void initListener() {
    }
}
