/*
 * Runs one ECG measurement session. The start button sends a start command to the watch, and the
 * watch's message 26 starts a shared countdown timer plus a background load of chart points; in
 * non-touch mode the session starts as soon as the view is built. On each chart frame, renderFrame
 * feeds four points per line to the scrolling chart. A session ends on the timer's finish, a user
 * stop, message 61, or message 27 carrying a heart rate, and only a nonzero rate is saved and
 * opens the report screen. The measuring flag makes start and finish take effect once per session.
 */
package xfkj.fitpro.activity.ecg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.legend.youhuo.watch.R;
import com.seeker.luckychart.charts.ECGChartView;
import com.seeker.luckychart.model.ECGPointValue;
import com.seeker.luckychart.utils.ChartLogger;

import java.util.Arrays;
import java.util.Map;

import unnamed.ECGDataReader;
import unnamed.HeartRateMeasurer;

import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.ECGRecordModel;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;

public class ECGMeasureActivity extends NewBaseActivity {
    private ECGChartView chartView;

    private ProgressBar progressBar;

    private TextView progressText;

    private Button startButton;


    private ImageView rightImage;

    private Toolbar toolbar;

    /**
     * Record key read from ECGDataReader during the latest data load; it is stored with the saved
     * record, so it reflects whichever load ran last.
     */
    private int key;

    /**
     * Chart points indexed [line][sample]; null until the first DataLoadTask finishes, which is
     * why renderFrame checks dataReady before touching it.
     */
    private ECGPointValue[][] ecgData;
    /**
     * Next sample position drawn in every line; it advances by four per frame and returns to zero
     * when the data runs out.
     */
    private int renderIndex = 0;
    private boolean dataReady = false;
    private boolean measuring = false;

    /**
     * Shared singleton timer that ticks every 320 ms over the duration set in initView; because it
     * outlives this screen, its listeners are cleared in onDestroy.
     */
    private HeartRateMeasurer heartMeasurer = HeartRateMeasurer.getInstance();
    /**
     * Measurement length in milliseconds, used both as the timer duration and as the denominator
     * in updateProgress.
     */
    private final int measureDuration = 32000;

