/*
 * Stand-in for Umeng's share-board entry of a service (com.umeng.socialize).
 */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
}
