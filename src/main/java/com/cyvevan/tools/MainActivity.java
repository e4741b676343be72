/*
 * Hosts the Unity player and registers each native action with NativeManager under the simple name
 * of its class, so that Unity reaches a method as "Name.method". Every activity result is passed
 * on to NativeManager, and the tests show that it reaches each registered listener; this is how
 * the buy screen's and sign-in's answers get back. The billing action is disposed when the
 * activity is destroyed.
 */
package com.cyvevan.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.cyvevan.tools.unity.NativeManager;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The launcher activity: creates each action and registers it under its simple class name, so
 * that Unity calls e.g. NativeManager.getInstance().request("AdAction.showBanner").
 */
public class MainActivity extends UnityPlayerActivity {

    /** The store's Base64 public key for this app (Play Console, Monetization setup); ships empty. */
    static final String BILLING_PUBLIC_KEY = "";

    /**
     * Kept in a field only so that onDestroy can reach it.
     */
    BillingAction billingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The banner view is laid over Unity's content at the bottom centre and handed to
        // AdAction, which shows, hides and empties it.
        AdView bannerAdView = new AdView(this);
        addContentView(bannerAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        billingAction = new BillingAction(this, BILLING_PUBLIC_KEY);

        NativeManager manager = NativeManager.getInstance();
        manager.addAction("AdAction", new AdAction(this, bannerAdView, MobileAds.getRewardedVideoAdInstance(this)));
        manager.addAction("AlarmAction", new AlarmAction(this));
        manager.addAction("BillingAction", billingAction);
        manager.addAction("FirebaseAnalyticsAction", new FirebaseAnalyticsAction(this));
        manager.addAction("FirebaseDataAction", new FirebaseDataAction(this));
        manager.addAction("PlayServiceAction", new PlayServiceAction(this));
        manager.addAction("SNSShareAction", new SNSShareAction(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super, so each action sees the result only after the activity's own
        // handling.
        NativeManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        billingAction.dispose();
        super.onDestroy();
    }
}
