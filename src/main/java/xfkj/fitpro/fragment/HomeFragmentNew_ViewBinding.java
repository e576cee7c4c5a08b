/*
 * Binds a HomeFragmentNew's view fields to the views of an inflated layout and routes clicks on
 * some of those views to the fragment's handler methods. The constructor looks up each id under
 * source, checks the result against the field's declared type and assigns it to target. Nine views
 * also get a debounced click listener, and each of those views is kept in its own field here.
 * unbind reverses all of this: it nulls every bound field on the fragment and detaches the nine
 * listeners, and it may run only once per binding.
 */
package xfkj.fitpro.fragment;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import xfkj.fitpro.R;
import xfkj.fitpro.view.HealthScoreRadios;
import xfkj.fitpro.view.MySportView;

/**
 * ButterKnife's Unbinder contract: the owner builds one instance per inflated view tree and calls
 * unbind when that tree goes away.
 */
public class HomeFragmentNew_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. A null value marks the binding as already cleared.
   */
  private HomeFragmentNew target;

  /**
   * Each of these nine fields keeps a view that received a click listener, so unbind can remove
   * that listener later. Views with no listener are not stored here.
   */
  private View view2131296621;

  private View view2131296966;

  private View view2131296395;

  private View view2131296397;

  private View view2131296400;

  private View view2131296398;

  private View view2131296396;

  private View view2131296596;

  private View view2131297011;

  /**
   * Runs every lookup in sequence. If any id is missing under source, or a view has the wrong
   * class, ButterKnife throws an IllegalStateException whose message includes the quoted
   * description. Assignments made before that point stay on target.
   */
  public HomeFragmentNew_ViewBinding(final HomeFragmentNew target, View source) {
    this.target = target;

    View view;
    // For views that need a listener, the raw View is fetched first and cast separately. The
    // uncast reference is what gets stored and given the listener.
    view = Utils.findRequiredView(source, R.id.imgbtn_refresh, "field 'mImgbtnRefresh' and method 'onMImgbtnRefreshClicked'");
    target.mImgbtnRefresh = Utils.castView(view, R.id.imgbtn_refresh, "field 'mImgbtnRefresh'", ImageButton.class);
    view2131296621 = view;
    // DebouncingOnClickListener ignores clicks that arrive while a previous click is still being
    // handled. A quick double tap therefore reaches onMImgbtnRefreshClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This handler receives the clicked view. Most other handlers here take no argument.
        target.onMImgbtnRefreshClicked(clickedView);
      }
    });
    // findRequiredViewAsType combines lookup and cast in one call. It is used for views that only
    // need a field and no listener.
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    // The field mSprotView holds this view, and its clicks go to onMCardviewSportClicked, a
    // handler whose name refers to the sport card rather than to this view.
    view = Utils.findRequiredView(source, R.id.sprotView, "field 'mSprotView' and method 'onMCardviewSportClicked'");
    target.mSprotView = Utils.castView(view, R.id.sprotView, "field 'mSprotView'", MySportView.class);
    view2131296966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMCardviewSportClicked();
      }
    });
    target.mTvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'mTvTarget'", TextView.class);
    target.mTvDistanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_distance_title, "field 'mTvDistanceTitle'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvConsumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_consume_title, "field 'mTvConsumeTitle'", TextView.class);
    target.mTvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'mTvConsume'", TextView.class);
    target.mTvTargetTitle = Utils.findRequiredViewAsType(source, R.id.tv_target_title, "field 'mTvTargetTitle'", TextView.class);
    target.mTvTarget2 = Utils.findRequiredViewAsType(source, R.id.tv_target2, "field 'mTvTarget2'", TextView.class);
    // mSpace is fetched as a plain View with no cast, so any view class under that id is accepted.
    target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mHealthScore = Utils.findRequiredViewAsType(source, R.id.health_score, "field 'mHealthScore'", HealthScoreRadios.class);
    target.mTvHealthGrade = Utils.findRequiredViewAsType(source, R.id.tv_health_grade, "field 'mTvHealthGrade'", TextView.class);
    target.mTvHeartTitle = Utils.findRequiredViewAsType(source, R.id.tv_heart_title, "field 'mTvHeartTitle'", TextView.class);
    target.mTvHeart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'mTvHeart'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", LineChart.class);
    target.mTvSleepHour = Utils.findRequiredViewAsType(source, R.id.tv_sleep_hour, "field 'mTvSleepHour'", TextView.class);
    target.mTvSleepMin = Utils.findRequiredViewAsType(source, R.id.tv_sleep_min, "field 'mTvSleepMin'", TextView.class);
    target.mLlSleepTime = Utils.findRequiredViewAsType(source, R.id.ll_sleep_time, "field 'mLlSleepTime'", LinearLayout.class);
    // cardview_sport is bound as a field only. Clicks for the sport section are wired through
    // sprotView above instead.
    target.mCardviewSport = Utils.findRequiredViewAsType(source, R.id.cardview_sport, "field 'mCardviewSport'", CardView.class);
    view = Utils.findRequiredView(source, R.id.cardview_health, "field 'mCardviewHealth' and method 'onMCardviewHealthClicked'");
    target.mCardviewHealth = Utils.castView(view, R.id.cardview_health, "field 'mCardviewHealth'", CardView.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMCardviewHealthClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_heart, "field 'mCardviewHeart' and method 'onMCardviewHeartClicked'");
    target.mCardviewHeart = Utils.castView(view, R.id.cardview_heart, "field 'mCardviewHeart'", CardView.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMCardviewHeartClicked();
      }
    });
    // cardview_temp and templineChart both forward to onViewClicked and pass the clicked view. One
    // handler method therefore receives clicks from either source.
    view = Utils.findRequiredView(source, R.id.cardview_temp, "field 'mCardviewTemp' and method 'onViewClicked'");
    target.mCardviewTemp = Utils.castView(view, R.id.cardview_temp, "field 'mCardviewTemp'", CardView.class);
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_sleep, "field 'mCardviewSleep' and method 'onMCardviewSleepClicked'");
    target.mCardviewSleep = Utils.castView(view, R.id.cardview_sleep, "field 'mCardviewSleep'", CardView.class);
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMCardviewSleepClicked();
      }
    });
    // Listener setup repeats the same four steps each time: find, cast, store in a view field,
    // attach. The stored field must be the same object that gets the listener so unbind clears the
    // right one.
    view = Utils.findRequiredView(source, R.id.cardview_health_habit, "field 'mCardviewHealthHabit' and method 'onMCardviewHealthHabitClicked'");
    target.mCardviewHealthHabit = Utils.castView(view, R.id.cardview_health_habit, "field 'mCardviewHealthHabit'", CardView.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMCardviewHealthHabitClicked();
      }
    });
    target.mGrade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'mGrade'", TextView.class);
    target.mTvHeartMax = Utils.findRequiredViewAsType(source, R.id.tv_heart_max, "field 'mTvHeartMax'", TextView.class);
    target.mTvHeartMin = Utils.findRequiredViewAsType(source, R.id.tv_heart_min, "field 'mTvHeartMin'", TextView.class);
    target.mTvSleepDeep = Utils.findRequiredViewAsType(source, R.id.tv_sleep_deep, "field 'mTvSleepDeep'", TextView.class);
    target.mTvSleepSomeone = Utils.findRequiredViewAsType(source, R.id.tv_sleep_someone, "field 'mTvSleepSomeone'", TextView.class);
    target.mTvSleepAwake = Utils.findRequiredViewAsType(source, R.id.tv_sleep_awake, "field 'mTvSleepAwake'", TextView.class);
    target.mMDeepSleepBgview = Utils.findRequiredViewAsType(source, R.id.m_deep_sleep_bgview, "field 'mMDeepSleepBgview'", TextView.class);
    target.mMSomnolenceSleepBgview = Utils.findRequiredViewAsType(source, R.id.m_somnolence_sleep_bgview, "field 'mMSomnolenceSleepBgview'", TextView.class);
    target.mMSoberSleepBgview = Utils.findRequiredViewAsType(source, R.id.m_sober_sleep_bgview, "field 'mMSoberSleepBgview'", TextView.class);
    // Clicks on the cup image go to onMRlRankHeaderClicked.
    view = Utils.findRequiredView(source, R.id.img_cup, "field 'mImgCup' and method 'onMRlRankHeaderClicked'");
    target.mImgCup = Utils.castView(view, R.id.img_cup, "field 'mImgCup'", ImageView.class);
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMRlRankHeaderClicked();
      }
    });
    target.mTvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'mTvKm'", TextView.class);
    target.mTvTempTitle = Utils.findRequiredViewAsType(source, R.id.tv_temp_title, "field 'mTvTempTitle'", TextView.class);
    target.mTvTempMax = Utils.findRequiredViewAsType(source, R.id.tv_temp_max, "field 'mTvTempMax'", TextView.class);
    target.mTvTempMin = Utils.findRequiredViewAsType(source, R.id.tv_temp_min, "field 'mTvTempMin'", TextView.class);
    target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
    target.mTvTempLabel = Utils.findRequiredViewAsType(source, R.id.tv_temp_label, "field 'mTvTempLabel'", TextView.class);
    // The temperature chart is both a bound field and a click source. Its taps reach the same
    // onViewClicked as cardview_temp.
    view = Utils.findRequiredView(source, R.id.templineChart, "field 'mTemplineChart' and method 'onViewClicked'");
    target.mTemplineChart = Utils.castView(view, R.id.templineChart, "field 'mTemplineChart'", LineChart.class);
    view2131297011 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // mHomeCardSleepTitle is the last lookup. Once it succeeds, every bound field on target is
    // non-null.
    target.mHomeCardSleepTitle = Utils.findRequiredViewAsType(source, R.id.home_card_sleep_title, "field 'mHomeCardSleepTitle'", TextView.class);
  }

  /**
   * The first call clears everything. A second call finds target null and throws
   * IllegalStateException instead of running again.
   */
  @Override
  public void unbind() {
    // Copies target into a local before the field is cleared, so the nulling steps below still
    // reach the fragment.
    HomeFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the rest of the teardown means a repeated call fails at the null
    // check above.
    this.target = null;

    // Each field assigned in the constructor is set to null here, so the fragment keeps no
    // references to views from the discarded layout.
    target.mImgbtnRefresh = null;
    target.mRlTop = null;
    target.mSprotView = null;
    target.mTvTarget = null;
    target.mTvDistanceTitle = null;
    target.mTvDistance = null;
    target.mTvConsumeTitle = null;
    target.mTvConsume = null;
    target.mTvTargetTitle = null;
    target.mTvTarget2 = null;
    target.mSpace = null;
    target.mHealthScore = null;
    target.mTvHealthGrade = null;
    target.mTvHeartTitle = null;
    target.mTvHeart = null;
    target.mLineChart = null;
    target.mTvSleepHour = null;
    target.mTvSleepMin = null;
    target.mLlSleepTime = null;
    target.mCardviewSport = null;
    target.mCardviewHealth = null;
    target.mCardviewHeart = null;
    target.mCardviewTemp = null;
    target.mCardviewSleep = null;
    target.mCardviewHealthHabit = null;
    target.mGrade = null;
    target.mTvHeartMax = null;
    target.mTvHeartMin = null;
    target.mTvSleepDeep = null;
    target.mTvSleepSomeone = null;
    target.mTvSleepAwake = null;
    target.mMDeepSleepBgview = null;
    target.mMSomnolenceSleepBgview = null;
    target.mMSoberSleepBgview = null;
    target.mImgCup = null;
    target.mTvKm = null;
    target.mTvTempTitle = null;
    target.mTvTempMax = null;
    target.mTvTempMin = null;
    target.mTvTemp = null;
    target.mTvTempLabel = null;
    target.mTemplineChart = null;
    target.mHomeCardSleepTitle = null;

    // The anonymous listeners capture target, so each one is removed from its view. After that, a
    // click on a view that is still alive can no longer call into the fragment. The stored view
    // reference is then dropped.
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296966.setOnClickListener(null);
    view2131296966 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    // templineChart is the last of the nine listener views. Any view given a listener in the
    // constructor needs a matching pair of lines in this block.
    view2131297011.setOnClickListener(null);
    view2131297011 = null;
  }
}
