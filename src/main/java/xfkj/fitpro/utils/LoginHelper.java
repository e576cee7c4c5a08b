/*
 * Both login paths end in the same LoginObserver. E-mail goes straight to the server, while a
 * sign-in service first returns its user's id, name and avatar through UmengHelper, and these are
 * then sent to the server. The observer shows the loading dialog when the request is subscribed
 * and replaces the stored user with the server's answer on success. It closes the dialog on
 * completion or on error.
 */
package xfkj.fitpro.utils;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import xfkj.fitpro.R;
import xfkj.fitpro.activity.home.MenusActivity;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.eum.LoginType;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;

/**
 * Logs the user in, by e-mail or through a sign-in service, keeps the user the server answers
 * with (and its token) as the logged-in user, and opens the home screen.
 */
public class LoginHelper {
    private static final String TAG = LoginHelper.class.getSimpleName();
    private static LoginHelper instance;

    /**
     * The instance is made lazily and the method is synchronized, so two threads can't each make
     * one; the helper keeps no state between logins.
     */
    public static synchronized LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    public void loginOfEmail(String email, String password, Activity activity) {
        HttpHelper.getInstance().loginOfEmail(email, password, new LoginObserver(activity));
    }

    public void loginOfWX(Activity activity) {
        loginOfThird(activity, LoginType.WEIXIN);
    }

    public void loginOfQQ(Activity activity) {
        loginOfThird(activity, LoginType.QQ);
    }

    public void loginOfSina(Activity activity) {
        loginOfThird(activity, LoginType.SINA);
    }

    public void loginOfFB(Activity activity) {
        loginOfThird(activity, LoginType.FACEBOOK);
    }

    /**
     * The sign-in service vouches for its user first; the server then logs that user in.
     */
    private void loginOfThird(Activity activity, LoginType type) {
        UmengHelper.getUserInfo(activity, type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Reads the uid, name and iconurl entries of the sign-in result and sends them to
                // the server, with a fresh observer for the same activity.
                HttpHelper.getInstance().loginOfThird(type, data.get("uid"), data.get("name"), data.get("iconurl"),
                        new LoginObserver(activity));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.i(TAG, "sign-in failed: " + t.getMessage());
                // auth_failed takes the error's message as its format argument.
                ToastUtils.showShort(activity.getString(R.string.auth_failed, t.getMessage()));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtils.showShort(R.string.auth_cancel);
            }
        });
    }

    private static class LoginObserver implements Observer<BaseResponse<QueryDataReponse>> {
        private final Activity activity;

        LoginObserver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Runs before the request is sent, so the dialog covers the whole call; showDialog
            // replaces any dialog already up.
            DialogHelper.showDialog(activity, R.string.logining);
        }

        @Override
        public void onNext(BaseResponse<QueryDataReponse> response) {
            if (response.isSuccess()) {
                // Clearing first leaves only the user the server just returned.
                DBHelper.getUserInfoDao().deleteAll();
                DBHelper.getUserInfoDao().insert(response.getData());
                // Starts the home screen, then finishes every open screen, the login screen
                // included.
                ActivityUtils.startActivity(MenusActivity.class);
                ActivityUtils.finishAllActivities();
            } else {
                // A refused login leaves the dialog up until onComplete hides it.
                HttpErrorTips.showHttpError(response.getError());
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.i(TAG, "login failed: " + e);
            // RxJava ends a stream with either onError or onComplete, never both, so each ending
            // hides the dialog itself.
            DialogHelper.hideDialog();
            ToastUtils.showShort(R.string.network_error);
        }

        @Override
        public void onComplete() {
            DialogHelper.hideDialog();
        }
    }
}
