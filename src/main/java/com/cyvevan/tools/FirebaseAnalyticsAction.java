package com.cyvevan.tools;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsAction{


    private static final String SEPARATOR= "\u0001";


    Activity activity;
    FirebaseAnalytics analytics;

    public FirebaseAnalyticsAction(Activity activity){
        this.activity = activity;
        analytics = FirebaseAnalytics.getInstance(activity);

    }

    public void logEvent(String data){

        String[] temp = data.split(SEPARATOR);

        // 텀이 하나밖에 없는 경우
        if(temp.length ==1){
            analytics.logEvent(data, Bundle.EMPTY);
            Log. d("TTT", "Analytics Log Event : " + data);
        }
        else{
            String eventname = temp[0];
            int value = Integer.parseInt(temp[1]);
            Bundle params = new Bundle();
            params.putInt("value", value);
            analytics.logEvent(eventname, params);
            Log. d("TTT", "Analytics Log Event (two params) : " + data);

        }



    }

}
