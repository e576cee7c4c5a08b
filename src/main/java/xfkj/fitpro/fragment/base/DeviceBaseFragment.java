/*
 * Drives the device page for a paired watch or ring: bind and unbind, connection and battery
 * display, the product image, a horizontal watch-theme strip, game banners and shortcuts to device
 * feature screens. initView binds views, registers the numeric event codes in requestCodes, then
 * fills the page from UserConfig, PrefsHelper, DBHelper and the network. Later updates arrive
 * through handleDeviceEvent (numeric codes), onMessageEvent (event objects), onResume and
 * onActivityResult, and most of them lead into refreshDeviceInfo. Connection state, the Bluetooth
 * controller, the shared loading dialog and the delay handler are static fields of MeasureState,
 * read and written by several methods here.
 */
package xfkj.fitpro.fragment.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.legend.youhuo.watch.R;
import com.tenmeter.smlibrary.entity.SMGameListBannerParent;
import com.tenmeter.smlibrary.listener.IGameListBannerCallback;
import com.tenmeter.smlibrary.utils.SMGameClient;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestListener;
import unnamed.ContextHelper;
import unnamed.ResponseObserver;
import unnamed.ApiClient;
import com.bumptech.glide.request.target.Target;
import unnamed.ProductInfoEvent;
import unnamed.Subscription;
import unnamed.WatchListEvent;
import com.bumptech.glide.request.RequestOptions;
import unnamed.GameBannerAdapter;
import unnamed.MeasureState;
import unnamed.WatchThemeEvent;
import com.blankj.utilcode.util.ArrayUtils;
import unnamed.UnbindEvent;
import unnamed.StringUtils;
import unnamed.PermissionHelper;
import unnamed.BatteryHelper;
import unnamed.LogUtils;
import unnamed.CacheStrategy;
import unnamed.SdkHelper;
import unnamed.LoadingDialog;
import unnamed.DeviceManager;
import unnamed.DeviceStateHelper;
import unnamed.UserConfig;
import unnamed.PrefsHelper;
import unnamed.EventBus;
import unnamed.CommandFactory;
import com.blankj.utilcode.util.CollectionUtils;
import unnamed.ProductObserver;
import unnamed.GestureController;
import unnamed.RefreshEvent;
import unnamed.SpaceItemDecoration;
import unnamed.OtaUpdater;
import unnamed.ProgressHelper;
import unnamed.WatchThemeManager;
import unnamed.ConnectionHelper;

import xfkj.fitpro.activity.AlarmActivity;
import xfkj.fitpro.activity.Camera2Activity;
import xfkj.fitpro.activity.MessageSettingActivity;
import xfkj.fitpro.activity.MiBandReaderActivity;
import xfkj.fitpro.activity.OtherSettingsActivity;
import xfkj.fitpro.activity.SignalStrengthActivity;
import xfkj.fitpro.activity.SynContractsActivity;
import xfkj.fitpro.activity.debug.DebugFunctionActivity;
import xfkj.fitpro.activity.home.MenusActivity;
import xfkj.fitpro.activity.keeplive.BackPermissionSettingsActivity;
import xfkj.fitpro.activity.watchTheme.watchTheme3.WatchTheme3Activity;
import xfkj.fitpro.activity.watchTheme.watchTheme3.adapter.Watch3SimpleAdapter;
import xfkj.fitpro.base.LeBaseFragment;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.ProductInfoModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.ProductResponse;
import xfkj.fitpro.model.sever.reponse.WatchThemeResponse;
import xfkj.fitpro.view.BatteryView;
import xfkj.fitpro.view.DotTextView;
import xfkj.fitpro.view.dialog.CommonPromptDialog;

/**
 * Abstract fragment that leans on helpers it does not declare (findView, handler, context,
 * addEventCodes, startTimeout, cancelTimeout, sendCommand, isConnected, isAlive), which come from
 * LeBaseFragment or its ancestors.
 */
public abstract class DeviceBaseFragment extends LeBaseFragment {

    /**
     * ButterKnife injects these views; refreshDeviceInfo, updateConnectStatus and loadProductImage
     * rewrite them on each refresh.
     */
    @BindView
    TextView mDeviceConnectStatus;

    @BindView
    BatteryView mBatteryView;

    @BindView
    TextView tvBattery;

    @BindView
    ImageView mImgProductInfo2;

    @BindView
    ImageView mImgConnectStatus;

    @BindView
    RecyclerView mWatchThemeList;

    @BindView
    View mLlBondView;

    @BindView
    TextView mTvDeviceName;

    @BindView
    TextView mTvDeviceAddress;

    @BindView
    TextView mTvDEviceVersion;

    @BindView
    View mTvSyncContract;

    @BindView
    View mllWatchThemeShop;

