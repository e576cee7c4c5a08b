/*
 * Shows the text of the stored sync-time log file, resolved once through SpHelper, with buttons to
 * delete that file or read it again.
 */
package xfkj.fitpro.activity.debug.log;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import unnamed.ActivitySyncTimeLogBinding;
import unnamed.SpHelper;

import xfkj.fitpro.base.NewBaseActivity;

public class SyncTimeLogActivity extends NewBaseActivity<ActivitySyncTimeLogBinding> {

    private String syncTimeLogPath;

    @Override
    public void initData(Bundle savedInstanceState) {
        // This one path is read at start and on refresh and used by the clear handler, so all three
        // act on the same stored log.
        syncTimeLogPath = SpHelper.getLogPath("syncTime");
        String data = FileIOUtils.readFile2String(syncTimeLogPath);
        binding.tvLog.setText(data);
        // LinkMovementMethod lets links inside the log text be tapped and lets the view scroll.
        binding.tvLog.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initListener() {
        binding.btnClear.setOnClickListener(this::onClearClick);
        binding.btnRefresh.setOnClickListener(this::onRefreshClick);
    }

    private void onClearClick(View v) {
        // The view is cleared directly instead of re-reading the deleted file; a later refresh
        // reads the same path again.
        FileUtils.delete(syncTimeLogPath);
        binding.tvLog.setText("");
    }

    private void onRefreshClick(View view) {
        String data = FileIOUtils.readFile2String(syncTimeLogPath);
        binding.tvLog.setText(data);
    }
}
