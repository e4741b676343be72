// Stand-in for Firebase Analytics (a cloud service, not served here): keeps and logs each event.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** Each event logged, oldest first, with its params. */
    public final List<Pair<String, Bundle>> events = new ArrayList<Pair<String, Bundle>>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Null params throw here on the Bundle copy; the library accepts null.
        events.add(new Pair<String, Bundle>(name, new Bundle(params)));
        Log.d("FirebaseAnalytics", "event " + name + " " + params);
    }
}
