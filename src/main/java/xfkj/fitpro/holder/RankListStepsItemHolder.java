/*
 * Shows one row of the steps ranking: rank number, nickname, step count and avatar. like and
 * unlike send a request for the row's user and, on success, change only the model, flipping its
 * liked-by-me flag and moving its like count by one. Neither of them rebinds the row.
 */
package xfkj.fitpro.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.QueryStepsRankResponse;
import xfkj.fitpro.utils.GlideUitls;
import xfkj.fitpro.utils.HttpErrorTips;

/**
 * 步数排行榜列表项
 */
public class RankListStepsItemHolder extends BaseHolder<QueryStepsRankResponse> {
  Context mContext;
  @BindView(R.id.tv_rank_num)
  TextView mTvRankNum;
  @BindView(R.id.img_medal)
  ImageView mImgMedal;
  @BindView(R.id.img_avator)
  CircleImageView mImgAvator;
  @BindView(R.id.tv_nickname)
  TextView mTvNickname;
  @BindView(R.id.tv_steps_num)
  TextView mTvStepsNum;
  @BindView(R.id.tv_sign)
  TextView mTvSign;

  public RankListStepsItemHolder(View itemView) {
    super(itemView);
    mContext = itemView.getContext();
  }

  @Override
  public void setData(QueryStepsRankResponse stepsRankModel, int position) {
    // Numbering starts at four: position 0 shows 4 and position 1 shows 5.
    mTvRankNum.setText(String.valueOf(position + 4));
    mTvNickname.setText(stepsRankModel.getNickname());
    mTvStepsNum.setText(String.valueOf(stepsRankModel.getStep()));
    GlideUitls.loadLocal(mContext, stepsRankModel.getAvator(), mImgAvator);

  }

  /**
   * Withdraws a like for the row's user. On success the flag is cleared and the count drops by
   * one, for example from 5 to 4. A failed response shows the server error and logs it, while
   * transport failures are only logged.
   */
  private void unlike(QueryStepsRankResponse data) {
    HttpHelper.getInstance().unlike(data.getUserId(), new Observer<BaseResponse<String>>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(BaseResponse<String> stringBaseResponse) {
        if (stringBaseResponse.isSuccess()) {
          data.setLikeByMe(false);
          data.setLike(data.getLike() - 1);
        } else {
          HttpErrorTips.showHttpError(stringBaseResponse.getError());
          Log.i(TAG, "点赞失败:" + stringBaseResponse.getError().getMessage());
        }
      }

      @Override
      public void onError(Throwable e) {
        Log.i(TAG, "点赞失败:" + e.getMessage());

      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Adds a like for the row's user. On success the count rises by one, for example from 4 to 5,
   * and the flag is set. Failures are handled as in unlike.
   */
  private void like(QueryStepsRankResponse data) {
    HttpHelper.getInstance().like(data.getUserId(), new Observer<BaseResponse<String>>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(BaseResponse<String> stringBaseResponse) {
        if (stringBaseResponse.isSuccess()) {
          data.setLike(data.getLike() + 1);
          data.setLikeByMe(true);
        } else {
          HttpErrorTips.showHttpError(stringBaseResponse.getError());
          Log.i(TAG, "点赞失败:" + stringBaseResponse.getError().getMessage());
        }
      }

      @Override
      public void onError(Throwable e) {
        Log.i(TAG, "点赞失败:" + e.getMessage());

      }

      @Override
      public void onComplete() {

      }
    });
  }
}
