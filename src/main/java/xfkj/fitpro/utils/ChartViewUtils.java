/*
 * Configures line and bar charts from the MPAndroidChart library and fills them with health data.
 * Each init method sets styling and then calls its matching setter with null, so the chart starts
 * with one placeholder data set. Later setter calls find that set at index 0, replace its values
 * and notify the chart instead of rebuilding it, so the init method has to run first. Heart rate
 * is drawn as seven fixed slots in reverse order, temperature as tenths-scaled points over a fixed
 * X range, and sport history as white bars labelled by a week, month or year formatter.
 */
package xfkj.fitpro.utils;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.model.MeasureDetailsModel;
import xfkj.fitpro.model.TempModel;
import xfkj.fitpro.view.chart.MonthFormatter;
import xfkj.fitpro.view.chart.WeekFormatter;
import xfkj.fitpro.view.chart.YearFormatter;

public class ChartViewUtils {

    private static final String TAG = ChartViewUtils.class.getSimpleName();

    /**
     * 初始化心率图表
     */
    public static void initHeartRateLineChart(LineChart linearChart) {

        // Offsets are left, top, right and bottom in pixels, and they leave the line almost edge
        // to edge with a small bottom margin.
        linearChart.setViewPortOffsets(8, 0, 8, 4);

        linearChart.setDrawGridBackground(false);

        Description description = linearChart.getDescription();
        description.setEnabled(false);
        linearChart.setTouchEnabled(false);

        linearChart.setDragEnabled(false);
        linearChart.setScaleEnabled(false);
        linearChart.setPinchZoom(false);

        LimitLine leftAxisLimitLine = new LimitLine(10f);
        leftAxisLimitLine.setLineWidth(4f);
        leftAxisLimitLine.enableDashedLine(10f, 10f, 0f);
        leftAxisLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        leftAxisLimitLine.setTextSize(10f);

        XAxis bottomAxisXAxis = linearChart.getXAxis();
        bottomAxisXAxis.enableGridDashedLine(10f, 10f, 0f);
        bottomAxisXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        bottomAxisXAxis.setDrawGridLines(false);
        bottomAxisXAxis.setEnabled(false);

        YAxis leftAxis = linearChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        // Both Y axes and the X axis are disabled, so only the cubic line and its dots are drawn;
        // the space values pad the auto-computed range, 50 percent below and 10 percent above the
        // data.
        leftAxis.setSpaceBottom(50);
        leftAxis.setSpaceTop(10);
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(false);

        YAxis rightAxis = linearChart.getAxisRight();
        rightAxis.setEnabled(false);

        linearChart.setClipValuesToContent(false);

        // Passing null draws seven zero points, which creates the single data set that later calls
        // reuse.
        setHeartRateLineChartData(linearChart, null);
        Legend legend = linearChart.getLegend();
        legend.setEnabled(false);
    }


