/*
 * Asks the server once for the ranking and splits it by index. Entries 0 to 2 fill the header's
 * name and avatar views; later entries go to mRanks behind the list adapter, which is then
 * redrawn. With five entries, places 1 to 3 go to the header and places 4 and 5 to the list. A
 * failed response shows the server error, and a transport error is logged and shown as a toast.
 */
package xfkj.fitpro.activity.rank;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import xfkj.fitpro.R;
import xfkj.fitpro.adapter.RankListStepsAdapter;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.QueryStepsRankResponse;
import xfkj.fitpro.utils.GlideUitls;
import xfkj.fitpro.utils.HttpErrorTips;

/**
 * Today's steps ranking: the first three in the header, the others in the list from place 4.
 */
public class StepsRankListActivity extends NewBaseActivity {
    /**
     * Indexed together with AVATARS: entry i of both arrays is place i + 1, so the two must keep
     * the same length and order.
     */
    private static final int[] NAMES = {R.id.tv_rank_first, R.id.tv_rank_second, R.id.tv_rank_third};
    private static final int[] AVATARS = {R.id.img_rank_first, R.id.img_rank_second, R.id.img_rank_third};
    /**
     * Holds only the entries after the header's three.
     */
    private final List<QueryStepsRankResponse> mRanks = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_steps_rank_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.steps_rank);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RankListStepsAdapter adapter = new RankListStepsAdapter(mRanks);
        recyclerView.setAdapter(adapter);
        HttpHelper.getInstance().queryStepsRank(new Observer<BaseResponse<List<QueryStepsRankResponse>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<List<QueryStepsRankResponse>> response) {
                if (response.isSuccess()) {
                    List<QueryStepsRankResponse> ranks = response.getData();
                    for (int i = 0; i < ranks.size(); i++) {
                        QueryStepsRankResponse rank = ranks.get(i);
                        // With fewer than three entries, the remaining header views keep what the
                        // layout gives them.
                        if (i < NAMES.length) {
                            ((TextView) findViewById(NAMES[i])).setText(getString(R.string.rank_n_steps, rank.getNickname(), rank.getStep()));
                            GlideUitls.loadLocal(mContext, rank.getAvator(), (ImageView) findViewById(AVATARS[i]));
                        } else {
                            mRanks.add(rank);
                        }
                    }
                    // Called even when only header entries arrived, which leaves the list empty.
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