    @BindView
    View mllNotificationPush;

    @BindView
    ImageView mImgQrCode;

    private GameBannerAdapter gameBannerAdapter;
    private Watch3SimpleAdapter watchThemeAdapter;
    private Banner bannerView;
    private View gestureControlView;
    private View gameView;
    private View turnOffView;
    private View bindView;
    /**
     * Set when loadWatchThemeList runs before WatchThemeManager holds theme info; a later
     * WatchThemeEvent sees it and retries the list load.
     */
    boolean themeListPending = false;
    private ProductResponse productResponse;
    /**
     * Captured in unbindDevice before UserConfig is cleared, so resetDeviceState and
     * onDeviceUnbound can still record the removed device as the last one.
     */
    private String deviceKey, deviceAddress;
    private View unbindView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Posted by onRefreshData 3000 ms after a pull-to-refresh, to stop the spinner.
     */
    DeviceBaseFragment.RefreshRunnable refreshRunnable = new DeviceBaseFragment.RefreshRunnable();

    private class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            // The runnable fires seconds later, so the hosting activity may already be finishing;
            // the spinner is only touched while it is alive.
            if (ActivityUtils.isActivityAlive(context)) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Found in bindViews and null-checked wherever used, so a layout without the online OTA row
     * still works.
     */
    DotTextView onlineOtaView;

    /**
     * Passed to addEventCodes so these codes reach handleDeviceEvent. R.id.tv_watch_theme and 4369
     * are also given to startTimeout in openWatchThemes and to cancelTimeout in onMessageEvent;
     * their branches in handleDeviceEvent show timeout toasts.
     */
    private int[] requestCodes = new int[]{2121, 4, 10, 38, 33, R.id.tv_watch_theme, 4369};

    @Override
    protected void handleDeviceEvent(int eventCode, boolean isParentEvent) {
        super.handleDeviceEvent(eventCode, isParentEvent);
        // Codes 4 and 2121 redraw at once; 10, 33 and 38 each act 1000 ms later on
        // MeasureState.handler. 10 resets the page to no device, 33 shows the sync-success toast
        // and 38 closes the shared loading dialog.
        switch (eventCode) {
            case 4:
            case 2121:
                refreshDeviceInfo();
                break;
            case R.id.tv_watch_theme:
                ToastUtils.showShort(R.string.query_device_info_over);
                ProgressHelper.dismiss();
                break;
            case 4369:
                ToastUtils.showShort(R.string.load_watch_list_time_out);
                ProgressHelper.dismiss();
                break;
            case 10:
                // The key is stored now and again inside resetDeviceState when the delayed reset
                // runs.
                DeviceManager.setLastDeviceKey(deviceKey);
                MeasureState.handler.postDelayed(() -> resetDeviceState(), 1000);
                break;
            case 33:
                MeasureState.handler.postDelayed(() -> showSyncSuccess(), 1000);
                break;
            case 38:
                MeasureState.handler.postDelayed(() -> dismissSyncDialog(), 1000);
                break;
        }
    }

