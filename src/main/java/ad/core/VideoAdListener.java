/*
 * Logs each event the DxAd SDK reports for the video ad under a video prefix; the reward callback
 * does nothing.
 */
package ad.core;

import com.mirimex.Ut;
import com.mirimex.ad.DxAdError;
import com.mirimex.ad.IDxAdListener;

class VideoAdListener implements IDxAdListener{
    final VideoAdActivity owner;
    VideoAdListener(VideoAdActivity owner){
        this.owner = owner;
    }
    @Override
    public void onAdClick() {//广告点击
        Ut.logD("video ad click");
    }

    @Override
    public void onAdDismissed() {//广告关闭
        Ut.logD("video ad dismiss");
    }

    @Override
    public void onAdFailed(DxAdError dxAdError) {//广告加载失败
        Ut.logD("video ad show fail:"+dxAdError.toString());
    }

    @Override
    public void onAdReady() { //广告加载成功
        Ut.logD("video ad ready");
    }

    /**
     * Nothing is logged when a video plays to its end.
     */
    @Override
    public void onAdReward() {//视频广告播放完成回调
    }

    @Override
    public void onAdShow() { //广告开始展示
        Ut.logD("video ad show");
    }
}
