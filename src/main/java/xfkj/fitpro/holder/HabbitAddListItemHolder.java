/*
 * Shows one habit the user can add and sends the add request when its button is tapped. The
 * button's selected state marks habits already stored in the local database, and setData reads it
 * from there. A tap on an unselected button calls the server; on success it stores the habit
 * locally, sets result code 17 on the top activity and asks the adapter to rebind the row, which
 * then finds the stored habit and selects the button. A tap on a selected button does nothing.
 */
package xfkj.fitpro.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import butterknife.BindView;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.HabbiAddtListAdapter;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.UserHabbitCustomModel;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.HabbitNameConverter;

/**
 * 习惯列表项
 */
public class HabbitAddListItemHolder extends BaseHolder<UserHabbitCustomModel> {
    @BindView(R.id.tv_habbit_name)
    TextView mTvHabbitName;
    @BindView(R.id.imgbtn_add_habbit)
    ImageButton mImgbtnAddHabbit;


    public HabbitAddListItemHolder(HabbiAddtListAdapter adapter, View itemview) {
        super(itemview);
        // Set once in the constructor, so the listener finds the current item through the
        // adapter's list at getAdapterPosition() at tap time instead of holding a bound model.
        mImgbtnAddHabbit.setOnClickListener(v -> {
            UserHabbitCustomModel curData = adapter.getInfos().get(getAdapterPosition());
            if (!mImgbtnAddHabbit.isSelected()) {
                Log.i(TAG, "添加用户习惯:" + curData.toString());
                HttpHelper.getInstance().createUserHabbit(curData.getHabbitId(),
                        new Observer<BaseResponse<UserHabbitCustomModel>>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                                // The dialog is closed in onComplete or in onError. A response
                                // that is not successful skips the local save and shows no
                                // message.
                                DialogHelper.showDialog(v.getContext(), R.string.adding_user_habbit);
                            }

                            @Override
                            public void onNext(BaseResponse<UserHabbitCustomModel> userHabbitCustomModelBaseResponse) {
                                if (userHabbitCustomModelBaseResponse.isSuccess()) {
                                    ToastUtils.showLong(R.string.add_habbit_success);
                                    UserHabbitModel userHabbitModel = new UserHabbitModel();
                                    userHabbitModel.setHabbitId(curData.getHabbitId());
                                    userHabbitModel.setHabbitName(curData.getHabbitName());
                                    DBHelper.saveHealthHabbit(userHabbitModel);
                                    // The result goes to whichever activity is on top when the
                                    // response arrives.
                                    ActivityUtils.getTopActivity().setResult(17);
                                    adapter.notifyItemChanged(getAdapterPosition());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                DialogHelper.hideDialog();
                                ToastUtils.showShort(R.string.network_error);
                            }

                            @Override
                            public void onComplete() {
                                DialogHelper.hideDialog();
                            }
                        });
            }

        });
    }

    @Override
    public void setData(UserHabbitCustomModel userHabbitModel, int position) {
        // Known habit ids map to a string resource id; -1 means no mapping, and then the name from
        // the model is shown.
        int value = HabbitNameConverter.getHabbitNameByHabbitId(userHabbitModel.getHabbitId());
        if (value != -1) {
            mTvHabbitName.setText(value);
        } else {
            mTvHabbitName.setText(userHabbitModel.getHabbitName());
        }
        UserHabbitModel userHabbitByHabbitId = DBHelper.getHabbitByHabbitId(userHabbitModel.getHabbitId());
        // Selected exactly when the local database holds a habit with this id, so the state
        // survives rebinding and recycling.
        mImgbtnAddHabbit.setSelected(userHabbitByHabbitId != null);
    }


}
