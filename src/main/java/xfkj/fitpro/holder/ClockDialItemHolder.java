/*
 * Shows one clock-dial choice by putting the model's drawable resource id into the image view; the
 * stored context is not used when binding.
 */
package xfkj.fitpro.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.model.ClockDialModel;

/**
 * 表盘列表项
 */
public class ClockDialItemHolder extends BaseHolder<ClockDialModel> {
    Context mContext;
    @BindView(R.id.img_show)
    ImageView mImgShow;


    public ClockDialItemHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    @Override
    public void setData(ClockDialModel clockDialModel, int position) {
        mImgShow.setImageResource(clockDialModel.getResId());

    }

}
