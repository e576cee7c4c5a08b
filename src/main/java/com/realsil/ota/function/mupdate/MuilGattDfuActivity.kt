/*
 * An Android screen that upgrades a Bluetooth device's firmware over GATT, given a file path and
 * device that arrive as intent extras. onCreate registers a progress listener with the adapter and
 * starts a scan; onNewDevice then asks the adapter to connect. refresh() loads the firmware and
 * starts the upgrade by itself once both a connection and firmware are held. Adapter callbacks are
 * moved to the UI thread by the inner listener, which shows states and progress and closes the
 * screen with result 17 or 18. Inherited fields such as mConnection, mFirmwareInfo and
 * mProcessState are the state that the click handlers, refresh() and the listener share.
 */
package com.realsil.ota.function.mupdate

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.github.clans.fab.FloatingActionButton
import com.realsil.ota.R
import com.realsil.ota.function.BaseBluetoothDfuActivity
import com.realsil.sdk.core.bluetooth.scanner.ScannerParams
import com.realsil.sdk.dfu.DfuException
import com.realsil.sdk.dfu.model.ConnectionParameters
import com.realsil.sdk.dfu.model.DfuProgressInfo
import com.realsil.sdk.dfu.model.Throughput
import com.realsil.sdk.dfu.support.view.ProgressView
import com.realsil.sdk.support.scanner.ScannerActivity
import com.realsil.sdk.support.view.SettingsItem
import java.util.UUID
import unnamed.AppSettings
import unnamed.BluetoothScanner
import unnamed.DfuHelperImpl
import unnamed.DfuListeners
import unnamed.DfuSettings
import unnamed.DfuStartParams
import unnamed.FirmwareLoader
import unnamed.FirmwareRequest
import unnamed.GattDfuAdapter
import unnamed.GlobalState
import unnamed.Logger

/**
 * The type argument fixes the adapter type that getDfuAdapter() returns. mConnection,
 * mFirmwareInfo, mProcessState, mFilePath and mSelectedDevice are not declared here and come from
 * the base activity.
 */
class MuilGattDfuActivity : BaseBluetoothDfuActivity<GattDfuAdapter>() {

    private lateinit var slidePanelLayout: SlidingPaneLayout
    private lateinit var btnStop: Button
    private lateinit var fabSettings: FloatingActionButton
    private lateinit var mDeviceView: SettingsItem
    private lateinit var mFilePathView: SettingsItem
    private lateinit var mWorkModeView: SettingsItem
    private lateinit var btnUpload: Button
    private lateinit var mMessageView: ProgressView
    private lateinit var mToolbar: Toolbar
    /**
     * Created on the first initScanner() call and kept for the life of the activity; later calls
     * only swap its parameters.
     */
    private var scanner: BluetoothScanner? = null
    /**
     * A single instance, registered with the adapter in onCreate, so every adapter event reaches
     * the same handlers.
     */
    private val progressListener: ProgressListener = ProgressListener()

