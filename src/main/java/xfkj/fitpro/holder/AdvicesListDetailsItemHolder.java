/*
 * Shows one reply in an advice thread: the reply text, its date as yyyy-MM-dd, and, when the reply
 * carries image URLs, a link that opens them in a full-screen preview. setData refills the shared
 * mReplyImageInfos list on each bind that has images, and the click listener reads that list only
 * when tapped. A tap therefore previews whatever the most recent bind with images stored.
 */
package xfkj.fitpro.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.previewlibrary.GPreviewBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.model.ReplyImageInfo;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;

/**
 * 意见反馈和建议列表项
 */
public class AdvicesListDetailsItemHolder extends BaseHolder<AdviceResponse.ReplyListBean> {
    @BindView(R.id.tv_customer_reply_content)
    TextView mTvCustomerReplyContent;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_customer_scan_pic)
    TextView mTvCustomerScanPic;
    Context mContext;
    /**
     * Reused across binds of this holder; it is cleared and refilled only when the bound reply has
     * images.
     */
    List<ReplyImageInfo> mReplyImageInfos = new ArrayList<>();

    public AdvicesListDetailsItemHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    @Override
    public void setData(AdviceResponse.ReplyListBean replyListBean, int position) {
        mTvCustomerReplyContent.setText(replyListBean.getContent());
        mTvDate.setText(TimeUtils.date2String(replyListBean.getReplyAt(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)));
        List<String> images = replyListBean.getImages();
        // A null image list and an empty one both hide the link and leave mReplyImageInfos as it
        // was.
        if (images != null && images.size() > 0) {
            mTvCustomerScanPic.setVisibility(View.VISIBLE);
            mReplyImageInfos.clear();
            for (String s : images) {
                mReplyImageInfos.add(new ReplyImageInfo(s));
            }

            mTvCustomerScanPic.setOnClickListener(v -> {
                if (mReplyImageInfos.size() > 0) {
                    // The item view's context is cast to Activity, so the holder must be inflated
                    // with an Activity context. The preview opens at index 0, the first image,
                    // with dot indicators.
                    GPreviewBuilder.from((Activity) mContext)
                            .setData(mReplyImageInfos)
                            .setCurrentIndex(0)
                            .setSingleFling(false)
                            .setDrag(false)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();
                }
            });
        } else {

            mTvCustomerScanPic.setVisibility(View.GONE);
        }
    }
}
