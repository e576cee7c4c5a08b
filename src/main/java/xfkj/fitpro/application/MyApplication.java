package xfkj.fitpro.application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import xfkj.fitpro.R;
import xfkj.fitpro.utils.Constant;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        Constant.setBaseUrl(getString(R.string.server_url));
    }

    private static final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Synchronous GET: the answer's body, or "" when the server cannot be reached.
     */
    public static String getRequset(String url) {
        try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            return "";
        }
    }
}
