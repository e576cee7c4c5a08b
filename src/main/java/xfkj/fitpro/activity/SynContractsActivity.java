/*
 * Lists every phone-number entry from the contacts provider and lets the user build an ordered
 * choice of them to write to the watch in one command. initData sets up the adapter, whose bind
 * step tints chosen rows. It then registers the receiver and loads contacts at once, or after the
 * READ_CONTACTS grant. The row click keeps mChosen and the tint in step. The sync button needs a
 * connection and at least one choice, then sends the command and keeps a loading dialog in
 * Constant.dialog. onMessageReceived dismisses that dialog when message 43 arrives.
 */
package xfkj.fitpro.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.ContractsAdapter;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.base.adapter.BaseHolder;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.model.ContractModel;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.LoadingDailog;

/**
 * The phone's contacts, opened from the device tab when the watch syncs contacts: a tap chooses
 * or unchooses one, and the button sends the chosen ones to the watch; its ack (message 43) shows
 * "set" or "set_err".
 */
public class SynContractsActivity extends NewBaseActivity {

    /**
     * Backing list handed to the adapter. loadContracts clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    private final List<ContractModel> mContracts = new ArrayList<>();
    /**
     * Insertion order is kept, so the list sent to the watch follows the order of the taps.
     * Membership goes by ContractModel's equals and hashCode.
     */
    private final Set<ContractModel> mChosen = new LinkedHashSet<>();
    private ContractsAdapter mAdapter;
    private LeReceiver mLeReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_syn_contracts;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.sync_contracts);
        mAdapter = new ContractsAdapter(mContracts) {
            @Override
            public void onBindViewHolder(@NonNull BaseHolder<ContractModel> holder, int position) {
                super.onBindViewHolder(holder, position);
                // Rows are recycled, so the tint is set on every bind; without the else branch a
                // reused view would keep the previous row's colour.
                holder.itemView.setBackgroundColor(mChosen.contains(mContracts.get(position)) ? 0xFFD0F2EA : Color.WHITE);
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Registered in initData and unregistered only in onDestroy, so acks are received for the
        // screen's whole life, not just while resumed.
        mLeReceiver = new LeReceiver(this, mHandler);
        mLeReceiver.registerLeReceiver();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContracts();
        } else {
            // The request code is not checked in onRequestPermissionsResult; whatever the answer,
            // the result arrives there.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since a single permission is asked for; on denial nothing
        // loads and the list stays empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContracts();
        }
    }

    private void loadContracts() {
        // Cleared first so that a second call, e.g. after a late grant, does not duplicate rows.
        mContracts.clear();
        // Each row is one phone number, so a contact with two numbers appears twice, sorted by
        // display name. try-with-resources skips close when the cursor is null.
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                // Columns 0 and 1 follow the projection order: name, then number.
                mContracts.add(new ContractModel(null, cursor.getString(0), cursor.getString(1)));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((view, viewType, data, position) -> {
            // remove returns false when the entry was absent, so this one test toggles it: a
            // chosen entry is removed, an unchosen one is added.
            if (!mChosen.remove(data)) {
                mChosen.add(data);
            }
            // Rebinding the single row reapplies the tint set in onBindViewHolder.
            mAdapter.notifyItemChanged(position);
        });
        findViewById(R.id.btn_sync).setOnClickListener(v -> {
            if (!SDKCmdMannager.isConnected()) {
                ToastUtils.showShort(R.string.unconnected);
                return;
            }
            if (mChosen.isEmpty()) {
                ToastUtils.showShort(R.string.choose_contracts);
                return;
            }
            // The set is copied into a list, keeping the order in which entries were chosen.
            Constant.mService.commandPoolWrite(SendData.getContactsValue(new ArrayList<>(mChosen)), "同步联系人");
            // Kept in the shared Constant.dialog field so that onMessageReceived can dismiss it
            // when the ack arrives.
            Constant.dialog = new LoadingDailog.Builder(this).setMessage(getString(R.string.setting))
                    .setCancelable(false).create(true, 5000);
        });
    }

    @Override
    protected void onMessageReceived(Message msg) {
        // Any message other than the contacts ack (43) is ignored here.
        if (msg.what != 43) {
            return;
        }
        if (Constant.dialog != null) {
            Constant.dialog.dismiss();
        }
        Map datas = (Map) msg.getData().getSerializable("Datas");
        // An is_ok of "0" shows set_err; any other value, including a missing key, shows set.
        ToastUtils.showShort("0".equals(datas.get("is_ok")) ? R.string.set_err : R.string.set);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData.
        mLeReceiver.unregisterLeReceiver();
        super.onDestroy();
    }
}
