/*
 * Binds to the Play Store's billing service and wraps its calls. startSetup binds and checks
 * in-app support; after that, launchPurchaseFlow, consumeAsync, queryInventoryAsync and
 * getSkuDetails use the bound mService, and each reports UNAVAILABLE or null while it is null. A
 * purchase starts in launchPurchaseFlow, which records the request code and listener, and ends
 * when the host activity passes its result to handleActivityResult. Store data becomes a Purchase
 * only after verify checks its RSA signature against the constructor's key. dispose unbinds and
 * drops any pending listener.
 */
package com.cyvevan.tools.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Talks to the Play Store's in-app billing service (version 3). Every result comes back through a
 * listener on the main thread; when the service can't be had, calls report a failure.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    /** The billing API's general error code, given to failures of this side. */
    private static final int ERROR = 6;
    /**
     * This one instance serves every failure on this side (no service, a failed bind, a remote
     * call that threw), so all of them carry ERROR.
     */
    private static final IabResult UNAVAILABLE = new IabResult(ERROR, "Billing service unavailable");

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * The async methods post their bodies here, so their listeners run on the main thread and only
     * after the calling method has returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog;
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * Only one purchase flow is tracked: a second launchPurchaseFlow before the first one's result
     * replaces both the code and the listener.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context is kept, so the bind made in startSetup belongs to the
        // application and not to whatever context was passed in.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                IabResult result = UNAVAILABLE;
                try {
                    if (mService != null) result = new IabResult(mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP), "Setup");
                } catch (RemoteException e) {
                    logDebug(e.toString());
                }
                // A null binder, a RemoteException or a non-zero support code all leave mService
                // null, so later calls report UNAVAILABLE.
                if (result.isFailure()) mService = null;
                logDebug("Setup finished: " + result.getResponse());
                listener.onIabSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // When the bind can't start, the listener is called at once, inside startSetup; otherwise
        // it is called later, from onServiceConnected.
        if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            listener.onIabSetupFinished(UNAVAILABLE);
        }
    }

    /** Shows the store's buy screen; its answer comes to handleActivityResult with requestCode. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        IabResult result = UNAVAILABLE;
        try {
            Bundle buyIntentBundle = mService == null ? null : mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            // Without a service or bundle the result stays UNAVAILABLE; otherwise it takes the
            // store's RESPONSE_CODE, and only 0 opens the buy screen.
            if (buyIntentBundle != null) result = new IabResult(buyIntentBundle.getInt(RESPONSE_CODE), "Buy " + sku);
            if (result.isSuccess()) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // These are stored only on success, so a refused launch leaves nothing for
                // handleActivityResult to match.
                mRequestCode = requestCode;
                mPurchaseListener = listener;
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                return;
            }
        } catch (RemoteException | IntentSender.SendIntentException e) {
            logDebug(e.toString());
        }
        // Reached when there is no service, the store refuses, or a remote call fails; the
        // listener then gets a null purchase.
        listener.onIabPurchaseFinished(result, null);
    }

    /** Takes the buy screen's answer; returns false when the result is not for this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is cleared before it is called, so each result is delivered once; a
        // repeated result with the same code returns false.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        Purchase purchase = null;
        // A missing RESPONSE_CODE extra counts as 0. A cancel, a null intent, a non-zero code or a
        // failed signature all give ERROR with a null purchase.
        if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra(RESPONSE_CODE, 0) == 0) {
            purchase = verify(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
        }
        listener.onIabPurchaseFinished(new IabResult(purchase == null ? ERROR : 0, purchase == null ? "Purchase cancelled, incomplete or badly signed" : "Purchased"), purchase);
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IabResult result = UNAVAILABLE;
                try {
                    // purchase must be non-null, because its token is read here; the result
                    // carries the store's own consume code.
                    if (mService != null) result = new IabResult(mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken()), "Consume " + purchase.getSku());
                } catch (RemoteException e) {
                    logDebug(e.toString());
                }
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    /** Reports the owned purchases whose signatures verify. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                IabResult result = UNAVAILABLE;
                try {
                    // A null continuation token is passed, and only this single answer is read.
                    Bundle owned = mService == null ? null : mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
                    if (owned != null) result = new IabResult(owned.getInt(RESPONSE_CODE), "Inventory");
                    if (result.isSuccess()) {
                        ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                        ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                        // The two lists are matched by index. An entry that fails verify is
                        // dropped without a trace while the result keeps the store's code, e.g. 0
                        // with an empty inventory.
                        for (int i = 0; i < data.size(); i++) {
                            Purchase purchase = verify(data.get(i), signatures.get(i));
                            if (purchase != null) inventory.addPurchase(purchase);
                        }
                    }
                } catch (RemoteException e) {
                    logDebug(e.toString());
                }
                // The listener always gets an Inventory, which is empty on any failure.
                listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    /** The service's answer, or null when it can't be had. */
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        try {
            return mService == null ? null : mService.getSkuDetails(apiVersion, packageName, type, skusBundle);
        } catch (RemoteException e) {
            return null;
        }
    }

    public void dispose() {
        // After the first call mServiceConn is null, so a second call only clears the fields.
        if (mServiceConn != null) mContext.unbindService(mServiceConn);
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    /** The purchase, when signature is the store's SHA1withRSA signature of data under the key; else null. */
    private Purchase verify(String data, String signature) {
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            // The key is decoded from Base64 anew on every call.
            sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
            sig.update(data.getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT)) ? new Purchase(data) : null;
        } catch (Exception e) {
            logDebug("Purchase not verified: " + e);
            return null;
        }
    }

    private void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }
}
