/*
 * Wraps a banner, an interstitial and a rewarded video ad for a native bridge, and sends results
 * back through NativeManager.response under the keys "displayInterstitial.<seq>" and
 * "displayRewarded". The public methods post their view and ad work onto the UI thread. The
 * interstitial and rewarded ads load in the constructor and reload after every close, so one ad is
 * usually waiting. Two fields carry state between calls and callbacks: seq links showInterstitial
 * to the later close callback, and answered stops a close from sending a second rewarded result.
 */
package com.cyvevan.tools;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.cyvevan.tools.unity.NativeManager;

public class AdAction implements RewardedVideoAdListener  {

    /* admob API class */
    AdView bannerAdView;
    /**
     * Reloaded after every close and after every show attempt that found nothing loaded.
     */
    private InterstitialAd mInterstitialAd;

    private RewardedVideoAd rewardedVideoAd;

    //release ad
    static final  String proRewardId ="ca-app-pub-0000000000000000/0000000001";
    private String rewardAdId = "ca-app-pub-0000000000000000/0000000002";
    private String interstitialAdId = "ca-app-pub-0000000000000000/0000000003";


    /**
     * Built once and reused for every banner load, while interstitial and rewarded loads build a
     * fresh request each time.
     */
    AdRequest adRequest;

    Activity activity;
    /**
     * Tag from the latest showInterstitial call, read when the interstitial closes; it starts as
     * "0", so a close with no earlier call reports "displayInterstitial.0", and a second call
     * before the close overwrites it.
     */
    String seq = "0";
    /**
     * Set once onRewarded or onRewardedVideoAdLeftApplication has replied, so the following close
     * adds no SKIP; every close clears it for the next video.
     */
    boolean answered;

    public AdAction(Activity activity, AdView bannerAdView, RewardedVideoAd rewardedVideoAd){

        this.activity = activity;
        this.bannerAdView = bannerAdView;
        this.rewardedVideoAd = rewardedVideoAd;

        adRequest = new AdRequest.Builder().build();


        mInterstitialAd = new InterstitialAd(this.activity);
        mInterstitialAd.setAdUnitId(interstitialAdId);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("TTTTT", "The interstitial closed.");
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                // Replies only after the ad is dismissed, and reads the field at that moment
                // rather than the tag passed to showInterstitial.
                NativeManager.getInstance().response("displayInterstitial."  + seq, "");


            }

        });

        // The listener must be set before the first load so that load success or failure reaches
        // this object.
        this.rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

    }


    void loadRewardedVideoAd() {

        rewardedVideoAd.loadAd(proRewardId,
                new AdRequest.Builder().build());
    }






   // ================================================================================
    // 광고 API
    // ================================================================================
    public void showBanner(){
        Log.d("TTTTT", "showBanner");

        // View changes must run on the UI thread, and the bridge may call these methods from
        // another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAdView.setVisibility(View.VISIBLE);
                bannerAdView.loadAd(adRequest);
            }
        });
    }

    public void dontShowBanner(){

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the banner's layout space, and a new ad is still requested while
                // it is hidden.
                bannerAdView.setVisibility(View.INVISIBLE);
                bannerAdView.loadAd(adRequest);
            }
        });
    }

    public void hideBanner(){
        Log.d("TTTTT", "hideBanner");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Releases the AdView rather than hiding it; nothing here creates a new one.
                bannerAdView.destroy();
            }
        });
    }



    /**
     * Either path sends exactly one reply under the same key: after the ad closes, or at once when
     * no ad is loaded.
     */
    public void showInterstitial(final String seq){
        this.seq = seq;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mInterstitialAd.isLoaded()) {
                    Log.d("TTTTT", "The interstitial show!");
                    mInterstitialAd.show();
                } else {
                    Log.d("TTTTT", "The interstitial wasn't loaded yet.");
                    // Starts a load so that a later call can find an ad ready.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    NativeManager.getInstance().response("displayInterstitial."  + AdAction.this.seq, "");
                }

            }
        });
    }

    /**
     * The name argument is not read; with no loaded ad the reply is "NOADS" at once, otherwise the
     * reply comes later from the callbacks below.
     */
    public void display(String name){

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if ( rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                }
                else{
                    NativeManager.getInstance().response("displayRewarded", "NOADS");
                }


            }
        });
    }


    @Override
    public void onRewardedVideoAdLoaded() {

       Log.d("TTT-AD", "onRewardedVideoAdLoaded");

    }

    @Override
    public void onRewardedVideoAdOpened() {

    Log.d("TTT-AD", "onRewardedVideoAdOpened");

    }

    @Override
    public void onRewardedVideoStarted() {

    Log.d("TTT-AD", "onRewardedVideoStarted");

    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d("TTT-AD", "onRewardedVideoAdClosed");
        // A plain close after onRewarded sends nothing more; a close with no reward sends SKIP, so
        // every shown video ends in one reply.
        if (!answered) NativeManager.getInstance().response("displayRewarded", "SKIP");
        answered = false;
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Log.d("TTT-AD", "onRewarded! currency: " + reward.getType() + "  amount: " +
                reward.getAmount());
        answered = true;

        NativeManager.getInstance().response("displayRewarded", "SUCCESS");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

        Log.d("TTT-AD", "onRewardedVideoAdLeftApplication");
        answered = true;

        NativeManager.getInstance().response("displayRewarded", "SKIP");

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

        Log.d("TTT-AD", "onRewardedVideoAdFailedToLoad");
        // Can reach the caller with no pending display call, for example when the constructor's
        // first load fails; no retry follows here.
        NativeManager.getInstance().response("displayRewarded", "NOADS");
    }

    @Override
    public void onRewardedVideoCompleted() {

        Log.d("TTT-AD", "onRewardedVideoCompleted");

    }



}
