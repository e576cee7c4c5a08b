/*
 * Debug screen that loads every stored sleep-detail row and lists it through SleepLogAdapter; the
 * layout field is filled through a ButterKnife binding.
 */
package xfkj.fitpro.activity.debug.log;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.legend.youhuo.watch.R;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.CollectionUtils;

import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.build.SleepDetailsModelDao;
import xfkj.fitpro.model.SleepDetailsModel;

public class SleepLogActivity extends NewBaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    SleepLogAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_sleep_log;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("睡眠日志");
        // Loads the whole table in one query, sorted ascending by Date, so the oldest record comes
        // first; there is no paging or filtering.
        List<SleepDetailsModel> models = DBHelper.getDaoSession().getSleepDetailsModelDao().queryBuilder().orderAsc(SleepDetailsModelDao.Properties.Date).list();
        // A null or empty result becomes a fresh list, so the adapter never receives null.
        if (CollectionUtils.isEmpty(models)) models = new ArrayList<>();
        adapter = new SleepLogAdapter(models);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }
}
