/*
 * Shows one feedback item: its text at the top and its replies in a list. The item arrives as a
 * serializable extra that the list screen puts under EXTRA_ADVICE. No request is made, and there
 * are no listeners.
 */
package xfkj.fitpro.activity.advice;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.AdvicesListDetailsAdapter;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;

/**
 * One feedback (extra EXTRA_ADVICE) and the replies to it.
 */
public class AdvicesDetailsActivity extends NewBaseActivity {
    public static final String EXTRA_ADVICE = "advice";

    @Override
    public int getLayoutId() {
        return R.layout.activity_advices_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.feedback);
        // The extra must be present; without it advice is null and the next line throws.
        AdviceResponse advice = (AdviceResponse) getIntent().getSerializableExtra(EXTRA_ADVICE);
        ((TextView) findViewById(R.id.tv_content)).setText(advice.getContent());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The reply list is passed straight to the adapter and is not reloaded.
        recyclerView.setAdapter(new AdvicesListDetailsAdapter(advice.getReplyList()));
    }

    @Override
    public void initListener() {
    }
}
