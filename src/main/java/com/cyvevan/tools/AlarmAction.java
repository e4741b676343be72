package com.cyvevan.tools;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class AlarmAction{


    private static final String SEPARATOR= "\u0001";
    private static int ONE_MINUTE = 5626;

    Activity activity;

    String alarmAddTime;

    public AlarmAction(Activity activity){
        this.activity = activity;


    }

    public void alarm(String time){

        Log.d("TTTTT", "alarm >> " + time);

        alarmAddTime = time;

        String[] timeArray = alarmAddTime.split(SEPARATOR);

        int alarmHour = Integer.parseInt( timeArray[0]);
        int alarmMinute = Integer.parseInt( timeArray[1]);


        int hourToMill = 1000 * 60 * 60 *  alarmHour;
        int minuteToMill = 1000 * 60 * alarmMinute;
        long lastTime  = (long) hourToMill + minuteToMill;

        alarmAfter(lastTime);

    }

    public void alarmAfter(long mill){



        AlarmManager alarmMgr = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);

        Intent receiverIntent = new Intent(activity, AlarmRecever.class);

        PendingIntent alarmIntent = PendingIntent.getBroadcast(activity, 0, receiverIntent,
                PendingIntent.FLAG_ONE_SHOT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //sdk 버전 19이상은 setExact사용
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + mill, alarmIntent);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + mill , alarmIntent);
        }

    }

}
