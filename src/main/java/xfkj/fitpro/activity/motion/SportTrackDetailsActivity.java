/*
 * Shows the details of one stored sport record, leaving the map to subclasses, which supply the
 * map view, draw the route and take a map screenshot. initData must run first: it puts the
 * subclass's map view in the frame, loads the record whose id arrives as the "recordId" extra, and
 * fills the text views; every later step reads that record through getPathRecod. loadTrack then
 * takes the route points from the local database, or fetches them over HTTP and stores them so the
 * next opening finds them locally. Sharing runs from the share button through the subclass
 * screenshot into share(), which opens the share board.
 */
package xfkj.fitpro.activity.motion;

import android.content.Intent;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.HttpErrorTips;
import xfkj.fitpro.utils.MyTimeUtils;
import xfkj.fitpro.utils.NumberUtils;
import xfkj.fitpro.utils.PathSmoothTool;
import xfkj.fitpro.utils.ShareUtils;
import xfkj.fitpro.utils.UnitConvertUtils;
import xfkj.fitpro.view.NewsLabFontsTextView;

public abstract class SportTrackDetailsActivity extends NewBaseActivity {
    @BindView(R.id.frm_mapview)
    FrameLayout mFrmMapview;
    @BindView(R.id.tv_mode)
    TextView mTvMode;

