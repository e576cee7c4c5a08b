/*
 * Shows one habit's check-in page. It reads the habit from the local database, fills in the title,
 * streak, total and today's status, sets up a month calendar, and sends two requests: one for the
 * rank summary and one for the signed days to mark on the calendar. Signing today and making up a
 * past day both go through httpSign. On success httpSign refreshes the counters, adds the day to
 * the shared mark map and pushes the whole map back to the calendar adapter. initCalendarView must
 * run before the details request so the adapter exists when the marks arrive.
 */
package xfkj.fitpro.activity.habbit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.HabbitRankConfigModel;
import xfkj.fitpro.model.HabbitRankModel;
import xfkj.fitpro.model.UserHabbitDetailsModel;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.UserHabbitSignModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.GlideUitls;
import xfkj.fitpro.utils.HabbitNameConverter;
import xfkj.fitpro.utils.HttpErrorTips;
import xfkj.fitpro.utils.MyTimeUtils;
import xfkj.fitpro.view.calender.CustomDayView;

public class HealthHabbitDetailsActivity extends NewBaseActivity {

    ImageView mImgBack;
    RelativeLayout mToolbarBack;
    TextView mToolbarTitle;
    ImageView mImgLeft;
    ImageView mImgRight;
    Button mBtnRight;
    ImageButton mImgBtnRight;
    TextView mTvFinish;
    Toolbar mToolbar;
    TextView mTvContinueDaysLabel;
    TextView mTvContinueDays;
    TextView mTvTotalDaysLabel;
    TextView mTvTotalDays;
    ImageView mImgRankMore;
    TextView mTvSignedNum;


    private ArrayList<Calendar> currentCalendars = new ArrayList<>();

    private CalendarViewAdapter mCalendarAdapter;
    private CalendarDate currentDate;


    /**
     * Loaded once in initData from the database, and afterwards the source of the habit id for
     * every request and for the rank list intent.
     */
    UserHabbitModel mCurHabbitDetails;
    MonthPager mCalendarView;
    Button mBtnRecard;
    Button mBtnSign;
    TextView mTvCurrentTimes;
    TextView mTvSignStatus;
    LinearLayout mLlHabbitRank;


    /**
     * Number of people signed in, shown in the rank row. It is set from the rank request and then
     * incremented locally after a successful sign for today, without a new request.
     */
    private int mSignPersons;
    /**
     * Stays null until the user taps a day, and canCardDate refuses a make-up sign while it is
     * null.
     */
    Date mCalendarSelectDate;

