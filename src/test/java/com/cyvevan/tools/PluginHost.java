/*
 * Base for the Robolectric tests. Before each test it resets the NativeManager singleton and the
 * recorded Unity messages, binds the billing intent to a fresh in-memory BillingStore, and
 * launches MainActivity with the launch intent, so every action is registered as in the app. idle
 * runs the work posted to the main looper, which async answers need before they appear. responses
 * picks out the messages sent to Core.Response.
 */
package com.cyvevan.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.BillingStore;
import com.cyvevan.tools.unity.NativeManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public abstract class PluginHost {

    /**
     * Must match the intent IabHelper binds with, or setup would never reach the store.
     */
    static final Intent BILLING_BIND = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");

    BillingStore store;
    MainActivity activity;
    NativeManager manager;

    @Before
    public void startAsTheLauncherWould() {
        // Cleared so that each test gets a new manager, filled only by its own activity.
        NativeManager.instance = null;
        UnityPlayer.messages.clear();
        Application app = RuntimeEnvironment.getApplication();
        store = new BillingStore(app);
        // Registered before the activity is built, because MainActivity's onCreate already creates
        // its BillingAction.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(BILLING_BIND, new ComponentName("com.android.vending", "BillingStore"), store);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        manager = NativeManager.getInstance();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> responses() {
        List<String> responses = new ArrayList<String>();
        for (String[] message : UnityPlayer.messages) {
            if (message[0].equals("Core") && message[1].equals("Response")) responses.add(message[2]);
        }
        return responses;
    }
}