    @BindView(R.id.total_km)
    NewsLabFontsTextView mTotalKm;
    @BindView(R.id.km)
    TextView mKm;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_av_speed)
    NewsLabFontsTextView mTvAvSpeed;
    @BindView(R.id.tv_duration)
    NewsLabFontsTextView mTvDuration;
    @BindView(R.id.tv_km_cal)
    NewsLabFontsTextView mTvKmCal;
    @BindView(R.id.ll_his_sport_details)
    LinearLayout mLlHisSportDetails;
    @BindView(R.id.shortcut)
    ImageView mImgShortcut;
    @BindView(R.id.cardview_details)
    CardView mCardviewDetails;

    /**
     * Created in initData with intensity 4; subclasses pass the raw points through its
     * pathOptimize before drawing, so it must exist before loadTrack runs.
     */
    protected PathSmoothTool mPathSmoothTool = null;
    /**
     * The display list and click callback are set only when ShareUtils reports shareable apps.
     * That is also the only case in which onShareClicked goes on to the screenshot and share().
     */
    private ShareAction mShareAction;
    private PathRecord mRecord;

    @Override
    public void initData(Bundle savedInstanceState) {
        mFrmMapview.addView(getMapView());
        // A missing extra reads as -1; the record returned here is what getPathRecod hands to
        // every later step.
        mRecord = DBHelper.getPathRecordById(getIntent().getLongExtra("recordId", -1));
        mPathSmoothTool = new PathSmoothTool();
        mPathSmoothTool.setIntensity(4);

        mTvMode.setText(CommonUtils.getLabelBySportMode(getPathRecod().getMode()));
        // The stored distance is divided by 1000.0 before unit conversion and kept to 2 decimals,
        // so for example 5234 becomes 5.234 before conversion and then shows with two digits after
        // the point.
        mTotalKm.setText(""+NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(getPathRecod().getDistance()/1000.0), 2));
        mTvDate.setText(TimeUtils.date2String(getPathRecod().getDate(), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)));
        mTvName.setText(DBHelper.getUserInfo().getNickname());
        mTvAvSpeed.setText(MyTimeUtils.formatPeiSpeed(getPathRecod().getPace()));
        mTvDuration.setText(MyTimeUtils.formatseconds(getPathRecod().getDuration()));
        mTvKmCal.setText(""+getPathRecod().getCalory());
        mKm.setText(UnitConvertUtils.getConvertMileUnite());

        mShareAction = new ShareAction(this);
        SHARE_MEDIA[] canShareApps = ShareUtils.getCanShareApps();
        if (canShareApps.length>0) {
            mShareAction.setDisplayList(canShareApps);
            // Each tap on a board item builds a fresh ShareAction with a bitmap of the details
            // layout taken at that moment and sends it to the chosen platform. The listener
            // callbacks are empty, so results and errors are not reported.
            mShareAction.setShareboardclickCallback((snsPlatform, shareMedia) -> new ShareAction(SportTrackDetailsActivity.this)
                    .withMedia(new UMImage(mContext, ImageUtils.view2Bitmap(mLlHisSportDetails))).setPlatform(shareMedia).setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    }).share());
        }

    }

    @Override
    public void initListener() {

    }

    protected void share(){
        ShareBoardConfig share = ShareUtils.getShareConfig();
        // The map screenshot is shown in mImgShortcut before the board opens; closing the board
        // hides it again, as onResume also does.
        share.setOnDismissListener(() -> mImgShortcut.setVisibility(View.GONE));
        mShareAction.open(share);
    }

    protected abstract View getMapView();
    /**
     * Local tracks win: a non-empty list from the database is drawn at once, and only an empty one
     * triggers the network request.
     */
    protected void loadTrack(){
        List<TrackModel> trackModels = DBHelper.getTracksByRecodId(getPathRecod().getId());
        if (trackModels.size()>0){
            recoverLineTracks(trackModels);
        }else{
            httpLoadTracks();
        }
    }

    /**
     * Fetches the record's details, draws its position list and then saves it. A loading dialog is
     * shown on subscribe and hidden in onError or onComplete. A success with no data only writes
     * the record id to the log file, and a failed response shows the server error.
     */
    private void httpLoadTracks(){
        HttpHelper.getInstance().loadHistorySportDetails(getPathRecod().getId(), new Observer<BaseResponse<PathRecord>>() {
            @Override
            public void onSubscribe(Disposable d) {
                DialogHelper.showDialog(mContext, R.string.loadding_data);
            }

            @Override
            public void onNext(BaseResponse<PathRecord> response) {
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        Log.i(TAG, "data details:"+ response.getData().toString());
                        List<TrackModel> posList = response.getData().getPosList();
                        recoverLineTracks(posList);
                        saveTracks(posList);

                    } else {
                        LogUtils.file(TAG, "RecordId:" + getPathRecod().getId());
                    }
                } else {
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "data details:"+ e.toString());
                DialogHelper.hideDialog();
                ToastUtils.showShort(R.string.loading_failed);
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });
    }

    protected abstract void recoverLineTracks(List<TrackModel> tracks);
    protected PathRecord getPathRecod(){
        return mRecord;
    }

    protected abstract void onMapScreenShot();
    @OnClick(R.id.btn_share)
    public void onShareClicked() {
        if (ShareUtils.getCanShareApps().length>0) {
            onMapScreenShot();
        }else{
            ToastUtils.showShort(R.string.please_install_can_share_app);
        }

    }

    /**
     * Stamps each point with the record id as its key id so getTracksByRecodId can find them on
     * the next opening; the database writes run on a new thread instead of the UI thread.
     */
    private void saveTracks(List<TrackModel> posList){
        new Thread(()->{
            for (TrackModel trackModel:posList){
                trackModel.setKeyId(getPathRecod().getId());
                DBHelper.saveTrackModel(trackModel);
            }
        }).start();

    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        exit();
    }

    /**
     * Both the back button and the system back key end here. The "isHistoryEnter" extra defaults
     * to true, which just finishes; false opens SportHistoryActivity with the record's sport mode
     * and then finishes.
     */
    private void exit(){
        boolean isHistoryEnter = getIntent().getBooleanExtra("isHistoryEnter", true);
        if (!isHistoryEnter){
            startHistoryPage();
        }else{
            finish();
        }
    }

    private void startHistoryPage(){
        Intent intent = new Intent(mContext, SportHistoryActivity.class);
        intent.putExtra("mode", getPathRecod().getMode());
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_track_details;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screenshot preview hidden whenever the screen returns to the front, for
        // example after a share target app closes.
        mImgShortcut.setVisibility(View.GONE);
    }


}
