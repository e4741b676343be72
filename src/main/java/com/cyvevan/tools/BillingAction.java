/*
 * Runs in-app purchases through IabHelper as one-shot consumables and reports to NativeManager
 * under the key "buy". The constructor starts setup, and on success checkInventory consumes owned
 * purchases whose payload matches. buy launches the purchase flow with RC_REQUEST, and the host
 * activity must forward onActivityResult here. That method hands the result to the helper and also
 * replies with a success string, while the purchase listener checks the payload and consumes.
 * Failures reply "FAIL" followed by the SKU. After dispose the helper is null: buy then fails at
 * once and the other entry points do nothing.
 */
package com.cyvevan.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvevan.tools.billing.IabHelper;
import com.cyvevan.tools.billing.IabResult;
import com.cyvevan.tools.billing.Inventory;
import com.cyvevan.tools.billing.Purchase;
import com.cyvevan.tools.unity.IActivityListener;
import com.cyvevan.tools.unity.NativeManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingAction implements IActivityListener{



    Activity activity;
    IabHelper helper;

    public BillingAction(Activity activity, String appCode){

        this.activity = activity;

        helper = new IabHelper(this.activity,appCode);
        helper.enableDebugLogging(true);
        // Setup is asynchronous; if it fails, no inventory check runs and owned purchases stay
        // unconsumed until checkInventory is called again.
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if(result.isFailure())
                    return;
                checkInventory();
            }
        });

    }
    /**
     * SKU of the latest buy, used only in failure replies; for example, buy("gem100") failing
     * sends "FAILgem100".
     */
    private String current;
    public void buy(String code){
        this.current = code;
        if(this.helper == null){
            failBuy();
        }
        else{

            // The payload is the SKU itself, which verifyDeveloperPayload later compares with the
            // purchase's SKU.
            this.helper.launchPurchaseFlow(activity, code, RC_REQUEST, mPurchaseFinishedListener,  generatePayload(code));
        }

    }
    private void successBuy(String data){
        NativeManager.getInstance().response("buy", data);
    }
    private void failBuy(){
        NativeManager.getInstance().response("buy", "FAIL" + current);
    }


    private String generatePayload(String code){ // 이걸로 검증하기도한다함
        return code;
    }

    private static final int RC_REQUEST = 10001;
    /**
     * The success path only consumes; the success reply comes from onActivityResult, and a later
     * consume failure sends FAIL.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if(result.isFailure()) {
                failBuy();
            } else if (!verifyDeveloperPayload(purchase)) {
                failBuy();
            } else {
                helper.consumeAsync(purchase, mConsumeFinishedListener);
            }
        }
    };

    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        // A purchase started by buy("gem100") carries payload "gem100" and SKU "gem100", so it
        // matches.
        return payload.equals(generatePayload(p.getSku()));
    }
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if(!result.isSuccess()) {
                failBuy();
            }
        }
    };
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data){
    if(helper == null) return;
    helper.handleActivityResult(requestCode,  resultCode,  data);
    // The helper handles the result first; this branch then builds the success reply from the raw
    // intent extras.
    if (requestCode == RC_REQUEST && resultCode == Activity.RESULT_OK) {
        try {
            String sPurchaseInfo = data.getStringExtra("INAPP_PURCHASE_DATA");
            String sSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            JSONObject purchaseJSONObject = new JSONObject(sPurchaseInfo);
            String productId = purchaseJSONObject.getString("productId");

            ArrayList<String> skulist = new ArrayList<String> ();
            skulist.add(productId);
            Bundle query = new Bundle();
            query.putStringArrayList("ITEM_ID_LIST", skulist);
            Bundle skuDetails = helper.getSkuDetails(3, activity.getPackageName(), "inapp", query);
            ArrayList<String> responseList  = skuDetails.getStringArrayList("DETAILS_LIST");

            // "S" marks success, followed by the purchase JSON and then the signature with no
            // separator between them.
            successBuy("S" + sPurchaseInfo + sSignature);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
    public void dispose(){
        if(helper == null) return;
        // Nulling the helper makes buy, checkInventory and onActivityResult skip it afterward.
        helper.dispose();
        helper = null;
    }

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (result.isFailure()) {
            return;
            } else {
            // Consumes leftover purchases with a matching payload and removes each SKU from the
            // local inventory; no reply goes to the caller.
            for (String sku : inventory.getAllOwnedSkus()) {
                Purchase purchase = inventory.getPurchase(sku);
                if (purchase != null && verifyDeveloperPayload(purchase)) {
                    helper.consumeAsync(purchase, mConsumeFinishedListener);
                }
                inventory.erasePurchase(sku);
            }

            }
        }
    };

    public void checkInventory(){
        if(helper != null)
            helper.queryInventoryAsync(mGotInventoryListener);
    }




}
