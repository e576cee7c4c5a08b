/*
 * Maps GattDfuAdapter states and errors to string resources; unmatched states give the working
 * text, and unmatched error codes, ERROR_NOT_CONNECTED among them, give the connect text.
 */
package unnamed;

import android.content.Context;

import com.realsil.ota.R;

/**
 * Stand-in for the Realtek DFU support library's texts (not served): the words for the update's
 * states, work modes, firmware statuses and errors.
 */
public class DfuHelperImpl {

    public static int getProgressStateResId(int state) {
        switch (state) {
            case GattDfuAdapter.STATE_PREPARING:
                return R.string.rtk_dfu_state_preparing;
            case GattDfuAdapter.STATE_SENDING:
                return R.string.rtk_dfu_state_sending;
            case GattDfuAdapter.STATE_ACTIVATING:
                return R.string.rtk_dfu_state_activating;
            case GattDfuAdapter.STATE_COMPLETED:
                return R.string.rtk_dfu_state_completed;
            default:
                return R.string.rtk_dfu_state_working;
        }
    }

    public static int getWorkModeNameResId(int workMode) {
        return workMode == 0 ? R.string.rtk_dfu_work_mode_normal : R.string.rtk_dfu_work_mode_silent;
    }

    public static String getBinStatusMessage(Context context, int status) {
        return status == FirmwareLoader.STATUS_NOT_FOUND ? context.getString(R.string.rtk_dfu_file_not_found)
                : context.getString(R.string.rtk_dfu_file_status, status);
    }

    public static String getExceptionMessage(Context context, int errorNumber) {
        return context.getString(R.string.rtk_dfu_file_error, errorNumber);
    }

    public static String getErrorMessage(Context context, int errorCode, int errorNumber) {
        switch (errorCode) {
            case GattDfuAdapter.ERROR_ABORTED:
                return context.getString(R.string.rtk_dfu_error_aborted);
            case GattDfuAdapter.ERROR_FILE:
                return context.getString(R.string.rtk_dfu_error_file);
            default:
                return context.getString(R.string.rtk_dfu_error_connect);
        }
    }
}
