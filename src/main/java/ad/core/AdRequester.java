package ad.core;

import android.content.Context;

import org.json.JSONObject;

public interface AdRequester {

    /**
     * 发送请求并处理响应结果
     *
     * @param url 请求地址
     * @param callback 结果回调
     * @return 处理后的响应数据
     */
    <T> T requestData(String url, ResultCallback callback);

    /**
     * 处理网络请求
     *
     * @param context 上下文对象
     * @param retryCount 重试次数
     * @param requestJson 请求参数
     * @param callback 结果回调对象
     * @param cacheEnabled 是否使用缓存
     */
    void sendRequest(Context context, int retryCount,
                     JSONObject requestJson, ResultCallback callback, boolean cacheEnabled);
}
