/*
 * Shows an ECG report: the date, height, weight and heart rate as text, and a bitmap of the ECG
 * trace drawn off-screen. The record and its date come from the intent extras that
 * ECGMeasureActivity.finishMeasure supplies. The points are read again from ECGDataReader on a
 * background thread, and LuckySoftRenderer turns them into the bitmap once they are loaded.
 */
package xfkj.fitpro.activity.ecg;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.legend.youhuo.watch.R;
import com.seeker.luckychart.model.ECGPointValue;
import com.seeker.luckychart.soft.LuckySoftRenderer;
import com.seeker.luckychart.utils.ChartLogger;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.TimeUtils;

import unnamed.ECGDataReader;

import xfkj.fitpro.model.ECGRecordModel;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.view.VerticalTextView;

public class EcgTransformImageActivity extends AppCompatActivity {
    private ImageView chartImage;

    private VerticalTextView dateView;
    private VerticalTextView heightView;
    private VerticalTextView weightView;
    private VerticalTextView heartRateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ecg_reports));
        setContentView(R.layout.activity_transform_image_layout);
        chartImage = findViewById(com.jieli.otasdk.R.id.image);
        ECGRecordModel data = getIntent().getParcelableExtra("data");
        // If the "date" extra is missing, the current time is used.
        long date =getIntent().getLongExtra("date", TimeUtils.getNowMills());


        dateView = findViewById(R.id.tv_date);

        heightView = findViewById(R.id.tv_height);
        weightView = findViewById(R.id.tv_weight);

        heartRateView = findViewById(R.id.tv_heart_rate);



        // Formatted with a fixed English locale, so the text does not depend on the device
        // language.
        dateView.setBottomFontText(TimeUtils.millis2String(date,new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)));

        heightView.setBottomFontText(MySPUtils.getHeight()+"");
        weightView.setBottomFontText(MySPUtils.getWeight()+"");

        // The "data" extra must be present, because the heart rate is read from it without a null
        // check.
        heartRateView.setBottomFontText(data.getHeartRate()+"");


        new ImageRenderTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class ImageRenderTask extends AsyncTask<Void, Integer, ECGPointValue[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ECGPointValue[] doInBackground(Void... voids) {
            return new ECGDataReader(EcgTransformImageActivity.this).readPoints();
        }

        @Override
        protected void onPostExecute(ECGPointValue[] result) {
            // The point array is appended to itself, so the rendered trace shows the read samples
            // twice in a row; 500 points become 1000.
            result = ArrayUtils.add(result,result);
            ChartLogger.d("onPostExecute() called:" + result.length);

            chartImage.setImageBitmap(LuckySoftRenderer.instantiate(EcgTransformImageActivity.this,
                    result).startRender());

        }
    }

}
