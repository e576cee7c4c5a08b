/*
 * Lets the user view and edit a profile and the watch's body and unit settings. Nickname,
 * signature and phone are edited in PersonalInfoSubActivity, set on a held user row on return and
 * sent to the server. A picked avatar is first uploaded to storage with a server-issued token,
 * then its URL is sent the same way. Sex, age, height, weight, target steps and distance unit pass
 * through the shared fields val and mType to returnResult, which stores them, and to setUserinfo,
 * which sends them to the watch. The watch's reply reaches mHandler through LeReceiver and closes
 * the loading dialog that setUserinfo opened.
 */
package xfkj.fitpro.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.event.UpgradeUsrInfoEvent;
import xfkj.fitpro.model.sever.body.UpdateUserInfoBody;
import xfkj.fitpro.model.sever.reponse.AvatarTokenResponse;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.model.sever.reponse.UpdateUserInfoResponse;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.EventBusUtils;
import xfkj.fitpro.utils.GlideUitls;
import xfkj.fitpro.utils.HttpErrorTips;
import xfkj.fitpro.utils.LoadingDailog;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.PictureSelectorUtils;
import xfkj.fitpro.utils.QiLiuYunUtils;
import xfkj.fitpro.utils.SaveKeyValues;
import xfkj.fitpro.utils.UnitConvertUtils;
import xfkj.fitpro.utils.WeatherProxy;

/**
 * 个人资料
 */
public class PersonalInfoActivity extends NewBaseActivity {

    /**
     * Intent extra key used in both directions: it carries the type code to
     * PersonalInfoSubActivity, and the edited text for nickname, signature and phone comes back
     * under it.
     */
    public static final String EXTAL_PERSONAL = "EXTAL_PERSONAL";

    /**
     * Type codes for the sub screen: each is sent as the extra, used as the request code, and
     * matched against the result code in onActivityResult. Numeric results (sex, age, height,
     * weight) come back under the extra "infoData" instead.
     */
    public static final int A_LINE_SIGN = 0;//个性签名
    public static final int NICK_NAME = 1;//昵称
    public static final int PHONE_NUM = 2;//手机号码
    public static final int SEX = 3;//性别
    public static final int HEIGHT = 4;//身高
    public static final int BIRTHDAY = 5;//年龄
    public static final int WEIGHT = 6;//体重

    Button mBtnRight;
    CircleImageView mCircleHeader;
    TextView mTvSex;
    TextView mTvBirthday;
    TextView mTvNickname;
    TextView mTvHeight;
    TextView mTvTargetSteps;
    LinearLayout mLlNickname;
    LinearLayout mLlHeader;
    LinearLayout mLlTargetSteps;
    Button mBtnRecmt;
    TextView mTvWeight;
    TextView mTvALineSign;
    TextView mTvPhoneNum;

    View mSpace;
    TextView mTvTargetSleep;
    /**
     * Option lists for the target-step, target-sleep and sit-reminder pickers; the index a picker
     * reports is an index into the matching list.
     */
    public ArrayList<Integer> mTargetSteps;
    public ArrayList<Integer> mTargetSleeps;
    public ArrayList<Integer> mNoWarnTimes;

    /**
     * Built in initListener and opened by the row click handlers; a picker's select listener runs
     * when its OK button calls returnData.
     */
    private OptionsPickerView mTargetStepsPickerView;
    private OptionsPickerView mTargetSleepPickerView;
    private OptionsPickerView mNoMovePickerView;
    private OptionsPickerView mDisUnitPickerView;
    private OptionsPickerView mHeightUnitPickerView;
    private OptionsPickerView mTempUnitPickerView;
    private OptionsPickerView mWeightUnitPickerView;