    @Override
    public void initData(Bundle bundle) {
        // A missing extra yields -1, which is passed to the database lookup unchanged.
        long habbitIdByIntent = getIntent().getLongExtra("habbitId", -1);
        Log.i(TAG, "habbitId:" + habbitIdByIntent);
        // Ids of 10000 or more hide the rank row, which also removes the only click path to the
        // rank list.
        if (habbitIdByIntent >= 10000) {
            mLlHabbitRank.setVisibility(View.GONE);
        }
        mCurHabbitDetails = DBHelper.getHabbitByHabbitId(habbitIdByIntent);
        // The converter returns a string resource id or -1. On -1 the title falls back to the name
        // stored with the habit.
        int habbitName = HabbitNameConverter.getHabbitNameByHabbitId(habbitIdByIntent);
        if (habbitName != -1) {
            setTitle(habbitName);
        } else {
            setTitle(mCurHabbitDetails.getHabbitName());
        }
        Date lastSign = mCurHabbitDetails.getLastSign();
        boolean todayHabbitSigned;
        // A habit that was never signed has no last sign date and counts as not signed today.
        if (lastSign == null) {
            todayHabbitSigned = false;
        } else {
            todayHabbitSigned = TimeUtils.isToday(lastSign);
        }
        setSignStatus(todayHabbitSigned);
        mTvContinueDays.setText(mCurHabbitDetails.getContinueDays() + "");
        mTvTotalDays.setText(mCurHabbitDetails.getTotalDays() + "");
        mTvCurrentTimes.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)));

        // The adapter must exist before httpGetHabbitDetails runs, since its callback calls
        // setMarkData on it.
        initCalendarView();
        httpGetHabbitRankConfig();
        httpGetHabbitDetails();

    }

    /**
     * One flag drives both the status text and the sign button. Once today is signed the button is
     * disabled, so today cannot be signed twice from this screen.
     */
    private void setSignStatus(boolean todayHabbitSigned) {
        mTvSignStatus.setText(getString(todayHabbitSigned ?
                R.string.today_habbit_signed : R.string.today_not_sign));
        mBtnSign.setText(getString(todayHabbitSigned ?
                R.string.signed : R.string.sign));
        mBtnSign.setEnabled(!todayHabbitSigned);
    }

    private void initCalendarView() {
        CustomDayView customDayView = new CustomDayView(mContext, R.layout.layout_calendar_select_sign);
        mCalendarAdapter = new CalendarViewAdapter(
                mContext,
                new OnSelectDateListener() {
                    @Override
                    public void onSelectOtherMonth(int offset) {
                    }

                    @Override
                    public void onSelectDate(CalendarDate date) {
                        // Keeps the tapped day as a Date parsed from the calendar's yyyy-MM-dd
                        // text, the same format used for the mark keys.
                        mCalendarSelectDate = TimeUtils.string2Date(date.toString(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
                    }
                },
                CalendarAttr.WeekArrayType.Monday,
                customDayView);
        mCalendarView.setAdapter(mCalendarAdapter);
        mCalendarView.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        // Fades neighbouring months: alpha is the square root of one minus the page offset, so
        // offset 0 gives 1 and offset 0.75 gives 0.5.
        mCalendarView.setPageTransformer(false, (view, position) -> view.setAlpha((float) Math.sqrt(1 - Math.abs(position))));
        mCalendarView.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The adapter reuses a fixed list of pagers, so the page position is reduced
                // modulo its size; with 3 pagers, position 1000 maps to index 1.
                currentCalendars = mCalendarAdapter.getPagers();
                if (currentCalendars.get(position % currentCalendars.size()) != null) {
                    CalendarDate date = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                    currentDate = date;
                    mTvCurrentTimes.setText(currentDate.toString());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void initListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_habbit_details;
    }

    public void onMBtnSgnClicked() {
        // Passes the current time, so httpSign takes its today path: it updates the status and the
        // signed count instead of showing a toast.
        httpSign(mCurHabbitDetails.getHabbitId(), TimeUtils.getNowDate());
    }

    public void onMBtnRecardClicked() {

        // A make-up sign uses the tapped calendar day. When canCardDate refuses, a centred toast
        // explains why.
        if (canCardDate()) {
            httpSign(mCurHabbitDetails.getHabbitId(), mCalendarSelectDate);
        } else {
        // The default toast maker is shared, so the centred gravity is set for this message only
        // and reset with -1 arguments 100 ms later.
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER,0,0);
            ToastUtils.showShort(R.string.recard_failed_description);
            new Handler().postDelayed(()-> ToastUtils.getDefaultMaker().setGravity(-1,-1,-1),100);
        }
    }


    public void onMImgRankMoreClicked() {
        Intent intent = new Intent(mContext, HealthHabbitRankListActivity.class);
        intent.putExtra("habbitId", mCurHabbitDetails.getHabbitId());
        startActivity(intent);
    }

    /**
     * 是否能补打卡
     */
    private boolean canCardDate() {
        // Accepts only a selected day strictly after the start of the day from
        // MyTimeUtils.getOldDate1(4) and strictly before the start of today. Today itself is
        // therefore rejected and left to the sign button.
        boolean isOK = false;
        if (mCalendarSelectDate != null) {
            Date threeDaysAgo = MyTimeUtils.getStartOfOneDay(MyTimeUtils.getOldDate1(4));
            Date today = MyTimeUtils.getStartOfOneDay(TimeUtils.getNowDate());
            boolean inThreeDays = threeDaysAgo.getTime() < mCalendarSelectDate.getTime()
                    && mCalendarSelectDate.getTime() < today.getTime();
            Log.i(TAG, inThreeDays ? "三天以内" : "三天以外");
            // The signed check reads the calendar library's stored mark data by yyyy-MM-dd key,
            // not this screen's mMarkData field. A day already marked there is refused.
            boolean hasSigned = Utils.loadMarkData().containsKey(TimeUtils.date2String(mCalendarSelectDate, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)));
            Log.i(TAG, hasSigned ? "已打卡" : "未打卡");
            if (inThreeDays && !hasSigned) {
                isOK = true;
            } else {
                isOK = false;
            }
        }
        return isOK;
    }

    /**
     * Signed days keyed by yyyy-MM-dd with the value "1". It is filled from the details response
     * and from each successful sign, and handed whole to the adapter each time so the marks
     * accumulate rather than replace each other.
     */
    HashMap<String, String> mMarkData = new HashMap<>();

    private void httpGetHabbitDetails() {
        HttpHelper.getInstance().queryUserHabbitListDetails(mCurHabbitDetails.getHabbitId(), new Observer<BaseResponse<UserHabbitDetailsModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<UserHabbitDetailsModel> response) {
                // Marks change only on a successful response with a non-null sign day list. A
                // failed response shows the server error; a transport error is only logged.
                if (response.isSuccess()) {
                    UserHabbitDetailsModel model = response.getData();
                    if (model != null) {
                        List<Date> signDays = model.getSignDays();
                        if (signDays != null) {
                            for (Date signDay : signDays) {
                                mMarkData.put(TimeUtils.date2String(signDay, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)), "1");
                            }
                            mCalendarAdapter.setMarkData(mMarkData);
                        }
                    }
                } else {
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Four avatar slots in rank order; rank i from the response is loaded into slot i.
     */
    int[] mAvatarsArray = new int[]{R.id.img_rank_one, R.id.img_rank_two,
            R.id.img_rank_three, R.id.img_rank_four};

    private void httpGetHabbitRankConfig() {
        HttpHelper.getInstance().getHabbitRankSignCount(mCurHabbitDetails.getHabbitId(), new Observer<BaseResponse<HabbitRankConfigModel>>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(BaseResponse<HabbitRankConfigModel> response) {
                if (response.isSuccess()) {
                    HabbitRankConfigModel model = response.getData();
                    // The count is kept in mSignPersons so that a later sign for today can raise
                    // the shown number without refetching.
                    mSignPersons = model.getSignCount();
                    mTvSignedNum.setText(getString(R.string._n_persons, model.getSignCount()));

                    List<HabbitRankModel> ranks = model.getRanks();
                    if (ranks != null) {
                        for (int i = 0; i < ranks.size(); i++) {
                            GlideUitls.loadLocal(mContext, ranks.get(i).getAvator(), (ImageView) findViewById(mAvatarsArray[i]));
                        }
                    }

                } else {
                    HttpErrorTips.showHttpError(response.getError());
                    Log.i(TAG, response.getError().toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void httpSign(long habbitId, Date date) {
        HttpHelper.getInstance().signUserHabbit(habbitId, date, new Observer<BaseResponse<UserHabbitSignModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<UserHabbitSignModel> response) {
                if (response.isSuccess()) {
                    // The date picks the path: a sign for today flips the status and adds one to
                    // the signed count, while a past day only shows a success toast.
                    if (TimeUtils.isToday(date)) setSignStatus(true);
                    else ToastUtils.showShort(R.string.recard_success);

                    if (TimeUtils.isToday(date)) {
                        mTvSignedNum.setText(getString(R.string._n_persons, ++mSignPersons));
                    }
                    // The day is added to the marks in both cases. The streak and total are then
                    // taken from the server's reply rather than computed here.
                    mMarkData.put(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)), "1");
                    mCalendarAdapter.setMarkData(mMarkData);

                    UserHabbitSignModel signModel = response.getData();
                    mTvContinueDays.setText(signModel.getContinueDays() + "");
                    mTvTotalDays.setText(signModel.getTotalDays() + "");

                    // Result code 17 is set after every successful sign, for the activity that
                    // started this one to read once it finishes.
                    setResult(17);
                } else {
                    Log.i(TAG, response.getError().toString());
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the two fetches, a failed sign request also shows a network error toast,
                // since the user pressed a button and expects feedback.
                Log.i(TAG, e.toString());
                ToastUtils.showShort(R.string.network_error);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
