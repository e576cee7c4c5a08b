/*
 * Picks which social share targets to offer, based on which client apps are installed on the
 * device, and builds the share board's localized title and cancel text. Both methods are static,
 * stateless and independent of each other.
 */
package xfkj.fitpro.utils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.R;

public class ShareUtils {
    public static SHARE_MEDIA[] getCanShareApps() {
        List<SHARE_MEDIA> apps = new ArrayList<>();
        // One package check enables both WEIXIN and WEIXIN_CIRCLE.
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            apps.add(SHARE_MEDIA.WEIXIN);
            apps.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        // SINA and QQ are left out when the running app's own package name equals this one package
        // ID, even if their clients are installed.
        if (AppUtils.isAppInstalled("com.sina.weibo")
                && !StringUtils.equals(AppUtils.getAppPackageName(), "com.majia.alading.watch"))
            apps.add(SHARE_MEDIA.SINA);
        if (AppUtils.isAppInstalled("com.tencent.mobileqq")
                && !StringUtils.equals(AppUtils.getAppPackageName(), "com.majia.alading.watch"))
            apps.add(SHARE_MEDIA.QQ);
        if (AppUtils.isAppInstalled("com.facebook.katana"))
            apps.add(SHARE_MEDIA.FACEBOOK);

        // The array keeps the fixed order WEIXIN, WEIXIN_CIRCLE, SINA, QQ, FACEBOOK, and is empty
        // when none of the checks pass.
        SHARE_MEDIA[] arrays = new SHARE_MEDIA[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            arrays[i] = apps.get(i);
        }
        return arrays;
    }
    public static ShareBoardConfig getShareConfig() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setCancelButtonText(UIHelper.getString(R.string.cancel_share));
        config.setTitleText(UIHelper.getString(R.string.choise_share_plarm));
        return config;
    }
}
