package com.cyvevan.tools;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.games.AchievementsClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;

public class ActionsTest extends PluginHost {

    private String ask(String action, String params) {
        manager.request(action, params);
        idle();
        return responses().get(responses().size() - 1);
    }

    @Test
    public void bannerShowsStaysHiddenAndIsDestroyed() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdView banner = (AdView) content.getChildAt(content.getChildCount() - 1);
        manager.request("AdAction.showBanner");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        manager.request("AdAction.dontShowBanner");
        assertEquals(View.INVISIBLE, banner.getVisibility());
        manager.request("AdAction.hideBanner");
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void interstitialAnswersAfterCloseAndAtOnceWhenNoneIsLoaded() {
        manager.request("AdAction.showInterstitial", "7");
        manager.request("AdAction.showInterstitial", "8");
        assertEquals(asList("displayInterstitial.7\u0001", "displayInterstitial.8\u0001"), responses());
        idle();
        assertEquals(2, responses().size());
    }

    @Test
    public void rewardedVideoRewardsHasNoAdsBeforeTheReloadAndSkipsWhenClosedEarly() {
        manager.request("AdAction.display", "x");
        manager.request("AdAction.display", "x");
        idle();
        RewardedVideoAd.closedEarly = true;
        manager.request("AdAction.display", "x");
        RewardedVideoAd.closedEarly = false;
        assertEquals(asList("displayRewarded\u0001SUCCESS", "displayRewarded\u0001NOADS", "displayRewarded\u0001SKIP"), responses());
    }

    @Test
    public void alarmPostsANotificationThatOpensTheGame() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertFalse(manager.request("AlarmAction.alarm", "x\u000130").isEmpty());
        assertNull(alarms.peekNextScheduledAlarm());

        long now = System.currentTimeMillis();
        assertEquals("", manager.request("AlarmAction.alarm", "1\u000130"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(now + 90 * 60 * 1000, alarm.getTriggerAtMs(), 5000);

        alarm.operation.send();
        idle();
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Game Tools", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheImageAndEmailSendsSubjectAndBody() {
        manager.request("SNSShareAction.shareSNS", "/sdcard/shot.png");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://download.example/app"));

        manager.request("SNSShareAction.sendEmail", "Hi\u0001Body");
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[] { "support@mail.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", email.getStringExtra(Intent.EXTRA_TEXT));

        assertFalse(manager.request("SNSShareAction.sendEmail", "Hi").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logEventReachesAnalyticsWithAndWithoutValue() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        analytics.events.clear();
        manager.request("FirebaseAnalyticsAction.logEvent", "start");
        manager.request("FirebaseAnalyticsAction.logEvent", "level\u00013");
        assertEquals("start", analytics.events.get(0).first);
        assertTrue(analytics.events.get(0).second.isEmpty());
        assertEquals("level", analytics.events.get(1).first);
        assertEquals(3, analytics.events.get(1).second.getInt("value"));
    }

    @Test
    public void setDataThenLoadTable() {
        assertEquals("setData.mu\u0001", ask("FirebaseDataAction.setData", "users\u0001u1\u0001mu\u00015"));
        assertEquals("loadTable.users\u0001{\"u1\":{\"mu\":\"5\"}}", ask("FirebaseDataAction.loadTable", "users"));
    }

    @Test
    public void userRawDataNeedsSixteenValues() throws Exception {
        String values = "v0";
        for (int i = 1; i < 15; i++) values += "\u0002v" + i;
        manager.request("FirebaseDataAction.setUserRawData", "raw\u0001u3\u0001" + values);
        idle();
        assertEquals(asList("setUserRawData\u0001FAIL"), responses());
        assertEquals("setUserRawData\u0001", ask("FirebaseDataAction.setUserRawData", "raw\u0001u2\u0001" + values + "\u0002v15"));

        JSONObject user = new JSONObject(ask("FirebaseDataAction.loadTable", "raw").substring("loadTable.raw\u0001".length())).getJSONObject("u2");
        assertEquals(16, user.length());
        assertEquals("v15", user.getString("poster"));
    }

    @Test
    public void removeDataAndLogsWriteWhereTheyAreRead() {
        ask("FirebaseDataAction.setData", "gone\u0001u1\u0001mu\u00015");
        manager.request("FirebaseDataAction.removeData", "gone\u0001u1");
        manager.request("FirebaseDataAction.debugLog", "day\u0001u1\u0001crash");
        manager.request("FirebaseDataAction.billingLog", "day\u0001u1\u0001gem\u0001t1\u0001ok");
        assertEquals("loadTable.gone\u0001NULL", ask("FirebaseDataAction.loadTable", "gone"));
        assertEquals("loadTable.ZZZLogs/APK-41\u0001{\"day\":{\"u1\":\"crash\"}}", ask("FirebaseDataAction.loadTable", "ZZZLogs/APK-41"));
        assertEquals("loadTable.ZZZPurchase/day\u0001{\"u1\":{\"gem\":{\"t1\":\"ok\"}}}", ask("FirebaseDataAction.loadTable", "ZZZPurchase/day"));
    }

    private void signIn(String email) {
        manager.request("PlayServiceAction.login");
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(activity).callOnActivityResult(9001, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                email == null ? null : new Intent().putExtra("email", email));
    }

    @Test
    public void loginSendsTheAccountNameOrNull() {
        signIn("player@example.com");
        signIn(null);
        assertEquals(asList("googleLogin\u0001player", "googleLogin\u0001NULL"), responses());
    }

    @Test
    public void achievementsReachTheSignedInClient() {
        signIn("player@example.com");
        manager.request("PlayServiceAction.unlockAchievement", "ach_a");
        manager.request("PlayServiceAction.incrementAchievement", "ach_b\u0001x");
        assertTrue(AchievementsClient.unlocked.contains("ach_a"));
        assertEquals(Integer.valueOf(1), AchievementsClient.steps.get("ach_b"));

        manager.request("PlayServiceAction.showAchievementsUI", "");
        idle();
        assertEquals(9003, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
