/*
 * Lists body temperature readings, showing each one's measure time and its value, coloured by band
 * and written in the unit chosen in the saved settings.
 */
package xfkj.fitpro.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.base.adapter.DefaultAdapter;
import xfkj.fitpro.model.TempModel;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.UIHelper;
import xfkj.fitpro.utils.UnitConvertUtils;

public class HistoryTempAdapter extends DefaultAdapter<TempModel> {
    public HistoryTempAdapter(List<TempModel> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<TempModel> getHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_history_temp;
    }

    class ViewHolder extends BaseHolder<TempModel> {

        TextView mTvDate;
        TextView mTvTemp;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvTemp = itemView.findViewById(R.id.tv_temp);
        }

        @Override
        public void setData(TempModel data, int position) {

            //根据体温不同数值显示不同颜色
            float tmp = data.getTmp() / 10f;
            if (tmp < 37.2) { // 体温正常
                mTvTemp.setTextColor(UIHelper.getColor(R.color.temp_status_color1));
            } else if (tmp < 38) { // 体温有些高了
                mTvTemp.setTextColor(UIHelper.getColor(R.color.temp_status_color2));
            } else if (tmp < 39.5) { // 体温有点高
                mTvTemp.setTextColor(UIHelper.getColor(R.color.temp_status_color3));
            } else { // 体温过高
                mTvTemp.setTextColor(UIHelper.getColor(R.color.temp_status_color4));
            }

            // Shows the measure time to the second, formatted with English locale digits.
            mTvDate.setText(TimeUtils.date2String(data.getMeasureTime(), new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.ENGLISH)));

            //根据摄氏华氏显示不同温度单位
            float temp = data.getTmp() / 10f; //摄氏
            // A setting of 0 shows the value as is with R.string.sheshi; any other value converts
            // it through sheshiConvertHuashiFloat and uses R.string.huashi.
            if (MySPUtils.getTemptUnit() == 0) {
                mTvTemp.setText(temp + UIHelper.getString(R.string.sheshi));
            } else {
                mTvTemp.setText(UnitConvertUtils.sheshiConvertHuashiFloat(temp) + UIHelper.getString(R.string.huashi));
            }
        }
    }
}
