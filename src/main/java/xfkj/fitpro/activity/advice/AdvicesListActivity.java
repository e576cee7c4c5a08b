/*
 * Fetches the user's feedback from the server once, in initData, and fills a list with it.
 * initListener opens the details screen for a tapped row. The whole AdviceResponse is passed as an
 * extra, so the details screen needs no second request. Server errors and network failures only
 * show a toast, and the list stays empty.
 */
package xfkj.fitpro.activity.advice;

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
import xfkj.fitpro.adapter.AdvicesListAdapter;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.HttpErrorTips;

/**
 * The feedback the user sent, with its status; a row opens its replies.
 */
public class AdvicesListActivity extends NewBaseActivity {
    /**
     * Shared with the adapter and filled in place by onNext.
     */
    private final List<AdviceResponse> mAdvices = new ArrayList<>();
    private AdvicesListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advices_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.feedback);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AdvicesListAdapter(mAdvices);
        recyclerView.setAdapter(mAdapter);
        // Issued once per screen instance; nothing refreshes it later, so the list shows what the
        // server held when the screen opened.
        HttpHelper.getInstance().queryAdvices(new Observer<BaseResponse<List<AdviceResponse>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<List<AdviceResponse>> response) {
                if (response.isSuccess()) {
                    // Appends without clearing, which is safe only because the request runs once
                    // per instance.
                    mAdvices.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A failed response leaves the list empty and shows the server's error.
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure is logged and toasted; there is no retry.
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
        mAdapter.setOnItemClickListener((view, viewType, data, position) -> {
            Intent intent = new Intent(this, AdvicesDetailsActivity.class);
            // AdvicesDetailsActivity reads it back under the same key.
            intent.putExtra(AdvicesDetailsActivity.EXTRA_ADVICE, data);
            startActivity(intent);
        });
    }
}
