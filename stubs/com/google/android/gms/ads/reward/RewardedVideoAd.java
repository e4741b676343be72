// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the video is filled once the
// main looper runs; show() plays it through at once (or to before the reward, if closedEarly).
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    /**
     * Stub-only switch: when true, show() closes before onRewardedVideoCompleted and onRewarded,
     * as if quit early.
     */
    public static boolean closedEarly;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        if (!closedEarly) {
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem("coins", 1));
        }
        listener.onRewardedVideoAdClosed();
    }
}
