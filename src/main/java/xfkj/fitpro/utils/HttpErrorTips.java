package xfkj.fitpro.utils;

import com.blankj.utilcode.util.ToastUtils;

import xfkj.fitpro.model.sever.reponse.BaseResponse;

/**
 * Shows the error the server refused a call with.
 */
public class HttpErrorTips {

    public static void showHttpError(BaseResponse.ErrorBean error) {
        ToastUtils.showShort(error.getMessage());
    }
}
