/*
 * Shows one submitted advice entry: its creation date formatted as yyyy-MM-dd, its text, and a
 * label for handled or waiting that is derived from the numeric status.
 */
package xfkj.fitpro.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import butterknife.BindView;
import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;

/**
 * 意见反馈和建议列表项
 */
public class AdvicesListItemHolder extends BaseHolder<AdviceResponse> {
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    Context mContext;

    public AdvicesListItemHolder(View itemView) {
        super(itemView);
        mContext= itemView.getContext();
    }

    @Override
    public void setData(AdviceResponse adviceResponse, int position) {
        mTvDate.setText(TimeUtils.date2String(adviceResponse.getCreatedAt(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)));
        mTvContent.setText(adviceResponse.getContent());
        // Only status 2 reads as handled; any other value, such as 0 or 1, shows the waiting
        // label.
        mTvStatus.setText(adviceResponse.getStatus()==2?mContext.getString(R.string.already_deal_with):mContext.getString(R.string.wai_deal));
    }
}
