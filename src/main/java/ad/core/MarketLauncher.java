package ad.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketLauncher {
    /**
     * Queries activities for ACTION_MAIN with CATEGORY_APP_MARKET and returns their package names.
     * The list is empty when none are installed.
     */
    private static List<String> queryMarketPackages(Context context) {
        Intent queryIntent = new Intent();
        queryIntent.setAction(Intent.ACTION_MAIN);
        queryIntent.addCategory(Intent.CATEGORY_APP_MARKET);
        List<ResolveInfo> marketInfos = context.getPackageManager().queryIntentActivities(queryIntent, 0);
        int count = marketInfos.size();
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            result.add(marketInfos.get(i).activityInfo.packageName);
        }
        return result;
    }

    /**
     * opType 1 and 3 pin the intent to a fixed store package. 2, 4 and 5 leave the package unset,
     * and any other value goes straight to the fallback. Nothing happens when the target package
     * is empty or the context is null.
     */
    public static void launchMarket(Context context, int opType, String targetPackageName) {
        boolean hasStarted = false;
        if (!TextUtils.isEmpty(targetPackageName) && context != null) {
            switch (opType) {
                case 1: // 腾讯应用宝
                    hasStarted = openTencentStore(context, targetPackageName);
                    break;
                case 2:
                    hasStarted = openAnyMarket(context, targetPackageName);
                    break;
                case 3:
                    hasStarted = openWandoujiaStore(context, targetPackageName);
                    break;
                case 4:
                    hasStarted = openMarketFallback(context, targetPackageName);
                    break;
                case 5:
                    hasStarted = openMarketDefault(context, targetPackageName);
                    break;
                default:
                    break;
            }
            // If the first attempt throws, for example because the pinned store is not installed,
            // the intent is sent again with no package set. For types 2, 4 and 5 the same unpinned
            // intent is then tried a second time.
            if (hasStarted == false) {
                openMarket(context, targetPackageName, null);
            }
        }
    }

    public static void track(Context context, String url) {
        UrlUtils.isValidUrl(url);
    }

    private static boolean openMarket(Context context, String appPackage, String marketPackage) {
        final Uri marketUri = Uri.parse((new StringBuilder("market://details?id=")).
                append(appPackage).toString());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no package set, Android picks or asks for any app that handles the market scheme.
        if (!TextUtils.isEmpty(marketPackage))
            marketIntent.setPackage(marketPackage);
        try {
            context.startActivity(marketIntent);
            // Returns true only when startActivity did not throw.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void openBrowser(Context context, String url) {
        // Returns without doing anything when the URL fails UrlUtils.isValidUrl or the context is
        // null.
        if (!UrlUtils.isValidUrl(url)) return;
        if (context == null) return;
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(Intent.ACTION_VIEW);
            // No new-task flag is set here. An exception from startActivity is printed, and the
            // method returns normally.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean openTencentStore(Context context, String appPackage) {
        return openMarket(context, appPackage, "com.tencent.android.qqdownloader");
    }

    private static boolean openAnyMarket(Context context, String appPackage) {
        return openMarket(context, appPackage, "");
    }

    private static boolean openWandoujiaStore(Context context, String appPackage) {
        return openMarket(context, appPackage, "com.wandoujia.phoenix2");
    }

    private static boolean openMarketFallback(Context context, String appPackage) {
        return openMarket(context, appPackage, "");
    }

    private static boolean openMarketDefault(Context context, String appPackage) {
        return openMarket(context, appPackage, "");
    }
}
