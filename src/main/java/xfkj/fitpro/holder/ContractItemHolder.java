/*
 * Fills one contact row with the model's contact name and phone number; both views are set on
 * every bind, so no text from a recycled row stays.
 */
package xfkj.fitpro.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import xfkj.fitpro.R;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.model.ContractModel;

/**
 * 电话列表项
 */
public class ContractItemHolder extends BaseHolder<ContractModel> {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_number)
    TextView mTvNumber;

    public ContractItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ContractModel contractModel, int position) {
        mTvName.setText(contractModel.getContractName());
        mTvNumber.setText(contractModel.getPhoneNumber());

    }
}
