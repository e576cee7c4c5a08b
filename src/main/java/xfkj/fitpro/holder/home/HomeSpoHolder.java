/*
 * Shows today's blood-oxygen reading on a home card as a progress value, a titled percentage and
 * today's date. bindData just calls refreshData. refreshData takes the last of today's stored
 * measurements, or a fresh default model when there are none, so the views are always written.
 */
package xfkj.fitpro.holder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.legend.youhuo.watch.R;

import java.text.SimpleDateFormat;
import java.util.List;

import unnamed.BaseHolder;
import unnamed.DateFormatUtil;
import unnamed.ResStringUtils;

import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.MeasureSpoModel;
import xfkj.fitpro.model.home.BaseSportsModel;
import xfkj.fitpro.view.SpoProgressView;

public class HomeSpoHolder extends BaseHolder<BaseSportsModel> {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_title)
    ImageView mImgTitle;
    @BindView(R.id.spoView)
    SpoProgressView mSpoView;
    @BindView(R.id.tv_title_little)
    TextView mTvTitleLittle;

    public HomeSpoHolder(View itemView) {
        super(itemView);
        // The icon is set only once, at construction, unlike the text and progress, which are set
        // on each refresh.
        mImgTitle.setImageResource(R.mipmap.hp_bos);
    }

    @Override
    public void refreshData() {
        List<MeasureSpoModel> measureSpoOfOneDay = DBHelper.getMeasureSpoOfOneDay(DateFormatUtil.getToday());
        MeasureSpoModel model;
        if (!CollectionUtils.isEmpty(measureSpoOfOneDay)) {
            // The last element of the day's list is used as the reading to display.
            model = measureSpoOfOneDay.get(measureSpoOfOneDay.size() - 1);
        } else {
            // With no measurements a new model is shown, so the display uses that model's default
            // spo value.
            model = new MeasureSpoModel();
        }
        mSpoView.setProgress(model.getSpo());
        mTvTitle.setText(ResStringUtils.getFormatted(R.string._n_spo, model.getSpo() + "%"));
        // The formatter is given no locale, so the device default is used.
        mTvTitleLittle.setText(DateFormatUtil.formatToday(new SimpleDateFormat("MM.dd")));
    }

    @Override
    public void bindData(BaseSportsModel baseSportsModel, int position) {
        refreshData();
    }
}
