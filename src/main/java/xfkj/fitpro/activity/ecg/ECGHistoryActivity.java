/*
 * Shows the saved ECG measurement records as a vertical scrolling list. The records are read from
 * the database once, when the view is built in initView, and nothing refreshes them afterwards, so
 * a record saved while this screen stays open appears only when the screen is opened again.
 */
package xfkj.fitpro.activity.ecg;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.legend.youhuo.watch.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ECGHistoryAdapter;

import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.ECGRecordModel;

public class ECGHistoryActivity extends NewBaseActivity {

    private RecyclerView recyclerView;
    private ECGHistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecghistory;
    }

    @Override
    public void initView(Bundle bundle) {
        setTitle(getString(R.string.hr_el_record));

        recyclerView = this.findViewById(R.id.recycleView);

        List<ECGRecordModel> data = DBHelper.queryECGDatas();
        // A null query result is replaced by an empty list so the adapter is never built on null.
        if(data == null){
            data = new ArrayList<>();
        }
        adapter = new ECGHistoryAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }
}
