// Stand-in for the Play Store's billing service (a billing service, not rebuilt here): owned
// purchases kept in memory. It answers unpaid (user cancelled) unless a test's own call to payWith
// hands it the private key of a key pair that the test made; then each buy is owned and signed.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingStore extends IInAppBillingService.Stub {

    private static final String[] PURCHASE_LISTS = { "INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST" };

    private final Context context;
    private PrivateKey payingKey;
    private int purchaseCount;
    /** Owned purchases by token: {sku, data, signature}. */
    public final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();

    public BillingStore(Context context) {
        this.context = context;
    }

    public void payWith(PrivateKey key) {
        payingKey = key;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) details.add(json("productId", sku, "type", type));
        Bundle answer = response(0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // Without a key this stub refuses before any buy screen exists; the Play Store normally
        // returns a buy intent, and a cancel shows only in the activity result.
        if (payingKey == null) return response(1);
        String token = packageName + ".token." + (++purchaseCount);
        String data = json("productId", sku, "purchaseToken", token, "developerPayload", developerPayload);
        try {
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(payingKey);
            signer.update(data.getBytes(StandardCharsets.UTF_8));
            String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
            // Here the item is owned as soon as the buy intent is made; the Play Store owns it
            // only after the user completes the buy.
            owned.put(token, new String[] { sku, data, signature });
            Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
                    .putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", signature);
            Bundle answer = response(0);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, purchaseCount, result, PendingIntent.FLAG_IMMUTABLE));
            return answer;
        } catch (GeneralSecurityException e) {
            return response(6);
        }
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = response(0);
        for (int i = 0; i < PURCHASE_LISTS.length; i++) {
            ArrayList<String> list = new ArrayList<String>();
            // The stub ignores the type and the continuation token and lists everything in one
            // answer; the Play Store can page long lists.
            for (String[] purchase : owned.values()) list.add(purchase[i]);
            answer.putStringArrayList(PURCHASE_LISTS[i], list);
        }
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? 0 : 8;
    }

    private static Bundle response(int code) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", code);
        return answer;
    }

    private static String json(String... keysAndValues) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return new JSONObject(map).toString();
    }
}
