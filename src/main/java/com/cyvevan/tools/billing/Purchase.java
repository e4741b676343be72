/*
 * Parses the store's purchase JSON into a SKU, a developer payload and a token. IabHelper builds
 * one only after the data's signature verifies, and it consumes the purchase by the token.
 */
package com.cyvevan.tools.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it: its JSON data, checked against the data's signature before
 * one is made.
 */
public class Purchase {
    private final String mSku;
    private final String mDeveloperPayload;
    private final String mToken;

    /**
     * optString gives an empty string for a missing key, so only JSON that fails to parse throws;
     * IabHelper's verify catches that and returns null.
     */
    Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.optString("productId");
        mDeveloperPayload = o.optString("developerPayload");
        mToken = o.optString("purchaseToken");
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    String getToken() {
        return mToken;
    }
}