    /**
     * Value last chosen by a picker or returned by the sub screen; returnResult stores it under
     * the key chosen by mType, so it must be set before setUserinfo runs.
     */
    private int val;
    /**
     * Last picture selection, handed back to the selector when it is opened again.
     */
    private List<LocalMedia> selectList;
    private QueryDataReponse mUserInfo;
    /**
     * Delivers watch messages to mHandler; registered in onResume and unregistered in onPause, so
     * replies reach the handler while this screen is resumed.
     */
    private LeReceiver leReceiver;
    TextView mTvNoMoveWarn;
    TextView mTvWeightUnit;
    TextView mTvHeightUnit;
    TextView mToolbarTitle;
    TextView mTvDisUnit;
    /**
     * Unit names read from string arrays in initPicekerView; the picker index is the stored unit
     * minus one for distance, height and weight, and equals the stored unit for temperature.
     */
    private ArrayList<String> mDisUnitList;
    LinearLayout mLlDisUnit;
    LinearLayout mLlWeightUnit;
    LinearLayout mLlHeightUnit;
    private ArrayList<String> mHeightUnitList;
    private ArrayList<String> mWeightUnitList;

    TextView mTvTempUnit;
    LinearLayout mLlTempUnit;
    private ArrayList<String> mTempUnitList;

