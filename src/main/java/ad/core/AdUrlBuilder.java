package ad.core;

import android.content.Context;

public class AdUrlBuilder {

    /**
     * 构建基础的广告请求URL（基于上下文）
     * @param context 上下文
     * @return 生成的广告请求URL
     */
    public static String buildBaseUrl(Context context) {
        // 创建上下文URL构建器并生成基础URL
        ContextUrlBuilder builder = new ContextUrlBuilder(context);
        return builder.build();
    }

    /**
     * 构建带广告位信息的广告请求URL
     * @param context 上下文
     * @param adSlot 广告位信息
     * @return 生成的广告请求URL
     */
    public static String buildSlotUrl(Context context, AdSlot adSlot) {
        // 创建广告位URL构建器并生成完整URL
        AdSlotUrlBuilder builder = new AdSlotUrlBuilder(context, adSlot);
        return builder.build();
    }

    /**
     * 构建带广告投放信息的广告请求URL
     * @param context 上下文
     * @param adPlacement 广告投放信息
     * @return 生成的广告请求URL
     */
    public static String buildPlacementUrl(Context context, AdPlacement adPlacement) {
        // 创建广告投放URL构建器并生成完整URL
        PlacementUrlBuilder builder = new PlacementUrlBuilder(context, adPlacement);
        return builder.build();
    }

    /**
     * 构建完整的广告请求URL
     * @param context 上下文
     * @param adRequest 完整请求信息
     * @return 生成的广告请求URL
     */
    public static String buildRequestUrl(Context context, AdRequest adRequest) {
        // 创建请求URL构建器并生成完整URL
        RequestUrlBuilder builder = new RequestUrlBuilder(context, adRequest);
        return builder.build();
    }
}