    /**
     * Each override passes its work to runOnUiThread, so views and the shared fields are touched
     * only on the UI thread.
     */
    private inner class ProgressListener : DfuListeners.DfuCallback() {
        override fun onProcessStateChanged(state: Int, throughput: Throughput?) {
            super.onProcessStateChanged(state, throughput)
            this@MuilGattDfuActivity.runOnUiThread { onStateChanged(state) }
        }

        override fun onProgressChanged(progressInfo: DfuProgressInfo?) {
            super.onProgressChanged(progressInfo)
            this@MuilGattDfuActivity.runOnUiThread { onProgressInfo(progressInfo) }
        }

        override fun onResult(resultCode: Int) {
            super.onResult(resultCode)
            this@MuilGattDfuActivity.runOnUiThread { onResultCode(resultCode) }
        }

        override fun onError(errorCode: Int, errorNumber: Int) {
            // The connection is cleared on the UI thread, as the screen reads it there, before the
            // error message is shown.
            this@MuilGattDfuActivity.runOnUiThread {
                if (isScanningOrConnecting()) {
                    mConnection = null
                }
                showProgressMessage(errorCode, errorNumber)
            }
        }

        // Looks up the text for the code and number pair, shows it, sets UI mode 2048, then ends
        // the activity with result 18 through finishFail().
        private fun showProgressMessage(errorCode: Int, errorNumber: Int) {
            finishOkOrFail()
            val message = DfuHelperImpl.getErrorMessage(applicationContext, errorCode, errorNumber)
            mMessageView.setMessage(message)
            setUiMode(2048)
            finishFail()
        }

        // mProcessState is stored before the branch so that onProgressInfo and refresh() read the
        // state just reported. The message text comes from a resource id chosen by the state.
        private fun onStateChanged(state: Int) {
            finishOkOrFail()
            mProcessState = state
            val msgId: Int = DfuHelperImpl.getProgressStateResId(state)
            val text: String = getString(msgId)
            when (state) {
                521 -> {
                    mMessageView.setMessage(text)
                }
                // For state 514 the progress display is cleared by passing null after the message
                // is set.
                514 -> {
                    mMessageView.setMessage(text)
                    mMessageView.setProgress(null)
                }
                523 -> {
                    mMessageView.setMessage(text)
                    onActivating()
                }
                // Without repeat, the activity closes with result 17 after state 258; with repeat it
                // stays for the run just restarted.
                258 -> {
                    mMessageView.setMessage(text)
                    // Connection and firmware are dropped before either branch, so a restarted run
                    // must connect and load again.
                    mConnection = null
                    mFirmwareInfo = null
                    val settings = DfuSettings.getInstance()
                    if (settings!!.isRepeatEnabled()) {
                        setUiMode(2049)
                        restartOta()
                    } else {
                        setUiMode(2051)
                        resetState(true)
                        finishOk()
                    }
                }
                else -> {
                    mMessageView.setMessage(text)
                }
            }
        }

        // Progress is drawn only while the stored state is 521. A progress event that comes in
        // state 514, or with null info, is dropped.
        private fun onProgressInfo(progressInfo: DfuProgressInfo?) {
            if (mProcessState == 521 && progressInfo != null) {
                mMessageView.setProgress(progressInfo)
            }
        }

        // Result codes 4097 and 4098 drop the connection and post message 3 only when no process
        // is running. Code 527 takes the adapter's current connection and posts message 3. Any
        // other code is ignored.
        private fun onResultCode(resultCode: Int) {
            when (resultCode) {
                4097, 4098 -> {
                    finishOkOrFail()
                    if (!isScanningOrConnecting()) {
                        mConnection = null
                        postDelayedMessage(mHandler, 3)
                    }
                }
                527 -> {
                    finishOkOrFail()
                    mConnection = getDfuAdapter().getConnection()
                    postDelayedMessage(mHandler, 3)
                }
            }
        }
    }

    /**
     * A fresh parameter object with a 60000 ms scan period is built on each call and applied to
     * the same scanner.
     */
    private fun initScanner() {
        val params = ScannerParams(17)
        params.setScanPeriod(60000L)
        if (scanner == null) {
            scanner = BluetoothScanner(this@MuilGattDfuActivity, params, mScannerCallback)
        }
        scanner?.setScannerParams(params)
    }