    /**
     * Handles watch replies forwarded by LeReceiver; the bundle's "Datas" map is read for every
     * message, but only codes 31 and 32 are acted on.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Map<String, Object> map = (Map<String, Object>) msg.getData().getSerializable("Datas");

            switch (msg.what) {
                case 31:
                case 32:
                    // Waits one second on Constant.mHandler, then closes the loading dialog opened
                    // by setUserinfo. An "is_ok" of "0" reports failure; any other value,
                    // including a missing one, counts as success and refreshes info through
                    // HttpHelper.updateInfo.
                    Constant.mHandler.postDelayed(() -> {
                        if (Constant.dialog != null)
                            Constant.dialog.dismiss();

                        if (map.get("is_ok") != null && map.get("is_ok").equals("0")) {
                            ToastUtils.showShort(R.string.set_err);
                        } else {
                            ToastUtils.showShort(R.string.set);
                            HttpHelper.getInstance().updateInfo();
                        }

                    }, 1000);
                    break;
            }

        }

        ;
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.user_profile_txt);

        // Given mHandler so that watch replies land in the switch above.
        leReceiver = new LeReceiver(mContext, mHandler);

        // Avatar, nickname, signature and phone come from the held user row only when logged in;
        // the body values below come from preferences either way.
        if (DBHelper.isLogin()) {
            GlideUitls.loadLocal(this, getLocalUserInfo().getAvatar(), mCircleHeader);
            mTvNickname.setText(getLocalUserInfo().getNickname());
            mTvALineSign.setText(getLocalUserInfo().getSign());
            mTvPhoneNum.setText(getLocalUserInfo().getMobile());
        }

        mTvSex.setText(getSex());
        // Age is shown as the stored number; height and weight are converted to the current
        // display unit.
        mTvBirthday.setText(MySPUtils.getAge() + "");
        mTvHeight.setText(getConvertHeight());
        mTvWeight.setText(getConvertWeight());
        mTvTargetSteps.setText(MySPUtils.getTargetSteps() + getString(R.string.step));

        // The three option lists must exist before initPicekerView, because it calls initListener,
        // which hands them to the pickers.
        initTargetSteps();
        initTargetSleeps();
        initNoMoveWarnTime();
        initPicekerView();

        // Measure mode: profile and unit rows are hidden and the measure button is shown, leaving
        // only the body rows.
        boolean isRecmt = getIntent().getBooleanExtra("isMeasure", false);

        mTvWeightUnit.setText(MySPUtils.getWeightUnit() == Constant.WEIGHT_UNIT_KG ? R.string.kg : R.string.pound);
        mTvHeightUnit.setText(MySPUtils.getHeightUnit() == Constant.HEIGHT_UNIT_CM ? R.string.cm : R.string.inch);
        mTvTempUnit.setText(getConvertTempUnite());

        if (isRecmt) {
            mLlNickname.setVisibility(View.GONE);
            mLlHeader.setVisibility(View.GONE);
            mLlTargetSteps.setVisibility(View.GONE);
            mBtnRecmt.setVisibility(View.VISIBLE);
            mSpace.setVisibility(View.GONE);
            mLlDisUnit.setVisibility(View.GONE);

            mLlWeightUnit.setVisibility(View.GONE);
            mLlHeightUnit.setVisibility(View.GONE);
            mLlTempUnit.setVisibility(View.GONE);

            setTitle(R.string.health_score_test);
        }


        if (!MySPUtils.isSurpportDistance()) {
            mLlDisUnit.setVisibility(View.GONE);
        }

        // Runs after the measure-mode block, so weather support alone decides whether the
        // temperature row shows, even in measure mode.
        if (MySPUtils.isSupportWeather()) {
            mLlTempUnit.setVisibility(View.VISIBLE);
        } else {
            mLlTempUnit.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (leReceiver != null) {
            leReceiver.registerLeReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (leReceiver != null) {
            leReceiver.unregisterLeReceiver();
        }
    }

    /**
     * Builds the seven pickers. Each gets a layout callback that wires the custom layout's OK
     * button to returnData, which fires the select listener with the chosen index, and its Cancel
     * button to dismiss. Unit pickers are preselected from the stored unit here; the step picker
     * is preselected each time it opens.
     */
    @Override
    public void initListener() {
        //久坐提醒选择器
        mNoMovePickerView = initCustomOptionPicker(getString(R.string.min),
                v -> {
                    v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mNoMovePickerView.returnData());
                    v.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> mNoMovePickerView.dismiss());
                },
                (options1, option2, options3, v) -> {
                    // The minutes are set on the held user row; in this screen that row is written
                    // to the database when updateUserInfo succeeds. Example: index 3 gives 30 + 3
                    // × 10 = 60 minutes.
                    int time = mNoWarnTimes.get(options1);
                    mTvNoMoveWarn.setText(getString(R.string._n_min, time));

                    getLocalUserInfo().setSit_remind(time);//保存本地

                    mNoMovePickerView.dismiss();
                },
                (option1, option2, option3) -> {
                },
                mNoWarnTimes, true);


        mTargetStepsPickerView = initCustomOptionPicker(getString(R.string.step),
                v -> {
                    v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mTargetStepsPickerView.returnData());
                    v.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> mTargetStepsPickerView.dismiss());
                },
                (options1, option2, options3, v) -> {

                    // mType was set to the steps row by onMLlTargetStepsClicked, so setUserinfo
                    // stores val under "step" and sends the step command. Example: index 8 gives
                    // 1000 + 8 × 500 = 5000 steps.
                    if (SDKCmdMannager.isConnected()) {
                        val = mTargetSteps.get(options1);
                        mTvTargetSteps.setText(val + getString(R.string.step));
                        setUserinfo();
                    } else {
                        ToastUtils.showShort(R.string.unconnected);
                    }

                    mTargetStepsPickerView.dismiss();
                },
                (option1, option2, option3) -> {
                }, mTargetSteps, true);


        mTargetSleepPickerView = initCustomOptionPicker(getString(R.string.hour),
                v -> {
                    v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mTargetSleepPickerView.returnData());
                    v.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> mTargetSleepPickerView.dismiss());
                },
                (options1, option2, options3, v) -> {
                    // Target sleep is kept in preferences only and no watch command is sent; index
                    // 0 is 1 hour.
                    int targetSleepHours = mTargetSleeps.get(options1);
                    mTvTargetSleep.setText(getString(R.string._n_h, String.valueOf(mTargetSleeps.get(options1))));
                    MySPUtils.setTargetSleep(targetSleepHours);
                    mTargetSleepPickerView.dismiss();
                },
                (option1, option2, option3) -> {
                }, mTargetSleeps, true);


        mDisUnitPickerView = initCustomOptionPicker("",
                v -> {
                    v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mDisUnitPickerView.returnData());
                    v.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> mDisUnitPickerView.dismiss());
                },
                (options1, option2, options3, v) -> {

                    mDisUnitPickerView.dismiss();

                    // mType must be set here because onMLlDisUnitClicked does not set it;
                    // returnResult then stores val under "distance_unit". Picker indexes start at
                    // 0 and units at 1, so index 0 stores 1.
                    mType = R.id.ll_dis_unit;
                    val = options1 + 1;
                    setUserinfo();
                    // The stored unit: setUserinfo keeps nothing while the watch is not connected.
                    mTvDisUnit.setText(getDisUnitStr());
                },
                (option1, option2, option3) -> {
                }, mDisUnitList, false);
        // Inverse of the +1 above: stored unit 1 selects index 0.
        mDisUnitPickerView.setSelectOptions(MySPUtils.getDistanceUnit() - 1);


        mHeightUnitPickerView = initCustomOptionPicker("",
                v -> {
                    v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mHeightUnitPickerView.returnData());
                    v.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> mHeightUnitPickerView.dismiss());
                },
                (options1, option2, options3, v) -> {

                    // Height unit changes stay local: the unit is stored as index + 1 and the
                    // stored height, which getConvertHeight treats as centimetres, is shown again
                    // in the new unit.
                    mTvHeightUnit.setText(mHeightUnitList.get(options1));
                    MySPUtils.setHeightUnit(options1 + 1);
                    mTvHeight.setText(getConvertHeight());

                    mHeightUnitPickerView.dismiss();
                },
                (option1, option2, option3) -> {
                }, mHeightUnitList, false);
        mHeightUnitPickerView.setSelectOptions(MySPUtils.getHeightUnit() - 1);


        mWeightUnitPickerView = initCustomOptionPicker("",
                v -> {
                    v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mWeightUnitPickerView.returnData());
                    v.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> mWeightUnitPickerView.dismiss());
                },
                (options1, option2, options3, v) -> {

                    // As with height: stored as index + 1, the weight shown again from its
                    // kilogram value, nothing sent to the watch.
                    mTvWeightUnit.setText(mWeightUnitList.get(options1));
                    MySPUtils.setWeightUnit(options1 + 1);
                    mTvWeight.setText(getConvertWeight());

                    mWeightUnitPickerView.dismiss();
                },
                (option1, option2, option3) -> {
                }, mWeightUnitList, false);
        mWeightUnitPickerView.setSelectOptions(MySPUtils.getWeightUnit() - 1);


        mTempUnitPickerView = initCustomOptionPicker("",
                v -> {
                    v.findViewById(R.id.btn_ok).setOnClickListener(v1 -> mTempUnitPickerView.returnData());
                    v.findViewById(R.id.btn_cancel).setOnClickListener(v12 -> mTempUnitPickerView.dismiss());
                },
                (options1, option2, options3, v) -> {

                    // Unlike the other unit pickers this one needs a connection: the watch gets
                    // the index as a single byte, the index itself (not index + 1) is stored, and
                    // weather is synced again.
                    if (SDKCmdMannager.isConnected()) {
                        SDKCmdMannager.setTempUnite(SendData.getTempUniteValue(new byte[]{(byte) options1}));
                        MySPUtils.setTemptUnit(options1);
                        mTvTempUnit.setText(getConvertTempUnite());
                        WeatherProxy.syncWeatherInfo();
                    } else {
                        ToastUtils.showShort(R.string.unconnected);
                    }

                    mTempUnitPickerView.dismiss();
                },
                (option1, option2, option3) -> {
                }, mTempUnitList, false);
        // The temperature unit is stored starting at 0, so it is the picker index directly.
        mTempUnitPickerView.setSelectOptions(MySPUtils.getTemptUnit());
    }

    /**
     * initListener is called from here, after the four unit lists are read, because the unit
     * pickers are built from them.
     */
    private void initPicekerView() {
        mDisUnitList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.dis_unite)));
        mHeightUnitList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.height_unite)));
        mWeightUnitList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.weight_unite)));
        mTempUnitList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.temp_unite)));
        initListener();
    }


    /**
     * Builds a single-column picker on the custom layout: units is the label beside the column,
     * cycle makes the column wrap around, and selectListener runs when the layout's OK button
     * calls returnData.
     */
    private OptionsPickerView initCustomOptionPicker(String units,
                                                     CustomListener layoutListener, OnOptionsSelectListener selectListener,
                                                     OnOptionsSelectChangeListener optionsSelectListener, List mOptions, boolean cycle) {

        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, selectListener)
                .setLayoutRes(R.layout.pickerview_custom_single, layoutListener)
                .setTextColorCenter(getResources().getColor(R.color.theme_color))
                .setLabels(units, "", "")
                .setCyclic(cycle, false, false)
                .setOptionsSelectChangeListener(optionsSelectListener)
                .build();

        // Each caller passes the same list its select listener indexes into, so the picker index
        // and the list index agree.
        optionsPickerView.setPicker(mOptions);//添加数据

        return optionsPickerView;
    }


    public void onMLlALineSignClicked() {
        startActivity(A_LINE_SIGN);
    }

    public void onMLlPhoneNumClicked() {
        startActivity(PHONE_NUM);
    }

    /**
     * Measure button: with a connection, shows a measuring dialog for three seconds, then returns
     * result code 17 to the caller and closes; nothing is sent to the watch here.
     */
    public void onViewClicked() {
        if (SDKCmdMannager.isConnected()) {
            DialogHelper.showDialog(mContext, R.string.measuring);
            mHandler.postDelayed(() -> {
                DialogHelper.hideDialog();
                setResult(17);
                finish();
            }, 3000);
        } else {
            ToastUtils.showShort(R.string.unconnected);
        }
    }

    /**
     * The sleep and sit-reminder pickers open without setting a selection here.
     */
    public void onMLlTagetSleepClicked() {
        mTargetSleepPickerView.show();
    }

    public void onMLlNoMoveWarnClicked() {
        mNoMovePickerView.show();
    }

    public void onMLlDisUnitClicked() {
        mDisUnitPickerView.show();
    }

    public void onMLlWeightUnitClicked() {
        mWeightUnitPickerView.show();
    }

    public void onMLlHeightUnitClicked() {
        mHeightUnitPickerView.show();
    }

    public void onMLlTempUnitClicked() {
        mTempUnitPickerView.show();
    }

    /**
     * The switch uses resultCode, which the sub activity sets to the type it edited. The picture
     * selector result is checked by requestCode PictureConfig.CHOOSE_REQUEST.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no intent, neither the type switch nor the picture branch runs.
        if (null != data) {
            switch (resultCode) {
                // Text fields go to the server: the held row is changed, the label refreshed, then
                // updateAllUserInfo(null) uploads the profile.
                case NICK_NAME:
                    getLocalUserInfo().setNickname(data.getStringExtra(EXTAL_PERSONAL));
                    mTvNickname.setText(getLocalUserInfo().getNickname());

                    updateAllUserInfo(null);
                    break;

                case A_LINE_SIGN:
                    getLocalUserInfo().setSign(data.getStringExtra(EXTAL_PERSONAL));
                    mTvALineSign.setText(getLocalUserInfo().getSign());

                    updateAllUserInfo(null);
                    break;

                case PHONE_NUM:
                    getLocalUserInfo().setMobile(data.getStringExtra(EXTAL_PERSONAL));
                    mTvPhoneNum.setText(getLocalUserInfo().getMobile());

                    updateAllUserInfo(null);
                    break;

                // Numeric fields go to the watch: val takes the returned "infoData" and
                // setUserinfo stores and sends it under the key mType chose when the row was
                // clicked. The second argument of each getIntExtra is used only when the extra is
                // missing.
                case SEX:
                    val = data.getIntExtra("infoData", 0);
                    // getSex treats 1 as R.string.man and any other value, including the fallback
                    // 0, as R.string.wman.
                    mTvSex.setText(getSex(val));
                    setUserinfo();
                    break;

                case BIRTHDAY:
                    val = data.getIntExtra("infoData", 170);
                    mTvBirthday.setText(String.valueOf(val));
                    setUserinfo();
                    break;

                case HEIGHT:
                    val = data.getIntExtra("infoData", 170);
                    mTvHeight.setText(getConvertHeight(val));
                    setUserinfo();
                    break;

                case WEIGHT:
                    val = data.getIntExtra("infoData", 65);
                    mTvWeight.setText(getConvertWeight(val));
                    setUserinfo();
                    break;

            }

            //图片选择返回
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // For each selected item the compressed file is uploaded as the avatar, while the
                // cut image is shown at once.
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    updateAllUserInfo(FileUtils.getFileByPath(media.getCompressPath()));
                    GlideUitls.loadLocal(this, media.getCutPath(), mCircleHeader);
                }
            }
        }
    }

    /**
     * Overload of startActivity taking a type code, which goes out both as the EXTAL_PERSONAL
     * extra and as the request code.
     */
    private void startActivity(int type) {
        Intent mIntent = new Intent(this, PersonalInfoSubActivity.class);
        mIntent.putExtra(EXTAL_PERSONAL, type);
        startActivityForResult(mIntent, type);
    }

    public void onEnterPictureSelector() {
        if (CommonUtils.isLoginTips())
            PictureSelectorUtils.startPictureSelector(this, true, true, selectList, 1, 1);
    }

    public void onMLlNicknameClicked() {
        if (CommonUtils.isLoginTips()) {
            startActivity(NICK_NAME);
        }
    }

    /**
     * With a file, the avatar is uploaded first, and uploadAvatar calls back here with null once
     * storage has it; with null, the profile goes straight to the server.
     */
    public void updateAllUserInfo(File file) {
        if (file != null) {
            uploadAvatar(file);
        } else {
            updateUserInfo();
        }
    }

    /**
     * Sends the held row's profile. The loading dialog opens on subscribe and closes in onComplete
     * or onError, which RxJava never both call. The held row is written to the database and
     * UpgradeUsrInfoEvent is posted only when the response reports success.
     */
    public void updateUserInfo() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            return;
        }

        HttpHelper.getInstance().updateUserInfo(getUserBody(), new Observer<BaseResponse<UpdateUserInfoResponse>>() {

            @Override
            public void onSubscribe(Disposable d) {
                DialogHelper.showDialog(mContext, R.string.uploading_userinfo);
            }

            @Override
            public void onNext(BaseResponse<UpdateUserInfoResponse> response) {
                if (response.isSuccess()) {
                    DBHelper.getUserInfoDao().update(getLocalUserInfo());
                    ToastUtils.showShort(R.string.update_userinfo_success);

                    EventBusUtils.post(new UpgradeUsrInfoEvent());
                } else {
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "上传用户资料失败:" + e.toString());
                DialogHelper.hideDialog();
                ToastUtils.showShort(R.string.update_userinfo_failed);
            }


            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });

    }


    /**
     * The body carries only the nickname and avatar of the held row.
     */
    public UpdateUserInfoBody getUserBody() {
        UpdateUserInfoBody updateUserInfoBody = new UpdateUserInfoBody();

        updateUserInfoBody.setNickName(getLocalUserInfo().getNickname());
        updateUserInfoBody.setAvatar(getLocalUserInfo().getAvatar());

        return updateUserInfoBody;
    }


    /**
     * The user's row, held by the screen while it edits it: the session's cache holds rows only
     * weakly, so a value set on it would be lost to a garbage collection before it is saved.
     */
    public QueryDataReponse getLocalUserInfo() {
        if (mUserInfo == null) {
            mUserInfo = DBHelper.getUserInfo();
        }
        return mUserInfo;
    }


    /**
     * 199 targets, since (100000 − 1000) / 500 + 1 = 199.
     */
    void initTargetSteps() {
        mTargetSteps = new ArrayList<>();
        for (int i = 1000; i <= 100000; i += 500) {
            mTargetSteps.add(i);//设置从1000-100000、间隔500的数字
        }
    }

    void initTargetSleeps() {
        mTargetSleeps = new ArrayList<>();
        for (int i = 1; i <= 24; i++) {
            mTargetSleeps.add(i);//设置从1-24的数字
        }
    }

    /**
     * 15 choices: (170 − 30) / 10 + 1 = 15.
     */
    void initNoMoveWarnTime() {
        mNoWarnTimes = new ArrayList<>();

        for (int i = 30; i <= 170; i += 10) {
            mNoWarnTimes.add(i);//设置从30-170的数字
        }
    }


    /**
     * Asks the server for an upload token, uploads the file with it, and on success sets the
     * avatar to the returned domain, a slash, and the storage key (domain D and key K give D/K),
     * then sends the profile through updateAllUserInfo(null). The storage upload reports through
     * its own callback, separate from this observer, whose dialog closes on complete or error.
     */
    public void uploadAvatar(File avatarFile) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            return;
        }

        HttpHelper.getInstance().getQiLiuYunToken(new Observer<BaseResponse<AvatarTokenResponse>>() {

            @Override
            public void onSubscribe(Disposable d) {
                DialogHelper.showDialog(mContext, R.string.uploading_avatar);
            }

            @Override
            public void onNext(BaseResponse<AvatarTokenResponse> response) {
                if (response.isSuccess()) {
                    QiLiuYunUtils.uploadAvatarFile(avatarFile, response.getData().getToken(), (key, info, res) -> {
                        if (info.isOK()) {
                            getLocalUserInfo().setAvatar(response.getData().getDomain() + "/" + key);
                            updateAllUserInfo(null);
                        } else {
                            ToastUtils.showShort(R.string.upload_pic_failed);
                        }
                    }, null);
                } else {
                    HttpErrorTips.showHttpError(response.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "上传图片失败:" + e.toString());
                DialogHelper.hideDialog();
            }


            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除已有的缓存
        DBModule.getInstance().getDaoSession().clear();
    }


    /**
     * Any stored distance unit other than Constant.DISTANCE_UNIT_KM shows as miles; the weight and
     * height helpers below follow the same two-way pattern.
     */
    public String getDisUnitStr() {
        return MySPUtils.getDistanceUnit() == Constant.DISTANCE_UNIT_KM ? getString(R.string.km) : getString(R.string.mile);
    }

    public String getWeightUnitStr() {
        return MySPUtils.getWeightUnit() == Constant.WEIGHT_UNIT_KG ? getString(R.string.kg) : getString(R.string.pound);
    }

    public String getHeigtUnitStr() {
        return MySPUtils.getHeightUnit() == Constant.HEIGHT_UNIT_CM ? getString(R.string.cm) : getString(R.string.inch);
    }


    public String getSex() {
        return getSex(MySPUtils.getGender());
    }

    public String getSex(int sex) {
        return getString(sex == 1 ? R.string.man : R.string.wman);
    }


    public String getConvertWeight() {
        return getConvertWeight(MySPUtils.getWeight());
    }

    /**
     * The stored weight is treated as kilograms: with the kg unit it is formatted as is (65 fills
     * R.string._n_kg with 65); otherwise UnitConvertUtils.kg2Pound converts it first.
     */
    public String getConvertWeight(int weight) {
        return MySPUtils.getWeightUnit() == Constant.WEIGHT_UNIT_KG ? getString(R.string._n_kg, weight)
                : getString(R.string._n_pound, UnitConvertUtils.kg2Pound(weight));
    }


    public String getConvertHeight() {
        return getConvertHeight(MySPUtils.getHeight());
    }

    /**
     * Height is treated as centimetres and converted with UnitConvertUtils.metrictoIntch whenever
     * the unit is not Constant.HEIGHT_UNIT_CM.
     */
    public String getConvertHeight(int height) {
        return MySPUtils.getHeightUnit() == Constant.HEIGHT_UNIT_CM ? getString(R.string._n_cm, height)
                : getString(R.string._n_inch, UnitConvertUtils.metrictoIntch(height));
    }

    /**
     * Temperature unit 0 shows R.string.sheshi; any other value shows R.string.huashi.
     */
    public String getConvertTempUnite() {
        return getString(MySPUtils.getTemptUnit() == 0 ? R.string.sheshi : R.string.huashi);
    }


    /**
     * Stores val and sends it to the watch, but only when Constant.BleState is 1; otherwise it
     * just shows a toast. returnResult runs before the command is built, so the preferences
     * already hold val. The step row gets the step command and every other row gets the
     * personal-info command. The dialog is kept in Constant.dialog so that mHandler can close it
     * when the watch replies.
     */
    public void setUserinfo() {
        if (Constant.BleState != 1) {
            ToastUtils.showShort(R.string.unconnected);
            return;
        }

        returnResult();

        if (mType == R.id.ll_target_steps) {
            Constant.mService.commandPoolWrite(SendData.getSetStepValue(), "设置目标步数");
        } else {
            Constant.mService.commandPoolWrite(SendData.getSetUinfoValue(), "设置个人信息");
        }

        //显示设置中的加载框
        Constant.dialog = new LoadingDailog.Builder(this)
                .setMessage(getString(R.string.setting))
                .setCancelable(false)
                .create(true, 8000);
    }

    /**
     * Maps the clicked row (mType) to a preference key and default, hands SendData the value
     * stored before the change, then stores val. The old value must be read before the put, or it
     * is lost. Example: weight row, stored 60, val 70: SendData gets "60" under "weight", then
     * weight becomes 70; with nothing stored yet it gets "65".
     */
    protected void returnResult() {
        String sharedPreferencesDataName = "";
        int defaultVal = 0;

        if (mType == R.id.ll_sex) {
            sharedPreferencesDataName = "gender";
            defaultVal = 1;
        } else if (mType == R.id.ll_birthday) {
            sharedPreferencesDataName = "age";
            defaultVal = 25;
        } else if (mType == R.id.ll_height) {
            defaultVal = 170;
            sharedPreferencesDataName = "height";
        } else if (mType == R.id.ll_weight) {
            defaultVal = 65;
            sharedPreferencesDataName = "weight";
        } else if (mType == R.id.ll_target_steps) {
            sharedPreferencesDataName = "step";
            defaultVal = 5000;
        } else if (mType == R.id.ll_dis_unit) {
            sharedPreferencesDataName = "distance_unit";
            defaultVal = Constant.DISTANCE_UNIT_KM;
        }

        SendData.setSendBeforeValue(sharedPreferencesDataName, 0, SaveKeyValues.getIntValues(sharedPreferencesDataName, defaultVal) + "");
        SaveKeyValues.putIntValues(sharedPreferencesDataName, val);
    }


    /**
     * View id of the row being edited, read by returnResult and setUserinfo; set by the row click
     * handlers below and by the distance-unit picker.
     */
    private int mType;

    /**
     * Each body row records its view id in mType before opening the sub screen, because the result
     * later arrives without it.
     */
    public void onMLlSexClicked(View view) {
        mType = view.getId();
        startActivity(SEX);
    }

    public void onMLlBirthdayClicked(View view) {
        mType = view.getId();
        startActivity(BIRTHDAY);
    }

    public void onMLlHeightClicked(View view) {
        mType = view.getId();
        startActivity(HEIGHT);
    }

    public void onMLlWeightClicked(View view) {
        mType = view.getId();
        startActivity(WEIGHT);
    }

    /**
     * indexOf gives -1 for a stored target not in the list, which falls back to index 0 (1000
     * steps); a stored 5000 gives index 8.
     */
    public void onMLlTargetStepsClicked(View view) {
        mType = view.getId();

        int index = mTargetSteps.indexOf(MySPUtils.getTargetSteps());
        mTargetStepsPickerView.setSelectOptions(index > 0 ? index : 0);
        mTargetStepsPickerView.show();
    }

}
