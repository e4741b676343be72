package com.cyvevan.tools;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

public class BillingActionTest extends PluginHost {

    /** Sets the store to pay with a key pair of the test's; returns the public key in Base64. */
    private String payWithTestKey() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        store.payWith(pair.getPrivate());
        return Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    private void registerBillingWith(String publicKey) {
        manager.addAction("BillingAction", new BillingAction(activity, publicKey));
        idle();
    }

    /** Buys gem_100 and returns the store's answer as its buy screen hands it back. */
    private Intent buy() {
        manager.request("BillingAction.buy", "gem_100");
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void unpaidBuyFails() {
        manager.request("BillingAction.buy", "gem_100");
        assertEquals(asList("buy\u0001FAILgem_100"), responses());
    }

    @Test
    public void paidBuySendsDataAndSignatureAndConsumes() throws Exception {
        registerBillingWith(payWithTestKey());
        Intent answer = buy();
        shadowOf(activity).callOnActivityResult(10001, Activity.RESULT_OK, answer);
        idle();
        assertEquals(asList("buy\u0001S" + answer.getStringExtra("INAPP_PURCHASE_DATA") + answer.getStringExtra("INAPP_DATA_SIGNATURE")), responses());
        assertEquals(0, store.owned.size());
    }

    @Test
    public void tamperedSignatureFailsAndIsNotConsumed() throws Exception {
        registerBillingWith(payWithTestKey());
        Intent answer = buy();
        String signature = answer.getStringExtra("INAPP_DATA_SIGNATURE");
        answer.putExtra("INAPP_DATA_SIGNATURE", (signature.charAt(0) == 'A' ? "B" : "A") + signature.substring(1));
        shadowOf(activity).callOnActivityResult(10001, Activity.RESULT_OK, answer);
        idle();
        assertEquals("buy\u0001FAILgem_100", responses().get(0));
        assertEquals(1, store.owned.size());
    }

    @Test
    public void ownedPurchaseSignedWithTheKeyIsConsumedAtSetup() throws Exception {
        String publicKey = payWithTestKey();
        store.getBuyIntent(3, activity.getPackageName(), "gem_100", "inapp", "gem_100");
        payWithTestKey();
        store.getBuyIntent(3, activity.getPackageName(), "other", "inapp", "other");
        registerBillingWith(publicKey);
        assertEquals(1, store.owned.size());
        assertEquals("other", store.owned.values().iterator().next()[0]);
    }

    @Test
    public void withNoStoreBuyFailsWithoutThrowing() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(BILLING_BIND.getAction());
        registerBillingWith("");
        assertEquals("", manager.request("BillingAction.buy", "gem_100"));
        assertEquals(asList("buy\u0001FAILgem_100"), responses());
    }
}