    private LeReceiver leReceiver;
    /**
     * Taken from the "isTouch" extra, defaulting to true; when false, the measurement starts in
     * initView instead of waiting for message 26.
     */
    private boolean isTouchMode = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecgmeasure;
    }

    @Override
    public void initView(Bundle bundle) {
        setTitle(getString(R.string.xin_dian));

        isTouchMode = getIntent().getBooleanExtra("isTouch", true);

        leReceiver = new LeReceiver(mContext, mHandler);

        chartView = findViewById(R.id.ecgChart);
        progressBar = findViewById(R.id.progress);
        progressText = findViewById(R.id.tv_progress);
        startButton = findViewById(R.id.btn_start_measure);
        rightImage = findViewById(R.id.img_right);
        toolbar = findViewById(R.id.toolbar);

        chartView.initDefaultChartData(true, true);
        // The chart only draws what this callback hands it, so points appear at the chart's frame
        // rate, four samples per line each frame.
        chartView.setFrameRenderCallback(frameTime -> this.renderFrame(frameTime));

        heartMeasurer.setInterval(320L);
        heartMeasurer.setDuration(measureDuration);
        heartMeasurer.setOnTickListener(restMillis -> updateProgress(restMillis));
        heartMeasurer.setOnFinishListener(() -> stopMeasureTimeout());
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.mipmap.ecg_record);

        if (!isTouchMode) {
            startMeasure();
        }

    }

    @Override
    public void initListener() {
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(ECGHistoryActivity.class);
            }
        });
    }


    /**
     * Copies samples [renderIndex, renderIndex+4) from each line and passes them to the chart.
     * With 1000 samples, index 996 gives 996+4 >= 1000, so the index resets to 0 and a reload
     * starts instead of a copy. dataReady stays true during the reload, so the old points replay
     * from the start until the new ones arrive.
     */
    private void renderFrame(long frameTime) {
        if (!dataReady || chartView.getChartData() == null) {
            return;
        }
        if (!measuring) {
            return;
        }
        final int step = 4;
        // at the end of the data, start over and load it again
        if (renderIndex + step >= ecgData[0].length) {
            renderIndex = 0;
            new DataLoadTask().execute();
            return;
        }

        // The line count comes from the same render strategy that DataLoadTask used to size
        // ecgData, so every row indexed here exists.
        int ecgLineCount = chartView.getECGRenderStrategy().getEcgLineCount();
        ECGPointValue[][] nextData = new ECGPointValue[ecgLineCount][];
        for (int pos = 0; pos < ecgLineCount; pos++) {
            ECGPointValue[] src = ecgData[pos];
            nextData[pos] = Arrays.copyOfRange(src, renderIndex, renderIndex + step);
        }
        chartView.updatePointsToRender(nextData);
        renderIndex += step;
    }

    private void updateProgress(long restMills) {
        // The value is multiplied before the int cast truncates it: 8000 ms left gives
        // (32000-8000)/32000*100 = 75, shown as "75%".
        int progress = (int) ((measureDuration - restMills) / ((float) measureDuration) * 100);
        progressText.setText(progress + "%");
        progressBar.setProgress(progress);
    }

    private void stopMeasureTimeout() {
        finishMeasure(0);
    }

    /**
     * A heart rate of 0 means no result: the progress resets to 0% and nothing is saved. A nonzero
     * rate sets 100%, saves the record and opens the report with the record and its date in
     * milliseconds. Calls made while not measuring do nothing.
     */
    private void finishMeasure(int heartRate) {
        if (measuring) {
            measuring = false;
            heartMeasurer.stop();
            startButton.setText(R.string.start_measure);

            progressText.setText("0%");
            progressBar.setProgress(0);

            if (heartRate != 0) {
                progressText.setText("100%");
                progressBar.setProgress(100);

                ECGRecordModel model = new ECGRecordModel();
                model.setDeviceId(MySPUtils.getBluetoothAddress());
                model.setDate(TimeUtils.getNowDate());
                model.setHeartRate(heartRate);
                model.setKey(key);

                DBHelper.saveECGData(model);
                Intent intent = new Intent(this, EcgTransformImageActivity.class);
                intent.putExtra("data", model);
                intent.putExtra("date", TimeUtils.date2Millis(model.getDate()));

                ActivityUtils.startActivity(intent);
            }
        }
    }

    /**
     * Does nothing while a session is running, so a repeated message 26 neither restarts the timer
     * nor starts a second load.
     */
    private void startMeasure() {
        if (!measuring) {
            measuring = true;
            heartMeasurer.start();
            new DataLoadTask().execute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class DataLoadTask extends AsyncTask<Void, Integer, ECGPointValue[][]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * A fresh ECGDataReader is made for each line, and key is overwritten on each pass, so the
         * key from the last line's reader is the one saved.
         */
        @Override
        protected ECGPointValue[][] doInBackground(Void... voids) {
            ECGDataReader dataReader;
            int ecgLineCount = chartView.getECGRenderStrategy().getEcgLineCount();
            ECGPointValue[][] result = new ECGPointValue[ecgLineCount][];
            for (int pos = 0; pos < ecgLineCount; pos++) {
                dataReader = new ECGDataReader(ECGMeasureActivity.this);
                key = ECGDataReader.getRecordKey();
                result[pos] = dataReader.readPoints();

            }
            return result;
        }

        @Override
        protected void onPostExecute(ECGPointValue[][] result) {
            // Runs on the main thread; once ecgData is replaced and dataReady is set, the next
            // frame draws from the new points.
            ecgData = result;
            dataReady = true;
            ChartLogger.d("onPostExecute() called:" + ecgData.length);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the watch to stop ECG measurement when the screen closes, whatever the session
        // state.
        Constant.mService.commandPoolWrite(SendData.getEcgMeasureValue(false),"测试心电:false");
        // The shared timer stops and lets go of this screen's callbacks.
        heartMeasurer.stop();
        heartMeasurer.setOnTickListener(null);
        heartMeasurer.setOnFinishListener(null);

    }

    /**
     * Sends a start command when idle and a stop command while measuring. Starting takes effect
     * only when the watch replies with message 26; stopping ends the session at once through
     * finishMeasure(0), which saves nothing.
     */
    public void onClickStartMeasure(View view) {
        if (SDKCmdMannager.isConnected()) {
            Constant.mService.commandPoolWrite(SendData.getEcgMeasureValue(!measuring),"测试心电:"+measuring);
            if(measuring){
                finishMeasure(0);
            }
        } else {
            ToastUtils.showShort(R.string.unconnected);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        chartView.onPause();
        // The receiver is registered in onResume and unregistered here, so device messages reach
        // mHandler only while the screen is in the foreground.
        if (leReceiver != null) {
            leReceiver.unregisterLeReceiver();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        chartView.onResume();
        if (leReceiver != null) {
            leReceiver.registerLeReceiver();
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        // The payload map sits under "Datas"; of the handled messages, only 26 and 27 read from
        // it.
        Map<String, Object> datas = (Map<String, Object>) msg.getData().getSerializable("Datas");
        switch (msg.what) {
            case 26:
                byte heartRateSX = (byte) datas.get("heartRateSX");
                Log.e(TAG, "byteswhat26:" + heartRateSX);

                startMeasure();

                break;
            case 27:
                // The byte is read unsigned, so a reading above 127 stays positive. finishMeasure
                // treats any nonzero value as a result.
                byte heartRate = (byte) datas.get("heartRate");
                Log.e(TAG, "bytes what27:" + heartRate);

                finishMeasure(heartRate & 0xff);

                break;
            case 61:
                Log.e(TAG, "bytes what61 exite");

                finishMeasure(0);

                break;
            default:
                break;
        }

        // Runs after every message, so the button label always follows the measuring flag.
        startButton.setText(measuring ? R.string.stop_test_hb : R.string.start_test_hb);

    }

}