    /**
     * 设置心率数据数据格式
     */
    public static void setHeartRateLineChartData(LineChart linechart, List<MeasureDetailsModel> list) {
        // Always builds exactly seven entries; list items past index 6 are ignored and missing
        // items become 0.
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<Entry> reversal = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            int heart = 0;
            // Only the first seven list items are read, and each one is logged with its date and
            // value.
            if (list != null && i < list.size()) {
                MeasureDetailsModel model = list.get(i);
                heart = list.get(i).getHeart();
                Log.i(TAG, "心率测量日期:" + TimeUtils.date2String(model.getDate()));
                Log.i(TAG, "心率值:" + heart);
            }
            yVals.add(new Entry(i, heart));
        }
        // Reverses the slots so list item 0 is drawn at the right edge; for three items a, b, c
        // the X values 0 to 6 get 0, 0, 0, 0, c, b, a.
        int index = 0;
        for (int i = yVals.size() - 1; i >= 0; i--) {
            reversal.add(new Entry(index, yVals.get(i).getY()));
            index++;
        }
        // Reusing data set 0 keeps the style applied on first creation; both the data and the
        // chart must be notified or the old values stay drawn.
        if (linechart.getData() != null && linechart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) linechart.getData().getDataSetByIndex(0);
            set1.setValues(reversal);
            linechart.getData().notifyDataChanged();
            linechart.notifyDataSetChanged();
        } else {
            LineDataSet dataSet;
            dataSet = new LineDataSet(reversal, "");
            initLinearChartDataSetStyle(dataSet);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            LineData data = new LineData(dataSets);
            linechart.setData(data);
        }
    }


    /**
     * Style shared by every heart-rate data set: thin cubic Bezier line with small dots, no filled
     * area and no value labels.
     */
    private static void initLinearChartDataSetStyle(LineDataSet dataSet) {

        dataSet.setDrawIcons(false);
        dataSet.setColor(Utils.getApp().getResources().getColor(R.color.color_linear_chart_line));
        dataSet.setCircleColor(Utils.getApp().getResources().getColor(R.color.color_linear_chart_dot));
        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(2f);
        dataSet.setCircleHoleRadius(2f);
        dataSet.setValueTextSize(9f);
        dataSet.setDrawFilled(false);
        dataSet.setFormLineWidth(1f);
        dataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        dataSet.setFormSize(15.f);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawValues(false);
    }

    /**
     * Order matters: styling first, then the empty bar data set, then the week formatter, which
     * receives the chart.
     */
    public static void initSportWeekHistroyBarChart(BarChart barChart) {
        initBarChartStyle(barChart);
        setWeekMonthBarChartStyle(barChart, null);
        XAxis xAxis = barChart.getXAxis();
        WeekFormatter weekFormatter = new WeekFormatter(barChart);
        xAxis.setValueFormatter(weekFormatter);
    }

    /**
     * Same as the week chart, except the formatter also takes a date.
     */
    public static void initSportMonthHistroyBarChart(BarChart barChart, Date time) {
        initBarChartStyle(barChart);
        setWeekMonthBarChartStyle(barChart, null);
        XAxis xAxis = barChart.getXAxis();
        MonthFormatter monthFormatter = new MonthFormatter(barChart, time);
        xAxis.setValueFormatter(monthFormatter);
    }

    /**
     * Same sequence with a year formatter that receives the chart and the given date.
     */
    public static void initSportYearHistoryBarChart(BarChart barChart,Date time){
        initBarChartStyle(barChart);
        setWeekMonthBarChartStyle(barChart, null);
        XAxis xAxis = barChart.getXAxis();
        YearFormatter yearFormatter = new YearFormatter(barChart, time);
        xAxis.setValueFormatter(yearFormatter);
    }

    /**
     * Shared bar chart styling: white X labels along the top, hidden Y axes and legend, and a Y
     * range that starts at zero.
     */
    private static void initBarChartStyle(BarChart mchart) {

        //向上留足够的空间
        mchart.setViewPortOffsets(0f, SizeUtils.dp2px(14f), 0f, 0f);

        mchart.setDrawBarShadow(false);
        mchart.setDrawValueAboveBar(true);
        mchart.getDescription().setEnabled(false);
        // Chart-level value labels are suppressed once more than 60 entries are visible.
        mchart.setMaxVisibleValueCount(60);
        mchart.setPinchZoom(false);
        mchart.setScaleEnabled(true);
        mchart.setDrawGridBackground(false);
        XAxis xLabels = mchart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.TOP);
        xLabels.setDrawGridLines(false);

        // Granularity 1 keeps labels on whole X values, so bars placed at integer positions each
        // get at most one label, and up to seven labels are shown.
        xLabels.setGranularity(1f);
        xLabels.setLabelCount(7);//标签个数
        xLabels.setAxisLineColor(Color.TRANSPARENT);
        xLabels.setTextColor(Color.WHITE);
        xLabels.setAxisLineWidth(0f);

        YAxis yLabels = mchart.getAxisLeft();
        yLabels.setEnabled(false);
        yLabels.setDrawGridLines(false);
        yLabels.setDrawLabels(false);
        yLabels.setAxisLineColor(Color.WHITE);
        yLabels.setSpaceBottom(0f);
        yLabels.setSpaceTop(15f);
        yLabels.setAxisLineWidth(1f);
        yLabels.setAxisMinimum(0f);

        mchart.getAxisRight().setEnabled(false);
        mchart.getLegend().setEnabled(false);//隐藏对所对应的标签表示
        // Animates both axes on every init, over 2000 ms horizontally and 5000 ms vertically.
        mchart.animateXY(2000, 5000);
    }

    /**
     * Sets bar values on an already initialised bar chart; null clears the bars by installing an
     * empty list.
     */
    public static void setWeekMonthBarChartStyle(BarChart mchart, List<BarEntry> values) {

        mchart.getAxisLeft().setAxisMinimum(0f);//防止最小值在最底部

        // An empty list keeps the chart with a data set, so later calls take the reuse branch.
        if (values == null) {
            values = new ArrayList<>();
        }

        if (mchart.getData() != null && mchart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = ((BarDataSet) mchart.getData().getDataSetByIndex(0));
            set1.setValues(values);
            mchart.getData().notifyDataChanged();
            mchart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setColor(Color.WHITE);
            set1.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData barData = new BarData(dataSets);
            barData.setValueTextSize(10f);
            // Each bar is 0.2 of one X unit wide, leaving wide gaps between neighbouring
            // positions.
            barData.setBarWidth(.2f);
            mchart.setData(barData);
        }

    }


    /**
     * 初始化温度图表
     */
    public static void initTempLineChart(LineChart linearChart) {

        linearChart.setDrawGridBackground(false);

        Description description = linearChart.getDescription();
        description.setEnabled(false);

        linearChart.setTouchEnabled(true);

        linearChart.setDragEnabled(false);
        linearChart.setScaleEnabled(false);
        linearChart.setPinchZoom(false);
        // Auto-scaling recalculates the Y range from the visible points, so the curve fills the
        // height whatever the temperature band.
        linearChart.setAutoScaleMinMaxEnabled(true);

        LimitLine leftAxisLimitLine = new LimitLine(10f);
        leftAxisLimitLine.setLineWidth(4f);
        leftAxisLimitLine.enableDashedLine(10f, 10f, 0f);
        leftAxisLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        leftAxisLimitLine.setTextSize(10f);
        XAxis bottomAxisXAxis = linearChart.getXAxis();
        bottomAxisXAxis.enableGridDashedLine(10f, 10f, 0f);
        bottomAxisXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        bottomAxisXAxis.setDrawGridLines(false);
        bottomAxisXAxis.setEnabled(false);
        // Adds a dashed limit line at X value 10 to the hidden X axis.
        bottomAxisXAxis.addLimitLine(leftAxisLimitLine);
        bottomAxisXAxis.setDrawLabels(false);
        // Fixes the X range to 0 through 11, twelve positions, so readings at index 12 or more
        // fall outside the range.
        bottomAxisXAxis.setAxisMinimum(0);
        bottomAxisXAxis.setAxisMaximum(11);

        YAxis leftAxis = linearChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setSpaceTop(20);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(false);

        YAxis rightAxis = linearChart.getAxisRight();
        rightAxis.setEnabled(false);

        linearChart.setClipValuesToContent(false);

        // Null produces an empty data set that later calls reuse.
        setTempLineChartData(linearChart, null);
        Legend legend = linearChart.getLegend();
        legend.setEnabled(false);
    }


    /**
     * 设置温度图表数据
     */
    public static void setTempLineChartData(LineChart linearChart, List<TempModel> list) {

        ArrayList<Entry> yVals = new ArrayList<>();
        // A null list leaves no points at all, which clears the line.
        if (list != null) {
            int skip = 0;
            // An empty list draws one point at (0, 0) so the chart still shows something; a list
            // with items puts item i at X value i.
            if (list.size() == 0) {
                skip = 1;
                yVals.add(new Entry(0, 0));
            }
            for (int i = 0; i < list.size(); i++) {
                float temp = 0;
                if (list != null && i < list.size()) {
                    // Divides by 10, keeping the tenths: 365 becomes 36.5.
                    temp = list.get(i).getTmp() / 10f; //温度值传过来是实际的10倍，扩大了10倍。
                }
                yVals.add(new Entry(i + skip, temp));
            }
        }

        // Reuse keeps the red style and fill set when the data set was first built.
        if (linearChart.getData() != null && linearChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) linearChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            linearChart.getData().notifyDataChanged();
            linearChart.notifyDataSetChanged();
        } else {
            LineDataSet dataSet;
            dataSet = new LineDataSet(yVals, "");
            initTempLinearChartDataSetStyle(dataSet);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            LineData data = new LineData(dataSets);
            linearChart.setData(data);
        }

    }


    /**
     * Red line with a filled area under the curve; highlight indicators are disabled, so touch
     * events draw no crosshair.
     */
    private static void initTempLinearChartDataSetStyle(LineDataSet dataSet) {

        dataSet.setDrawIcons(false);
        dataSet.setColor(Utils.getApp().getResources().getColor(R.color.color_linear_chart_line_red));
        dataSet.setCircleColor(Utils.getApp().getResources().getColor(R.color.color_linear_chart_dot_red));
        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(2f);
        dataSet.setCircleHoleRadius(2f);
        dataSet.setValueTextSize(9f);
        dataSet.setFormLineWidth(1f);
        dataSet.setFormSize(15.f);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setDrawHighlightIndicators(false);
        if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), R.drawable.fade_red);
            dataSet.setFillDrawable(drawable);
        } else {
            // Older devices fill with solid black instead of the red drawable.
            dataSet.setFillColor(Color.BLACK);
        }
    }
}
