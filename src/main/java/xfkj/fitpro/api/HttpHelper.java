/*
 * Wraps the server's form-posting API in one lazily made instance. post builds a form from
 * alternating key/value arguments, attaches the stored user's token, and returns an Observable.
 * That Observable runs the call on an IO thread and parses the JSON into a BaseResponse of the
 * requested data type. Methods taking an Observer just subscribe it. send subscribes itself and
 * hands successful data to a callback, so its callers get no result. The firmware check and
 * download skip BaseResponse and build their own requests.
 */
package xfkj.fitpro.api;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.eum.LoginType;
import xfkj.fitpro.model.Gps;
import xfkj.fitpro.model.HabbitRankConfigModel;
import xfkj.fitpro.model.MeasureDetailsModel;
import xfkj.fitpro.model.OTAUpgradeInfo;
import xfkj.fitpro.model.SleepDetailsModel;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.model.UserHabbitCustomModel;
import xfkj.fitpro.model.UserHabbitDetailsModel;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.UserHabbitSignModel;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.sever.Register2Response;
import xfkj.fitpro.model.sever.body.UpdateUserInfoBody;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;
import xfkj.fitpro.model.sever.reponse.AvatarTokenResponse;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.model.sever.reponse.QueryStepsRankResponse;
import xfkj.fitpro.model.sever.reponse.RegisterOfEmail;
import xfkj.fitpro.model.sever.reponse.UpdateUserInfoResponse;
import xfkj.fitpro.model.sever.reponse.WeatherResponse;
import xfkj.fitpro.utils.BleUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.SaveKeyValues;

/**
 * The app's calls to its server (base URL Constant.BASE_URL). Each call posts a form, with the
 * logged-in user's token, on an IO thread; the answer, a BaseResponse, reaches the caller's
 * Observer on the main thread. Calls without an Observer keep what a successful answer brings.
 */
