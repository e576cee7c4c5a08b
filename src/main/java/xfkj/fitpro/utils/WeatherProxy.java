/*
 * Turns today's cached forecast into a Bluetooth weather command and queues it for a connected
 * band. The forecast from DBHelper supplies the minimum and maximum temperature strings and a day
 * condition code. These become a four-byte array of low, high, band weather id and temperature
 * unit, which SendData.getWeatherInfoValue wraps. syncWeatherInfo runs this only when the band
 * supports weather and the SDK reports a connection.
 */
package xfkj.fitpro.utils;

import android.util.Log;

import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.sever.reponse.WeatherForecastResponse;

public class WeatherProxy {
    private static final String TAG = WeatherProxy.class.getSimpleName();

    public static WeatherForecastResponse getWeatherBody() {
        return DBHelper.getTodayWeatherForecast();
    }

    private static byte[] getBleWeatherProtocol() {
        return getBleWeatherProtocol(getWeatherBody());
    }

    public static byte[] getBleWeatherProtocol(WeatherForecastResponse body) {
        try {
            if (body != null) {
                // 对世界天气状态码  与手环的天气标识进行转换
                int temptUnit = MySPUtils.getTemptUnit();
                // A non-numeric temperature or code string throws NumberFormatException, which is
                // caught below, so the method returns null and nothing is sent.
                int tmpMin = Integer.valueOf(body.getTmpMin());
                int tmpMax = Integer.valueOf(body.getTmpMax());

                // 温度单位为0时按摄氏度发送，否则转为华氏度
                byte[] values = {
                        (byte) (temptUnit == 0 ? tmpMin : UnitConvertUtils.sheshiConvertHuashi(tmpMin)),
                        (byte) (temptUnit == 0 ? tmpMax : UnitConvertUtils.sheshiConvertHuashi(tmpMax)),
                        (byte) getWeatherStatusByCode(Integer.valueOf(body.getCondCodeDay())),
                        (byte) temptUnit};
                Log.e(TAG, "发送温度:" + body.toString());
                // Example with unit 1, min "20", max "30" and code "101": 20 and 30 °C become 68
                // and 86 °F, and the payload is {68, 86, 3, 1}. The (byte) casts keep only the low
                // eight bits of each value.
                return SendData.getWeatherInfoValue(values);
            } else {
                Log.e(TAG, "不存在缓存天气!");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void synMoniWeatherInfo() {
    }

    public static void syncWeatherInfo() {
        // Both checks run first, so no database read or payload build happens when the band cannot
        // take the command.
        if (MySPUtils.isSupportWeather() && SDKCmdMannager.isConnected()) {
            byte[] bleProtocol = getBleWeatherProtocol();
            // Null means there is no cached forecast or a field could not be parsed, so no write
            // is queued.
            if (bleProtocol != null)
                Constant.mService.commandPoolWrite(bleProtocol, "同步天气");
        }
    }

    /**
     * 世界天气code转 手环天气标识
     *
     * @param code 天气状态码
     * @return 手环天气标识
     */
    private static int getWeatherStatusByCode(int code) {
        // Groups of codes map to band ids 1 to 19, and a code listed in no branch falls through to
        // the default below.
        if (100 == code) {
            return 1;
        } else if (104 == code) {
            return 2;
        } else if (101 == code
                || 102 == code
                || 103 == code) {
            return 3;
        } else if (305 == code || 309 == code) {
            return 4;
        } else if (306 == code || 314 == code || 399 == code) {
            return 5;
        } else if (307 == code || 308 == code || 310 == code || 311 == code || 312 == code
                || 315 == code || 316 == code || 317 == code || 318 == code) {
            return 6;
        } else if (300 == code || 301 == code || 302 == code || 303 == code) {
            return 7;
        } else if (400 == code || 407 == code) {
            return 8;
        } else if (401 == code || 408 == code || 499 == code) {
            return 9;
        } else if (402 == code || 403 == code || 409 == code || 410 == code) {
            return 10;
        } else if (404 == code || 405 == code || 406 == code) {
            return 11;
        } else if (500 == code || 501 == code || 502 == code || 509 == code || 510 == code
                || 511 == code || 512 == code || 513 == code || 514 == code || 515 == code) {
            return 12;
        } else if (304 == code/*冰雹*/ || 313/*冻雨*/ == code) {
            return 13;
        } else if (503 == code || 504 == code || 507 == code || 508 == code) {
            return 14;
        } else if (200 == code || 201 == code || 202 == code || 203 == code || 204 == code) {
            return 15;
        } else if (205 == code || 206 == code || 207 == code || 208 == code) {
            return 16;
        } else if (209 == code || 210 == code || 211 == code) {
            return 17;
        } else if (212 == code/*龙卷风*/) {
            return 18;
        } else if (231 == code) {
            return 19;
        }
        // Unlisted codes get 3, the same id as codes 101, 102 and 103.
        return 3;
    }
}
