/*
 * Stand-in for Umeng's list of share and sign-in services (com.umeng.socialize).
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    GENERIC, QQ, SINA, WEIXIN, WEIXIN_CIRCLE, FACEBOOK, TWITTER;

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mPlatform = this;
        return platform;
    }
}