    /**
     * The current device is disconnected and state reset before the scanner screen opens with
     * request code 36. Its parameters leave out devices with no name and ask for a 60000 ms scan.
     */
    private fun startDeviceSelection() {
        mMessageView.setMessage(null)
        getDfuAdapter().disconnect()
        resetState(false)
        val requestCode: Int = 36
        val params = ScannerParams(17)
        params.setNameNullable(false)
        params.setScanPeriod(60000L)
        val intent = Intent(this@MuilGattDfuActivity, ScannerActivity::class.java)
        intent.putExtra("scannerParams", params)
        intent.putExtra("SCAN_FILTER", true)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Must run before any handler or refresh() uses the lateinit view fields, or they throw
     * UninitializedPropertyAccessException.
     */
    private fun initViews() {
        mToolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        mMessageView = findViewById<ProgressView>(R.id.mMessageView)
        btnUpload = findViewById<Button>(R.id.btnUpload)
        mWorkModeView = findViewById<SettingsItem>(R.id.mWorkModeView)
        btnStop = findViewById<Button>(R.id.btnStop)
        mFilePathView = findViewById<SettingsItem>(R.id.mFilePathView)
        mDeviceView = findViewById<SettingsItem>(R.id.mDeviceView)
        fabSettings = findViewById<FloatingActionButton>(R.id.fabSettings)
        slidePanelLayout = findViewById<SlidingPaneLayout>(R.id.slidePanelLayout)
        mToolbar.setTitle(mTitle)
        mToolbar.setSubtitle(mSubtitle)
        setSupportActionBar(mToolbar)
        if (getSupportActionBar() != null) {
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        }
        mToolbar.setNavigationOnClickListener { onBackPressed() }
        btnUpload.setOnClickListener { view -> onUploadClick(view) }
        btnStop.setOnClickListener { view -> onStopClick(view) }
        mWorkModeView.setOnClickListener { view -> onWorkModeClick(view) }
        mFilePathView.setOnClickListener { view -> onFilePathClick(view) }
        mDeviceView.setOnClickListener { view -> onDeviceClick(view) }
        fabSettings.setOnClickListener { view -> onSettingsClick(view) }
        mMessageView.setMessage(null)
    }

    private fun onUploadClick(view: View?) {
        startOtaProcedure()
    }

    private fun onStopClick(view: View?) {
        // The button is hidden at once, and refresh() shows it again only while a process runs.
        btnStop.setVisibility(View.GONE)
        getDfuAdapter().abort()
    }

    /**
     * The work mode can be picked only when no process runs and a connection is held.
     */
    private fun onWorkModeClick(view: View?) {
        if (!isScanningOrConnecting() && mConnection != null) {
            selectWorkMode(true)
        }
    }

    /**
     * While a process runs, tapping shows file info instead of opening the file picker. When idle,
     * the picker opens only if no firmware is loaded yet.
     */
    private fun onFilePathClick(view: View?) {
        if (isScanningOrConnecting()) {
            showFileInfo()
        } else if (mFirmwareInfo == null) {
            selectFile()
        } else {
            showFileInfo()
        }
    }

    /**
     * Device selection opens only when idle and not connected; otherwise the current device info
     * is shown.
     */
    private fun onDeviceClick(view: View?) {
        if (isScanningOrConnecting()) {
            showDeviceInfo()
        } else if (mConnection == null) {
            startDeviceSelection()
        } else {
            showDeviceInfo()
        }
    }

    private fun onSettingsClick(view: View?) {
        if (!slidePanelLayout.isOpen()) {
            slidePanelLayout.openPane()
        }
    }

    /**
     * Result 17 marks the successful end of the screen; finishFail() uses 18.
     */
    private fun finishOk() {
        setResult(17)
        finish()
    }

    private fun finishFail() {
        setResult(18)
        finish()
    }

    /**
     * The adapter is fetched from GattDfuAdapter.getInstance on first use and cached in
     * mDfuAdapter.
     */
    override fun getDfuAdapter(): GattDfuAdapter {
        if (mDfuAdapter == null) {
            mDfuAdapter = GattDfuAdapter.getInstance(this@MuilGattDfuActivity)
        }
        return mDfuAdapter
    }

    /**
     * The base class runs first, then the scanner is made ready, and the scan starts before the
     * progress bar text is shown.
     */
    override fun startScan() {
        super.startScan()
        initScanner()
        scanner?.scanDevice()
        showProgressBar("Scanning devices")
    }

    @SuppressLint("MissingPermission")
    override fun refresh() {
        // The whole refresh sits in one try, so any exception is printed and logged and never
        // leaves the method.
        try {
            mMessageView.setThoughputEnabled(AppSettings.getInstance()!!.isThroughputEnabled())
            mMessageView.setProgressType(DfuSettings.getInstance()!!.getProgressType())
            if (mSelectedDevice != null) {
                mDeviceView.setSubTitle(String.format("%s / %s", mSelectedDevice.name, mSelectedDevice.address))
                // Green text marks a connected device and grey marks one that is only selected.
                // The work mode shows only while connected.
                if (mConnection != null) {
                    mDeviceView.setSubTextColor(ContextCompat.getColor(applicationContext, R.color.material_green_500))
                    mWorkModeView.setSubTitle(getString(DfuHelperImpl.getWorkModeNameResId(getDfuConfig().getWorkMode())))
                } else {
                    mDeviceView.setSubTextColor(ContextCompat.getColor(applicationContext, R.color.material_grey_500))
                    mWorkModeView.setSubTitle(null)
                }
            } else {
                mDeviceView.setSubTitle(getString(R.string.rtk_toast_no_device))
                mDeviceView.setSubTextColor(ContextCompat.getColor(applicationContext, R.color.material_grey_500))
                mWorkModeView.setSubTitle(null)
            }
            // An empty or null path also clears any firmware loaded before.
            if (TextUtils.isEmpty(mFilePath)) {
                mFirmwareInfo = null
                mFilePathView.setSubTitle(R.string.text_no_file)
                mFilePathView.setSubTextColor(ContextCompat.getColor(applicationContext, R.color.material_grey_500))
            } else {
                Logger.v(mFilePath)
                // Loading runs only while mFirmwareInfo is null, so later refreshes reuse the
                // loaded info. The current connection, possibly null, goes into the request with
                // the check flags from AppSettings.
                if (mFirmwareInfo == null) {
                    try {
                        // File source 1 adds setFileLocation(1); any other source leaves the
                        // location unset and keeps the other options the same.
                        if (DfuSettings.getInstance()!!.getFileSource() == 1) {
                            mFirmwareInfo = FirmwareLoader.load(
                                FirmwareRequest.Builder().setContext(this).setFileLocation(1).setFilePath(mFilePath)
                                    .setIcCheckEnabled(AppSettings.getInstance()!!.isIcCheckEnabled()).setConnection(mConnection)
                                    .setSectionSizeCheckEnabled(AppSettings.getInstance()!!.isSectionSizeCheckEnabled())
                                    .setBankCheckEnabled(AppSettings.getInstance()!!.isBankCheckEnabled())
                                    .setVersionCheck(
                                        AppSettings.getInstance()!!.isVersionCheckEnabled(),
                                        AppSettings.getInstance()!!.getVersionCheckMode()
                                    )
                                    .build()
                            )
                        } else {
                            mFirmwareInfo = FirmwareLoader.load(
                                FirmwareRequest.Builder().setContext(this).setFilePath(mFilePath)
                                    .setIcCheckEnabled(AppSettings.getInstance()!!.isIcCheckEnabled()).setConnection(mConnection)
                                    .setSectionSizeCheckEnabled(AppSettings.getInstance()!!.isSectionSizeCheckEnabled())
                                    .setBankCheckEnabled(AppSettings.getInstance()!!.isBankCheckEnabled())
                                    .setVersionCheck(
                                        AppSettings.getInstance()!!.isVersionCheckEnabled(),
                                        AppSettings.getInstance()!!.getVersionCheckMode()
                                    )
                                    .build()
                            )
                        }
                        val info = mFirmwareInfo
                        if (info != null) {
                            // Only status 4096 is accepted. An entry list of size 0 makes the file
                            // unusable, while a null list passes: entries null gives a green file
                            // name, entries of size 0 gives the red "no available upload file"
                            // text.
                            if (info.status == 4096) {
                                val entries = info.entries
                                if (entries != null && entries.size <= 0) {
                                    mFirmwareInfo = null
                                    mFilePathView.setSubTitle(R.string.rtk_dfu_no_available_upload_file)
                                    mFilePathView.setSubTextColor(ContextCompat.getColor(applicationContext, R.color.material_red_500))
                                } else {
                                    // The path is written into the DFU config only for an accepted
                                    // file.
                                    getDfuConfig().setFilePath(mFilePath)
                                    mFilePathView.setSubTitle(mFirmwareInfo.fileName)
                                    mFilePathView.setSubTextColor(ContextCompat.getColor(applicationContext, R.color.material_green_500))
                                }
                            } else {
                                // Any other status shows its status message in red, drops the
                                // firmware and ends the activity with result 18.
                                mFilePathView.setSubTitle(DfuHelperImpl.getBinStatusMessage(applicationContext, mFirmwareInfo.status))
                                mFilePathView.setSubTextColor(ContextCompat.getColor(applicationContext, R.color.material_red_500))
                                mFirmwareInfo = null
                                finishFail()
                            }
                        } else {
                            // When load returns null the raw path is shown in grey, and
                            // mFirmwareInfo stays null, so the next refresh tries to load again.
                            mFilePathView.setSubTitle(mFilePath)
                            mFilePathView.setSubTextColor(ContextCompat.getColor(applicationContext, R.color.material_grey_500))
                        }
                    } catch (e: DfuException) {
                        e.printStackTrace()
                        mFilePathView.setSubTitle(DfuHelperImpl.getExceptionMessage(this, e.errorNumber))
                        mFilePathView.setSubTextColor(ContextCompat.getColor(applicationContext, R.color.material_red_500))
                    }
                } else {
                    mFilePathView.setSubTitle(mFirmwareInfo.fileName)
                    mFilePathView.setSubTextColor(ContextCompat.getColor(applicationContext, R.color.material_green_500))
                }
            }
            // While a process runs, Stop replaces Upload, and in state 524 it shows but is
            // disabled.
            if (isScanningOrConnecting()) {
                if (mProcessState == 524) {
                    btnStop.setEnabled(false)
                } else {
                    btnStop.setEnabled(true)
                }
                btnStop.setVisibility(View.VISIBLE)
                btnUpload.setVisibility(View.GONE)
            } else {
                btnStop.setVisibility(View.GONE)
                btnUpload.setVisibility(View.VISIBLE)
                // Upload is enabled only when a connection and loaded firmware are both present.
                if (mConnection != null && mFirmwareInfo != null) {
                    btnUpload.setEnabled(true)
                    // Device and file are ready, so the upgrade starts right away.
                    startOtaProcedure()
                } else {
                    btnUpload.setEnabled(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e(e.toString())
        }
    }

    /**
     * The scan stops as soon as a device is reported, and message 1 is posted before the
     * connection request goes to the adapter.
     */
    override fun onNewDevice(bluetoothDevice: BluetoothDevice, discovered: Boolean) {
        finishOkOrFail()
        mSelectedDevice = bluetoothDevice
        scanner?.stopScan()
        postDelayedMessage(mHandler, 1)
        // The start parameters carry the address, the control point UUID and the reconnect count
        // from the DFU config.
        val builder = DfuStartParams.Builder().setAddress(mSelectedDevice.address)
        val controlPointUuid = AppSettings.getInstance()!!.getControlPointUuid()
        builder.setControlPointUuid(controlPointUuid).setReconnectTimes(getDfuConfig().getReconnectTimes())
        val packetUuid = AppSettings.getInstance()!!.getPacketUuid()
        // A packet UUID is set only when one is configured. UUID.fromString throws
        // IllegalArgumentException on a malformed string.
        if (!TextUtils.isEmpty(packetUuid)) {
            builder.setPacketUuid(UUID.fromString(packetUuid))
        }
        getDfuAdapter().connectDevice(builder.build())
    }

    override fun onWorkModeChanged(otaWorkMode: Int) {
        super.onWorkModeChanged(otaWorkMode)
        // The subtitle is read from the DFU config's work mode, not from the argument.
        mWorkModeView.setSubTitle(getString(DfuHelperImpl.getWorkModeNameResId(getDfuConfig().getWorkMode())))
    }

    /**
     * After the base setup, the connection parameters (min and max interval, latency, timeout) are
     * all taken from AppSettings.
     */
    override fun setupDfuConfig() {
        super.setupDfuConfig()
        val builder = ConnectionParameters.builder().setMinInterval(AppSettings.getInstance()!!.getMinInterval())
            .setMaxInterval(AppSettings.getInstance()!!.getMaxInterval())
            .setLatency(AppSettings.getInstance()!!.getLatency())
        getDfuConfig().setConnectionParameters(builder.setTimeout(AppSettings.getInstance()!!.getTimeout()).build())
    }

    override fun getOtaType(): Int {
        return 7
    }

    /**
     * The path and device extras are stored before super.onCreate runs. The callback is registered
     * after initDfu(), and the scan starts only at the end, once views and the adapter exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log(true, "onCreate")
        mFilePath = intent.getStringExtra("path")
        mSelectedDevice = intent.getParcelableExtra<BluetoothDevice>("device")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dfu_function)
        initViews()
        initDfu()
        if (!isBluetoothReady()) {
            requestBluetooth()
        } else {
            onBluetoothReady()
        }
        getDfuAdapter().registerCallback(progressListener)
        initScanner()
        startScan()
    }

    /**
     * The scanner is destroyed first, then a running process is aborted before the adapter is
     * destroyed. The null check skips this when no adapter was ever fetched.
     */
    override fun onDestroy() {
        super.onDestroy()
        scanner?.destroy()
        if (mDfuAdapter != null) {
            mDfuAdapter.abort()
            mDfuAdapter.destroy()
        }
    }

    /**
     * The scan is stopped before the base pause so that it does not run while the screen is
     * hidden.
     */
    override fun onPause() {
        scanner?.stopScan()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The debug flag is read again on each resume, so a change made in settings takes effect
        // when the user returns.
        GlobalState.debugEnabled = AppSettings.getInstance()!!.isDebugEnabled()
    }
}