public class HttpHelper {
    /**
     * Log tag for failed fire-and-forget calls and for firmware download errors.
     */
    private static final String TAG = "HttpHelper";
    /**
     * Made on the first getInstance call, then shared by every caller together with its one client
     * and Gson.
     */
    private static HttpHelper instance;
    /**
     * One client serves every call, so OkHttp pools connections and threads across all requests.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Dates in answers and in uploaded JSON, such as records and details, are read and written in
     * the yyyyMMddHHmmss form.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyyMMddHHmmss").create();

    /**
     * synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized HttpHelper getInstance() {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    /**
     * The request is built at once, so it carries the token of the user logged in at the call.
     */
    private <T> Observable<BaseResponse<T>> post(String path, Type dataType, Object... keyValues) {
        // keyValues alternate key then value, so an odd count makes keyValues[i + 1] run past the
        // end. A null value drops its key: getWeather without a position sends neither lat nor
        // lon.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                // Every value is sent as its String.valueOf text, e.g. a LoginType as its toString
                // and a long id as its digits.
                form.add((String) keyValues[i], String.valueOf(keyValues[i + 1]));
            }
        }
        Request.Builder request = new Request.Builder().url(Constant.BASE_URL + path).post(form.build());
        // The user is read now, not at subscription. That is why loginOut's request still carries
        // the token deleted right after it.
        QueryDataReponse user = DBHelper.getUserInfo();
        if (user != null && user.getToken() != null) {
            request.header("token", user.getToken());
        }
        // An OkHttp Call executes only once. Each returned Observable is therefore meant for one
        // subscription; a second would fail as already executed.
        Call call = client.newCall(request.build());
        // Builds the BaseResponse<dataType> type at run time, e.g.
        // BaseResponse<List<UserHabbitModel>> from listOf, because the generic T is erased.
        Type type = TypeToken.getParameterized(BaseResponse.class, dataType).getType();
        // Nothing is sent until subscription. An IO failure or an unparsable body goes to the
        // subscriber's onError, and try-with-resources closes the Response either way.
        return Observable.fromCallable(() -> {
            try (Response response = call.execute()) {
                return gson.<BaseResponse<T>>fromJson(response.body().string(), type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * For calls nobody waits on: a successful answer's data goes to onData, the rest is logged.
     */
    private <T> void send(String path, Type dataType, Consumer<T> onData, Object... keyValues) {
        // send subscribes with its own handlers, so the caller never sees failures. Server errors
        // and exceptions alike are only logged under the path.
        this.<T>post(path, dataType, keyValues).subscribe(response -> {
            if (response.isSuccess()) {
                // onData runs on the main thread, because post observes there.
                onData.accept(response.getData());
            } else {
                Log.i(TAG, path + ": " + response.getError());
            }
        }, e -> Log.i(TAG, path + ": " + e));
    }

    public void loginOfEmail(String email, String password, Observer<BaseResponse<QueryDataReponse>> observer) {
        this.<QueryDataReponse>post("api/user/login", QueryDataReponse.class, "email", email, "password", password).subscribe(observer);
    }

    /**
     * Logs in the user a sign-in service vouched for; the server makes the account at first login.
     */
    public void loginOfThird(LoginType type, String uid, String nickname, String avatar, Observer<BaseResponse<QueryDataReponse>> observer) {
        // type is sent as String.valueOf(type). A null nickname or avatar is left out of the form.
        this.<QueryDataReponse>post("api/user/loginOfThird", QueryDataReponse.class, "type", type, "uid", uid,
                "nickname", nickname, "avatar", avatar).subscribe(observer);
    }

    public void registerOfEmail(String email, String password, Observer<BaseResponse<RegisterOfEmail>> observer) {
        this.<RegisterOfEmail>post("api/user/registerOfEmail", RegisterOfEmail.class, "email", email, "password", password).subscribe(observer);
    }

    public void registerOfEmail2(String email, String password, Observer<BaseResponse<Register2Response>> observer) {
        this.<Register2Response>post("api/user/register", Register2Response.class, "email", email, "password", password).subscribe(observer);
    }

    public void resetPasswordOfEmail(String email, Observer<BaseResponse<String>> observer) {
        this.<String>post("api/user/resetPassword", String.class, "email", email).subscribe(observer);
    }

    public void updateUserPassword(String oldPassword, String newPassword, Observer<BaseResponse<String>> observer) {
        this.<String>post("api/user/updatePassword", String.class, "oldPassword", oldPassword, "newPassword", newPassword).subscribe(observer);
    }

    /**
     * Ends the session on the server and forgets the logged-in user here.
     */
    public void loginOut() {
        // The request, token included, is built before the rows below are deleted, and its answer
        // is ignored.
        send("api/user/logout", String.class, data -> {
        });
        // Both local tables are cleared at once, whether or not the server call later succeeds.
        DBHelper.getUserInfoDao().deleteAll();
        DBHelper.getDaoSession().getUserHabbitModelDao().deleteAll();
    }

    public void updateUserInfo(UpdateUserInfoBody body, Observer<BaseResponse<UpdateUserInfoResponse>> observer) {
        this.<UpdateUserInfoResponse>post("api/user/update", UpdateUserInfoResponse.class,
                "nickname", body.getNickName(), "avatar", body.getAvatar()).subscribe(observer);
    }

    /**
     * Sends the body data the watch has just taken.
     */
    public void updateInfo() {
        // The answer is ignored. Any of these values that is null is left out of the form.
        send("api/user/update", QueryDataReponse.class, data -> {
        }, "gender", MySPUtils.getGender(), "age", MySPUtils.getAge(), "height", MySPUtils.getHeight(),
                "weight", MySPUtils.getWeight(), "targetSteps", MySPUtils.getTargetSteps());
    }

    /**
     * Binds the watch to the account, here too once the server took it.
     */
    public void updateDevid(String devid) {
        // Only a successful answer updates the stored user. It takes the devid the server
        // returned, not the one sent.
        this.<QueryDataReponse>send("api/user/update", QueryDataReponse.class, data -> {
            QueryDataReponse user = DBHelper.getUserInfo();
            user.setDevid(data.getDevid());
            DBHelper.getUserInfoDao().update(user);
        }, "devid", devid);
    }

    public void updateDeviceInfo() {
        // Reports the watch's MAC with the phone model and the Android release; the answer is
        // ignored.
        send("api/device/info", QueryDataReponse.class, data -> {
        }, "mac", DBHelper.getMacAddress(), "phoneModel", Build.MODEL, "androidVersion", Build.VERSION.RELEASE);
    }

    public void getQiLiuYunToken(Observer<BaseResponse<AvatarTokenResponse>> observer) {
        this.<AvatarTokenResponse>post("api/avatar/token", AvatarTokenResponse.class).subscribe(observer);
    }

    public void uploadRealSteps(int steps, int calories, int distance) {
        send("api/steps/upload", Object.class, data -> {
        }, "steps", steps, "calories", calories, "distance", distance);
    }

    /**
     * Sends the watch's step, sleep and measure records kept on the phone.
     */
    public void uploadDetails(List<SportDetailsModel> sports, List<SleepDetailsModel> sleeps, List<MeasureDetailsModel> measures) {
        // Each list goes as one JSON string field, with dates in the Gson format above. A null
        // list becomes the text null.
        send("api/data/upload", Object.class, data -> {
        }, "sport", gson.toJson(sports), "sleep", gson.toJson(sleeps), "measure", gson.toJson(measures));
    }

    public void getRealSteps() {
        send("api/steps/today", Object.class, data -> Log.i(TAG, "today's steps on the server: " + data));
    }

    /**
     * A finished workout with its track (posList); the answer's data is the record's id.
     */
    public void uploadSportRecord(PathRecord record, Observer<BaseResponse<String>> observer) {
        // The whole record, track included, is sent as one JSON field named json.
        this.<String>post("api/sport/upload", String.class, "json", gson.toJson(record)).subscribe(observer);
    }

    public void loadHistorySportDetails(Long recordId, Observer<BaseResponse<PathRecord>> observer) {
        this.<PathRecord>post("api/sport/details", PathRecord.class, "recordId", recordId).subscribe(observer);
    }

    /**
     * Weather at the phone's last position.
     */
    public void getWeather(Observer<BaseResponse<WeatherResponse>> observer) {
        Gps gps = DBHelper.getPhonePosition();
        // Without a stored position both coordinates are null, so neither is sent.
        this.<WeatherResponse>post("api/weather/now", WeatherResponse.class, "lat", gps == null ? null : gps.getLatitude(),
                "lon", gps == null ? null : gps.getLongitude()).subscribe(observer);
    }

    /**
     * The weather with its daily forecast, kept for the watch's weather.
     */
    public void getWeatherForecast() {
        Gps gps = DBHelper.getPhonePosition();
        // Same call as getWeather, but a successful answer is saved by DBHelper.saveWeather rather
        // than returned.
        this.<WeatherResponse>send("api/weather/now", WeatherResponse.class, DBHelper::saveWeather,
                "lat", gps == null ? null : gps.getLatitude(), "lon", gps == null ? null : gps.getLongitude());
    }

    /**
     * Tells the server the app started.
     */
    public void launchApp() {
        send("api/app/launch", Object.class, data -> {
        }, "versionCode", AppUtils.getAppVersionCode(), "phoneModel", Build.MODEL, "androidVersion", Build.VERSION.RELEASE);
    }

    /**
     * Whether the splash ad is shown ("on"/"off"), kept for the next start.
     */
    public void loadAdvShowStatus() {
        // The answer's string is stored unchanged through MySPUtils.setShowAdvStatus.
        this.<String>send("api/app/advStatus", String.class, MySPUtils::setShowAdvStatus);
    }

    public void createUserHabbit(long habbitId, Observer<BaseResponse<UserHabbitCustomModel>> observer) {
        this.<UserHabbitCustomModel>post("api/habbit/create", UserHabbitCustomModel.class, "habbitId", habbitId).subscribe(observer);
    }

    public void signUserHabbit(long habbitId, Date date, Observer<BaseResponse<UserHabbitSignModel>> observer) {
        // Sends the day only. Locale.ENGLISH keeps the digits ASCII whatever the phone's language.
        this.<UserHabbitSignModel>post("api/habbit/sign", UserHabbitSignModel.class, "habbitId", habbitId,
                "date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date)).subscribe(observer);
    }

    public void queryUserHabbitListDetails(long habbitId, Observer<BaseResponse<UserHabbitDetailsModel>> observer) {
        this.<UserHabbitDetailsModel>post("api/habbit/details", UserHabbitDetailsModel.class, "habbitId", habbitId).subscribe(observer);
    }

    public void getHabbitRankSignCount(long habbitId, Observer<BaseResponse<HabbitRankConfigModel>> observer) {
        this.<HabbitRankConfigModel>post("api/habbit/rank", HabbitRankConfigModel.class, "habbitId", habbitId).subscribe(observer);
    }

    public void queryUserHabbitList(Observer<BaseResponse<List<UserHabbitModel>>> observer) {
        this.<List<UserHabbitModel>>post("api/habbit/list", listOf(UserHabbitModel.class)).subscribe(observer);
    }

    public void queryHabbitList(Observer<BaseResponse<List<UserHabbitCustomModel>>> observer) {
        this.<List<UserHabbitCustomModel>>post("api/habbit/all", listOf(UserHabbitCustomModel.class)).subscribe(observer);
    }

    public void queryStepsRank(Observer<BaseResponse<List<QueryStepsRankResponse>>> observer) {
        this.<List<QueryStepsRankResponse>>post("api/rank/steps", listOf(QueryStepsRankResponse.class)).subscribe(observer);
    }

    public void queryAdvices(Observer<BaseResponse<List<AdviceResponse>>> observer) {
        this.<List<AdviceResponse>>post("api/advice/list", listOf(AdviceResponse.class)).subscribe(observer);
    }

    /**
     * Gives Gson the List<type> type, for answers whose data is a JSON array.
     */
    private static Type listOf(Class<?> type) {
        return TypeToken.getParameterized(List.class, type).getType();
    }

    public void like(long userId, Observer<BaseResponse<String>> observer) {
        this.<String>post("api/rank/like", String.class, "userId", userId).subscribe(observer);
    }

    public void unlike(long userId, Observer<BaseResponse<String>> observer) {
        this.<String>post("api/rank/unlike", String.class, "userId", userId).subscribe(observer);
    }

    /**
     * Asks for a firmware newer than the watch's (an OTAUpgradeInfo in the answer's body).
     */
    public void checkOta(Callback callback) {
        // Runs asynchronously and outside BaseResponse. The callback runs on an OkHttp thread, not
        // the main thread, and must parse the body itself.
        client.newCall(otaCheck()).enqueue(callback);
    }

    private Request otaCheck() {
        // product is the connected watch's name. version is the stored device firmware version, or
        // empty when none was saved.
        FormBody form = new FormBody.Builder().add("product", BleUtils.getCurBleName())
                .add("version", SaveKeyValues.getStringValues("deviceVersion", "")).build();
        // Unlike post, this request carries no token header.
        return new Request.Builder().url(Constant.BASE_URL + "api/firmware/check").post(form).build();
    }

    /**
     * Fetches the firmware that checkOta offers into dir, named by its version. The file reaches
     * done on the main thread; it is missing when there was none to fetch.
     */
    @SuppressLint("CheckResult")
    public void downloadFirmware(File dir, Consumer<File> done) {
        Observable.fromCallable(() -> {
            // Placeholder returned when the check fails before an offer is read.
            File file = new File(dir, "none");
            try (Response check = client.newCall(otaCheck()).execute()) {
                OTAUpgradeInfo.DataBean offer = OTAUpgradeInfo.objectFromData(check.body().string()).getData();
                // From here on the file is named by the offered version, and any later exception
                // still returns this name.
                file = new File(dir, offer.getVersion());
                // Removes an earlier copy, so a failed download cannot leave a stale file under
                // this name.
                FileUtils.delete(file);
                try (Response download = client.newCall(new Request.Builder().url(offer.getUrl()).build()).execute()) {
                    // Only a 2xx answer is written; otherwise the file stays absent.
                    if (download.isSuccessful()) {
                        FileIOUtils.writeFileFromIS(file, download.body().byteStream());
                    }
                }
            } catch (Exception e) {
                // Every failure ends here, including a null offer or body, and the path is
                // returned anyway. done must therefore check that the file exists.
                Log.e(TAG, "firmware download", e);
            }
            return file;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(done);
    }
}