    /**
     * Casts the host to MenusActivity, so this must only be called while that activity hosts the
     * fragment; otherwise the cast throws.
     */
    public void updateOnlineOtaDot() {
        if (onlineOtaView != null) {
            onlineOtaView.setShowDot(((MenusActivity) getActivity()).hasOtaUpdate());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_new;
    }

    /**
     * Looks up views the BindView fields do not cover. The OTA, gesture and signal rows are
     * null-checked because a layout may omit them; the swipe layout, banner and turn-off row are
     * used directly, so the layout must contain them.
     */
    protected void bindViews() {
        bindView = findView(R.id.include_device_bind);
        unbindView = findView(R.id.include_device_unbind);

        // init swipe layout
        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        turnOffView = findView(R.id.ll_turn_off);
        onlineOtaView = (DotTextView) findView(R.id.tv_online_ota);
        if (onlineOtaView != null) {
            onlineOtaView.setOnLongClickListener(view -> onOtaLongClick(view));
        }

        gestureControlView = findView(R.id.ll_gesture_control);
        if (gestureControlView != null) {
            gestureControlView.setOnClickListener(view -> onGestureControlClick(view));
        }

        bannerView = (Banner) findView(R.id.banner);
        gameView = findView(R.id.ll_game);
        gameBannerAdapter = new GameBannerAdapter(new ArrayList<>());
        // Registers the fragment with the banner as lifecycle owner and attaches an empty adapter;
        // loadGameBanners fills it later.
        bannerView.addBannerLifecycleObserver(this).setAdapter(gameBannerAdapter).setIndicator(new CircleIndicator(context));
        gameBannerAdapter.setOnBannerListener((data, position) -> onGameBannerClick(data, position));

        signalStrengthView = findView(R.id.ll_signal_strength);
        if (signalStrengthView != null) {
            signalStrengthView.setOnClickListener(view -> onSignalStrengthClick(view));
        }
    }

    /**
     * Created in initView before bindViews, so the gesture row's click handler never finds it
     * null.
     */
    private GestureController gestureController;

    private void onGestureControlClick(View view) {
        gestureController.open();
    }

    private View signalStrengthView;

    /**
     * Asks the shared controller to refresh when one exists, but stops the spinner after a fixed
     * 3000 ms whatever the refresh returns.
     */
    private void onRefreshData() {
        if (MeasureState.bluetoothController != null) {
            MeasureState.bluetoothController.refresh();
        }
        handler.postDelayed(refreshRunnable, 3000);
    }

    /**
     * The order matters: gestureController before bindViews, bindViews before anything touches
     * turnOffView or the banner, and watchThemeAdapter and turnOffView must exist before
     * initListeners attaches listeners to them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        gestureController = new GestureController(this);

        bindViews();
        addEventCodes(requestCodes);
        String accountAddress = UserConfig.getDeviceAddress();
        // An empty stored address shows as "N/A"; refreshDeviceInfo writes the same field again a
        // few lines later.
        mTvDeviceAddress.setText(StringUtils.isEmpty(accountAddress) ? "N/A" : accountAddress);

        updateConnectStatus();
        ProductInfoModel productInfoModel = DBHelper.getProductInfo();
        loadProductInfo(productInfoModel);
        watchThemeAdapter = new Watch3SimpleAdapter(new ArrayList<>());
        mWatchThemeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mWatchThemeList.addItemDecoration(new SpaceItemDecoration(0, 0, 15, 0));
        mWatchThemeList.setAdapter(watchThemeAdapter);
        // Draws status, battery, bind panels and feature rows from stored state before any device
        // event arrives.
        refreshDeviceInfo();

        // May only set themeListPending if theme info has not reached WatchThemeManager yet.
        loadWatchThemeList();
        updateOnlineOtaDot();
    }

    /**
     * Closes the prompt, sends the power-off command and shows a progress dialog that is dismissed
     * after 1000 ms whether or not the device answers.
     */
    private void turnOffDevice(CommonPromptDialog dialog) {
        dialog.dismissDialog();
        sendCommand(CommandFactory.turnOffCommand(), "发送关机指令");
        ProgressHelper.show(context, getString(R.string.is_turn_off_device));
        MeasureState.handler.postDelayed(() -> dismissLoading(), 1000);
    }

    private static void dismissLoading() {
        ProgressHelper.dismiss();
    }

    /**
     * Offers the power-off prompt only while connected; otherwise shows the unconnected toast.
     */
    private void onTurnOffClick(View view) {
        if (isConnected()) {
            CommonPromptDialog promptDialog = new CommonPromptDialog(getString(R.string.is_ok_turn_off_device), "");
            promptDialog.setOnConfirmListener(() -> turnOffDevice(promptDialog));
            promptDialog.showDialog(getChildFragmentManager(), "showTurnOffDialog");
        } else {
            ToastUtils.showShort(R.string.unconnected);
        }
    }

    @Override
    public void initListeners() {
        mImgProductInfo2.setOnLongClickListener(view -> openDebugActivity(view));
        watchThemeAdapter.setOnItemClickListener((view, position, itemModel, index) -> onThemeItemClick(view, position, itemModel, index));
        turnOffView.setOnClickListener(view -> onTurnOffClick(view));
    }

    /**
     * Returns false so the long press is not consumed.
     */
    private static boolean openDebugActivity(View view) {
        ActivityUtils.startActivity(DebugFunctionActivity.class);
        return false;
    }

    /**
     * Every theme item click opens the full theme screen; the item and position are ignored.
     */
    private void onThemeItemClick(View view, int position, Object data, int clickPosition) {
        openWatchThemes();
    }

    /**
     * Returns false, leaving the long press unconsumed.
     */
    private boolean onOtaLongClick(View view) {
        ContextHelper.start(getActivity(), "");
        return false;
    }

    private void onGameBannerClick(SMGameListBannerParent oriData, int position) {
        SMGameClient.getInstance().startGameList(getActivity());
    }

    private static void onSignalStrengthClick(View view) {
        ActivityUtils.startActivity(SignalStrengthActivity.class);
    }

    @Override
    public void onMessageEvent(Object object) {
        super.onMessageEvent(object);
        // A new product info model restarts the product image lookup through loadProductInfo.
        if (object instanceof ProductInfoEvent) {
            ProductInfoModel productInfoModel = ((ProductInfoEvent) object).getProductInfo();
            loadProductInfo(productInfoModel);
        } else if (object instanceof WatchThemeEvent) {
            // Theme info has arrived, so the dial-info timeout from openWatchThemes is cancelled,
            // a deferred list load is retried and the product image is redrawn with the now-known
            // shape.
            cancelTimeout(R.id.tv_watch_theme);
            ProgressHelper.dismiss();
            if (themeListPending) {
                loadWatchThemeList();
            }
            loadProductImage();
        } else if (object instanceof WatchListEvent) {
            // The watch list answer cancels the 4369 timeout started in openWatchThemes and
            // reloads the theme strip.
            cancelTimeout(4369);
            ProgressHelper.dismiss();
            loadWatchThemeList();
        } else if (object instanceof RefreshEvent) {
            updateViewStates();
        }
    }

    /**
     * Runs 1000 ms after event 10. It stores the captured key and address as the last device,
     * performs the shared deletion cleanup, then forces connectState to 0 and the battery to 0 so
     * refreshDeviceInfo draws a disconnected page.
     */
    private void resetDeviceState() {
        DeviceManager.setLastDeviceKey(deviceKey);
        DeviceManager.setLastDeviceAddress(deviceAddress);
        onDeviceDeleted();
        MeasureState.connectState = 0;
        updateBattery(0);
        refreshDeviceInfo();
    }

    private static void dismissSyncDialog() {
        if (MeasureState.loadingDialog != null) {
            MeasureState.loadingDialog.dismiss();
        }
    }

    /**
     * Closes any shared loading dialog first so the centred success toast is not hidden behind it.
     */
    private void showSyncSuccess() {
        if (MeasureState.loadingDialog != null) {
            MeasureState.loadingDialog.dismiss();
        }
        Toast toast = Toast.makeText(context, getString(R.string.sync_suc), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Toggles feature rows from UserConfig flags. The contact divider is looked up on every call,
     * so the layout must contain line_contract.
     */
    protected void updateViewStates() {
        View contractLine = findView(R.id.line_contract);
        if (UserConfig.isSyncContactsSupported()) {
            mTvSyncContract.setVisibility(View.VISIBLE);
            contractLine.setVisibility(View.VISIBLE);
        } else {
            mTvSyncContract.setVisibility(View.GONE);
            contractLine.setVisibility(View.GONE);
        }
        // The theme shop row needs a positive connectState, a bound device and, inside
        // updateThemeShopVisibility, the shop feature flag.
        updateThemeShopVisibility(MeasureState.connectState > 0 && UserConfig.isBound());
        turnOffView.setVisibility(UserConfig.isTurnOffSupported() ? View.VISIBLE : View.GONE);
        mllNotificationPush.setVisibility(UserConfig.isMessagePushHidden() ? View.GONE : View.VISIBLE);

        // A visible game section calls loadGameBanners on every pass; that method only fetches
        // while the adapter is empty.
        boolean showGame = isThemeSupported();
        if (showGame) {
            gameView.setVisibility(View.VISIBLE);
            loadGameBanners();
        } else {
            gameView.setVisibility(View.GONE);
        }

        if (gestureControlView != null) {
            gestureControlView.setVisibility(UserConfig.isGestureControlSupported() ? View.VISIBLE : View.GONE);
        }

        if (signalStrengthView != null) {
            // The signal row needs both the account flag and the device-side check.
            signalStrengthView.setVisibility(UserConfig.isSignalStrengthSupported() && DeviceStateHelper.supportsSignalStrength() ? View.VISIBLE : View.GONE);
        }

        if (tvBattery != null) {
            tvBattery.setVisibility(UserConfig.isBatteryPercentSupported() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns UserConfig.isGameSupported() and is used only to decide whether the game section
     * shows.
     */
    private boolean isThemeSupported() {
        return UserConfig.isGameSupported();
    }

    private final int watchListTimeoutWhat = 0x1111;

    /**
     * True only when a cached response exists and was tagged with the current device address.
     * Example: cached for address A while B is now bound gives false, so loadProductInfo fetches
     * again.
     */
    private boolean isProductInfoMatched() {
        return productResponse != null && StringUtils.equals(productResponse.getDeviceId(), UserConfig.getDeviceAddress());
    }

    private void loadWatchThemeList() {
        // Without theme info the list cannot be fetched yet, so the request is deferred instead of
        // dropped.
        if (WatchThemeManager.getWatchThemeInfo() == null) {
            LogUtils.debug(TAG, "watch theme info is empty,delay get watch theme list");
            themeListPending = true;
        } else {
            themeListPending = false;
            loadWatchThemes();
        }
    }

    /**
     * Three paths: a matching cached response redraws at once; otherwise a non-null model triggers
     * a network lookup; a null model falls back to loadProductImage, which then shows the bundled
     * image.
     */
    private void loadProductInfo(ProductInfoModel dialModel) {
        if (isProductInfoMatched()) {
            loadProductImage();
        } else if (dialModel != null) {
            ApiClient.getInstance().getProductInfo(dialModel, new ProductObserver<BaseResponse<ProductResponse>>() {
                @Override
                public void onNext(BaseResponse<ProductResponse> response) {
                    if (response.isSuccess()) {
                        productResponse = response.getData();
                        if (productResponse != null) {
                            // Tags the response with the current address so isProductInfoMatched
                            // accepts it and later calls skip the network.
                            productResponse.setDeviceId(UserConfig.getDeviceAddress());
                            loadProductImage();
                        }
                    } else {
                        // An unsuccessful response only logs, leaving the image as it was.
                        Log.i(TAG, "httpProductInfo response error:" + response.getError());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.i(TAG, "httpProductInfo onError:" + e);
                    // With no matching response cached, loadProductImage falls back to the bundled
                    // image through updateConnectStatus.
                    loadProductImage();
                }
            });
        } else {
            loadProductImage();
        }
    }

    /**
     * Opens the camera screen with request code 200 and no title extras, and sends the camera-on
     * command only when connectState is exactly 1.
     */
    private void openCamera() {
        startActivityWithTitle(Camera2Activity.class, null);
        if (MeasureState.connectState == 1) {
            MeasureState.bluetoothController.sendCommand(CommandFactory.cameraCommand(true), "开启拍照功能");
        }
    }

    private void openWatchThemes() {
        // Without stored dial info the theme screen cannot open; when connected, a 5000 ms timeout
        // and a non-cancelable progress dialog are started and the method returns. WatchThemeEvent
        // or the timeout closes the dialog.
        if (DBHelper.getClockDialInfo() == null) {
            if (!ConnectionHelper.isConnected()) {
                ToastUtils.showShort(R.string.unconnected);
                return;
            }
            // 未查询表盘信息，重新查询
            startTimeout(R.id.tv_watch_theme, 5000);
            ProgressHelper.showDialog(context, getString(R.string.query_clock_dial_info), false);
            return;
        }

        boolean watchListEmpty = CollectionUtils.isEmpty(WatchThemeManager.getWatchList());
        // 获取表盘列表
        if (watchListEmpty) {
            // The theme list is requested only when empty. If the command is sent, the method
            // waits for WatchListEvent or the 4369 timeout; if sending fails, it falls through and
            // opens the theme screen anyway.
            if (ConnectionHelper.sendCommand(CommandFactory.watchListCommand(), "获取表盘列表")) {
                ProgressHelper.show(context, getString(R.string.get_doing_watch_list));
                startTimeout(4369, 5000);
                return;
            }
        }

        Intent intent = new Intent(context, WatchTheme3Activity.class);
        // Request code 202 makes onActivityResult reload the theme strip when the screen closes.
        startActivityForResult(intent, 202);
    }

    /**
     * A ring gets the ring image; a watch gets a rectangular or other watch image by
     * WatchThemeManager.isRectangle().
     */
    private int getProductImageRes() {
        if (DeviceStateHelper.isRing()) {
            return R.mipmap.eqt_ring;
        } else {
            boolean rectangle = WatchThemeManager.isRectangle();
            return rectangle ? R.mipmap.eqt_watch : R.mipmap.eqt_watch1;
        }
    }

    /**
     * Banners are fetched only while the adapter is empty; afterwards each call just redraws. A
     * failed fetch is ignored, so the next updateViewStates retries while the count stays 0.
     */
    private void loadGameBanners() {
        if (gameBannerAdapter.getRealCount() > 0)
            gameBannerAdapter.notifyDataSetChanged();
        else
            SMGameClient.getInstance().getGameBannerList(new IGameListBannerCallback() {
                @Override
                public void onSuccessFul(List<SMGameListBannerParent> list) {
                    // The callback is moved onto the UI thread; the data is stored even if the
                    // fragment died meanwhile, but the redraw only runs while it is alive.
                    ThreadUtils.runOnUiThread(() -> {
                        gameBannerAdapter.setDatas(list);
                        if (isAlive()) {
                            gameBannerAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onError(String msg) {

                }
            });
    }

    private void loadWatchThemes() {
        String themesUrl = WatchThemeManager.getWatchThemeUrl();
        // A blank theme URL means no request at all and the strip keeps its current items.
        if (StringUtils.isBlank(themesUrl)) {
            return;
        }

        ApiClient.getInstance().getWatchThemes(themesUrl, new ResponseObserver<BaseResponse<List<WatchThemeResponse>>>() {
            @Override
            public void onSubscribe(Subscription subscription) {

            }

            @Override
            public void onNext(BaseResponse<List<WatchThemeResponse>> response) {
                // The strip is replaced only for a live fragment, a successful response and a
                // non-empty list; an empty list leaves the previous themes in place.
                if (isAlive() && response.isSuccess()) {
                    List<WatchThemeResponse> themes = response.getData();
                    if (!CollectionUtils.isEmpty(themes)) {
                        // Edits the adapter's own data list in place (clear, then add the
                        // converted themes) and then notifies it, so no new list is handed to the
                        // adapter.
                        List watchThemes = watchThemeAdapter.getData();
                        watchThemes.clear();

                        watchThemes.addAll(WatchThemeManager.convertThemes(themes));
                        watchThemeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadProductImage() {
        // Without a response for the current device, the bundled image from updateConnectStatus is
        // shown instead of a download.
        if (!isProductInfoMatched()) {
            updateConnectStatus();
            return;
        }

        // Loads the product image from the response's download URL, with the watch image as
        // placeholder and error image; the listener swaps it into mImgProductInfo2 by hand.
        Glide.with(Utils.getApp()).load(productResponse.getDownUrl()).apply(new RequestOptions().diskCacheStrategy(CacheStrategy.DEFAULT).defaultTransform().error(R.mipmap.eqt_watch).placeholder(R.mipmap.eqt_watch)).listener(new RequestListener<Drawable>() {
            private void applyBitmap(Drawable resource) {
                // The load finishes asynchronously, so the views are touched only while both
                // fragment and activity are alive.
                if (isAlive() && ActivityUtils.isActivityAlive(getActivity())) {
                    // INVISIBLE rather than GONE keeps the status image's space in the layout.
                    if (mImgConnectStatus.getVisibility() != View.INVISIBLE) {
                        mImgConnectStatus.setVisibility(View.INVISIBLE);
                    }
                    mImgProductInfo2.setVisibility(View.VISIBLE);
                    Bitmap bitmap = ImageUtils.drawable2Bitmap(resource);
                    mImgProductInfo2.setImageBitmap(bitmap);
                }
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Converts the drawable to a bitmap on the UI thread; returning false leaves the
                // load's normal handling untouched.
                ThreadUtils.runOnUiThread(() -> applyBitmap(resource));
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A failed download falls back to the bundled product image.
                updateConnectStatus();
                return false;
            }
        }).F0();
    }

    /**
     * With a view given, its text goes in the "Title" extra and its view id in "type". Request
     * code 200 refreshes the page only when the result is RESULT_OK (-1).
     */
    private void startActivityWithTitle(Class<?> target, TextView tv) {
        Intent intent = new Intent(context, target);
        if (tv != null) {
            intent.putExtra("Title", tv.getText());
            intent.putExtra("type", tv.getId());
        }
        startActivityForResult(intent, 200);
    }

    @OnClick
    public void onClickImgQrCode(View v) {
        // Scanning a new device is allowed only when none is bound; a bound user is told to unbind
        // first.
        if (UserConfig.isBound()) {
            ToastUtils.showShort(R.string.bond_device_pls_unbind);
        } else {
            startBluetoothScan(true);
        }
    }

    /**
     * isScan is true from the QR button and false from the bind button. Location permissions are
     * always requested; when SdkHelper.isAtLeastS() is true the three Bluetooth runtime
     * permissions are added. The scan screen opens with request 203 only once all are granted;
     * denial does nothing.
     */
    private void startBluetoothScan(boolean isScan) {
        Intent intent = new Intent(context, MiBandReaderActivity.class);
        intent.putExtra("isScan", isScan);
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        if (SdkHelper.isAtLeastS()) { // 蓝牙权限
            permissions = ArrayUtils.add(permissions, new String[]{
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE
            });
        }
        PermissionHelper.requestWithTips(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                startActivityForResult(intent, 203);
            }

            @Override
            public void onDenied() {
            }
        }, getString(R.string.scan_blutooth_function), permissions);
    }

    @OnClick
    public void onEventClick(View view) {
        switch (view.getId()) {
            case R.id.tv_remote_camera:
                // Without camera permission an explanation dialog is shown whose action runs
                // requestCameraPermission; the camera opens only after a grant.
                if (!PermissionUtils.isGranted("CAMERA")) {
                    PermissionHelper.showPermissionDialog(null, (d, w) -> requestCameraPermission(d, w), getString(R.string.take_photos_txt), getString(R.string.camera_permission), getString(R.string.sdcard_read_write));
                } else {
                    openCamera();
                }
                break;
            case R.id.tv_alarm:
                startActivityWithTitle(AlarmActivity.class, (TextView) view);
                break;
            case R.id.tv_find_device:
                // Locating the device requires connectState exactly 1, which is stricter than the
                // positive check used for display.
                if (MeasureState.connectState == 1) {
                    Toast.makeText(context, getString(R.string.find_device_txt), Toast.LENGTH_SHORT).show();
                    MeasureState.bluetoothController.sendCommand(CommandFactory.findDeviceCommand(true), "寻找手环");
                } else {
                    Toast.makeText(context, getString(R.string.unconnected), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_unbind_device:
                showUnbindDialog();
                break;
            case R.id.tv_msg_push:
                Intent intent = new Intent(context, MessageSettingActivity.class);
                intent.putExtra("Title", getString(R.string.push_setting_txt));
                // Here "type" carries a string resource id, while startActivityWithTitle puts a
                // view id in the same extra.
                intent.putExtra("type", R.string.push_setting_txt);
                startActivity(intent);
                break;
            case R.id.tv_other_settins:
                ActivityUtils.startActivity(OtherSettingsActivity.class);
                break;
            case R.id.tv_background_settings:
                ActivityUtils.startActivity(BackPermissionSettingsActivity.class);
                break;
            case R.id.btn_bind_device:
                startBluetoothScan(false);
                break;
            case R.id.tv_online_ota:
                checkOnlineOta();
                break;
            case R.id.tv_watch_theme:
                openWatchThemes();
                break;
            case R.id.tv_sync_contract:
                ActivityUtils.startActivity(SynContractsActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the unbind dialog is confirmed. If Bluetooth connect permission is required and
     * missing, only a permission request is made and the user must confirm unbind again.
     */
    private void unbindDevice(DialogInterface dialogInterface, int which) {
        if (SdkHelper.isAtLeastS()) { // 蓝牙权限
            String[] permissions = new String[]{
                    Manifest.permission.BLUETOOTH_CONNECT,
            };
            if (!PermissionUtils.isGranted(permissions)) {
                PermissionHelper.showPermissionDialog(null, (d, w) -> requestPermissions(permissions, d, w), getString(R.string.del_device_txt), getString(R.string.bluetooth_permission));
                return;
            }
        }
        // Address and key are read before clearBoundDevice wipes them, so the later reset steps
        // can still name the removed device.
        EventBus.post(new UnbindEvent());
        deviceAddress = UserConfig.getDeviceAddress();
        deviceKey = UserConfig.getDeviceKey();

        watchThemeAdapter.getData().clear();
        watchThemeAdapter.notifyDataSetChanged();
        UserConfig.clearBoundDevice();
        DeviceManager.clearData();

        // When connected, the unbind command is sent and a 5000 ms loading dialog is kept in
        // MeasureState.loadingDialog; onDeviceDeleted, reached through event code 10 or the
        // offline path, dismisses it.
        if (MeasureState.connectState == 1 && MeasureState.bluetoothController != null) {
            MeasureState.bluetoothController.sendCommand(CommandFactory.unbindCommand(false), "解绑手环");
            MeasureState.loadingDialog = new LoadingDialog.Builder(context).setCancelable(false).showWithTimeout(true, 5000);
        } else {
            // Without a live connection the local cleanup runs after 1000 ms instead of waiting
            // for the device.
            MeasureState.handler.postDelayed(() -> onDeviceUnbound(), 1000);
        }
    }

    /**
     * Offline unbind: runs the shared deletion cleanup, then records the removed key as the last
     * device.
     */
    private void onDeviceUnbound() {
        onDeviceDeleted();
        DeviceManager.setLastDeviceKey(deviceKey);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every return to this page so changes made on other screens appear.
        refreshDeviceInfo();
    }

    private void showUnbindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.tips_txt));
        builder.setMessage(getString(R.string.confirm_remove_device_txt));
        builder.setNegativeButton(getString(R.string.cancel_txt), null);
        builder.setPositiveButton(getString(R.string.confirm_txt), (d, w) -> unbindDevice(d, w));
        builder.show();
    }

    /**
     * The main redraw: name, version and battery come from stored values (battery defaults to 0),
     * the connected branch also reloads product info, then bind panels, status image and feature
     * rows are updated.
     */
    private void refreshDeviceInfo() {
        String deviceName = PrefsHelper.getString("bluetooth_name", "");
        String deviceVersion = UserConfig.getDeviceVersion();

        int battery = PrefsHelper.getInt("battery", 0);

        mTvDeviceName.setText(deviceName);
        mTvDEviceVersion.setText(getString(R.string.device_version_txt) + ":" + deviceVersion);

        // Any positive connectState with a bound device counts as connected for the display.
        if (MeasureState.connectState > 0 && UserConfig.isBound()) {
            mDeviceConnectStatus.setText(R.string.text_connected);
            loadProductInfo(DBHelper.getProductInfo());
            updateThemeShopVisibility(true);
        } else {
            mDeviceConnectStatus.setText(R.string.unconnected);
            updateThemeShopVisibility(false);
        }

        updateBattery(battery);

        String deviceAddress = UserConfig.getDeviceAddress();
        mTvDeviceAddress.setText(StringUtils.isEmpty(deviceAddress) ? "N/A" : deviceAddress);
        updateBindViews();

        mImgConnectStatus.setSelected(MeasureState.connectState > 0);
        // updateViewStates passes the same connected check to updateThemeShopVisibility, so the
        // shop row shows only for a connected, bound device whose shop feature is on.
        updateViewStates();
    }

    /**
     * In percent mode the bar gets the raw value and the text is capped, so 105 shows "100%".
     * Otherwise the bar gets BatteryHelper.getLevel(power) times 25, so a level of 3 draws as 75.
     */
    private void updateBattery(int power) {
        if (UserConfig.isBatteryPercentSupported()) {
            mBatteryView.setPower(power);
            tvBattery.setText((power > 100 ? 100 : power) + "%");
        } else {
            mBatteryView.setPower(BatteryHelper.getLevel(power) * 25);
        }
    }

    /**
     * Shows exactly one of the bound and unbound panels; the unbound path also resets the product
     * image through updateConnectStatus.
     */
    private void updateBindViews() {
        if (UserConfig.isBound()) {
            bindView.setVisibility(View.VISIBLE);
            unbindView.setVisibility(View.GONE);
        } else {
            updateConnectStatus();
            unbindView.setVisibility(View.VISIBLE);
            bindView.setVisibility(View.GONE);
        }
    }

    private void updateConnectStatus() {
        // Rings hide the status image entirely; watches keep it visible until a downloaded product
        // image replaces it in loadProductImage.
        mImgConnectStatus.setVisibility(DeviceStateHelper.isRing() ? View.GONE : View.VISIBLE);
        // The bundled image depends on the watch shape, which is only known once dial info is
        // stored.
        if (DBHelper.getClockDialInfo() != null) {
            mImgProductInfo2.setImageResource(getProductImageRes());
        }
    }

    /**
     * The row shows only when the caller's condition and the shop feature flag both hold.
     */
    private void updateThemeShopVisibility(boolean visible) {
        boolean showTheme = UserConfig.isWatchThemeShopSupported();
        mllWatchThemeShop.setVisibility(visible && showTheme ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks run in order: stored firmware version for the current address, network, then for OTA
     * type 1 a known battery (not -1) of at most 30 blocks the update. Example: 30 is refused, 31
     * proceeds, -1 (unknown) proceeds.
     */
    public void checkOnlineOta() {
        String deviceVersion = UserConfig.getFirmwareVersion(UserConfig.getDeviceAddress());
        if (StringUtils.isEmpty(deviceVersion)) {
            ToastUtils.showShort(R.string.device_info_no_exist);
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
        } else if (UserConfig.getOtaType() == 1 && MeasureState.batteryLevel != -1 && MeasureState.batteryLevel <= 30) {
            ToastUtils.showShort(R.string.battery_low_not_update_ota);
        } else {
            OtaUpdater.start(getActivity());
        }
    }

    /**
     * The dialog arguments are ignored and no callback is attached, so a grant does not resume the
     * unbind.
     */
    private static void requestPermissions(String[] permissions, DialogInterface d, int w) {
        PermissionUtils.permission(permissions).request();
    }

    /**
     * Requests camera permission and opens the camera on grant; a refusal shows a tip toast.
     */
    private void requestCameraPermission(DialogInterface d, int w) {
        PermissionUtils.permission("CAMERA").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort(R.string.permission_refuse_tips);
            }
        }).request();
    }

    /**
     * Shared cleanup for the unbind and event-10 paths: closes the shared loading dialog, shows
     * the removal toast, resets DeviceManager, disconnects any controller and redraws the bind
     * panels from the current UserConfig.
     */
    public void onDeviceDeleted() {
        if (MeasureState.loadingDialog != null) {
            MeasureState.loadingDialog.dismiss();
        }
        Toast toast = Toast.makeText(context, getString(R.string.del_device_txt), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        DeviceManager.resetForPackage(context, context.getPackageName());
        DeviceManager.resetState();

        if (MeasureState.bluetoothController != null) {
            MeasureState.bluetoothController.disconnect();
        }
        updateBindViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 refreshes only on RESULT_OK (-1); 201 and 203 refresh for any result; 202, the
        // theme screen, reloads the theme strip instead.
        if ((requestCode == 200 && resultCode == -1) || requestCode == 201 || requestCode == 203) {
            refreshDeviceInfo();
        } else if (requestCode == 202) {
            loadWatchThemeList();
        }
    }
}
