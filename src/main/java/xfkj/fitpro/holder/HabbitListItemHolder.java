/*
 * Shows one of the user's habits with its name, total kept days and a check-in button, and signs
 * the habit in for today when the button is tapped. The row and the button are selected when the
 * model's last sign date is today. On a successful sign-in, the server's last sign date, streak
 * and total replace the values in the bound model object. The adapter then rebinds that row, so
 * the selected state and the day count refresh from the updated model.
 */
package xfkj.fitpro.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Date;

import butterknife.BindView;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.HabbitListAdapter;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.UserHabbitSignModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.HabbitNameConverter;
import xfkj.fitpro.utils.HttpErrorTips;
import xfkj.fitpro.utils.UIHelper;

/**
 * 习惯列表项
 */
public class HabbitListItemHolder extends BaseHolder<UserHabbitModel> {
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_details)
    TextView mTvDetails;
    @BindView(R.id.img_status)
    ImageButton mImgStatus;
    @BindView(R.id.rl_habbit_list)
    RelativeLayout mRlHabbitList;
    HabbitListAdapter mAdapter;

    public HabbitListItemHolder(View itemView, HabbitListAdapter habbitListAdapter) {
        super(itemView);
        this.mAdapter = habbitListAdapter;
    }

    @Override
    public void setData(UserHabbitModel userHabbitModel, int position) {
        // A null last sign date counts as not signed today. Both views are set on every bind
        // because recycled holders keep the previous row's state.
        if (userHabbitModel.getLastSign() != null && TimeUtils.isToday(userHabbitModel.getLastSign())) {
            mRlHabbitList.setSelected(true);
            mImgStatus.setSelected(true);
        } else {
            mRlHabbitList.setSelected(false);
            mImgStatus.setSelected(false);
        }
        // Known habit ids map to a string resource id; -1 means no mapping, so the stored name is
        // shown instead.
        int value = HabbitNameConverter.getHabbitNameByHabbitId(userHabbitModel.getHabbitId());
        if (value != -1) {
            mTvNickname.setText(value);
        } else {
            mTvNickname.setText(userHabbitModel.getHabbitName());
        }
        mTvDetails.setText(UIHelper.getString(R.string.habbit_keep_n_days, userHabbitModel.getTotalDays()));
        // Set again on every bind, replacing the previous listener, so the lambda captures the
        // model of the latest bind. Each tap sends a request, whether or not the habit is already
        // signed today.
        mImgStatus.setOnClickListener(v -> {
            HttpHelper.getInstance().signUserHabbit(userHabbitModel.getHabbitId(), new Date(), new Observer<BaseResponse<UserHabbitSignModel>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse<UserHabbitSignModel> userHabbitSignModelBaseResponse) {
                    if (userHabbitSignModelBaseResponse.isSuccess()) {
                        userHabbitModel.setLastSign(userHabbitSignModelBaseResponse.getData().getLastSign());
                        userHabbitModel.setContinueDays(userHabbitSignModelBaseResponse.getData().getContinueDays());
                        userHabbitModel.setTotalDays(userHabbitSignModelBaseResponse.getData().getTotalDays());
                        // The model's row now, as rows may have moved since the bind.
                        mAdapter.notifyItemChanged(mAdapter.getInfos().indexOf(userHabbitModel));
                    } else {
                        // A response that is not successful shows the server's error. Transport
                        // failures reach onError and show a generic network toast instead.
                        Log.i(TAG, userHabbitSignModelBaseResponse.getError().toString());
                        HttpErrorTips.showHttpError(userHabbitSignModelBaseResponse.getError());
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
        });


    }
}
