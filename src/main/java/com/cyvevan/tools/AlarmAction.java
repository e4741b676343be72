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
        int millToMinute = 1000 * 60 * alarmMinute;
        long lastTime  = (long) hourToMill + millToMinute;

        alarmAfter(lastTime);

    }

    public void alarmAfter(long mill){



        AlarmManager alarmMgr = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);

        Intent recevierToReceive = new Intent(activity, AlarmRecever.class);

        PendingIntent pendingUpdateIntent2 = PendingIntent.getBroadcast(activity, 0, recevierToReceive,
                PendingIntent.FLAG_ONE_SHOT);

        if (Build.VERSION.SDK_INT >= 19) { //sdk 버전 19이상은 setExact사용
            alarmMgr.setExact(0, System.currentTimeMillis() + mill, pendingUpdateIntent2);
        } else {
            alarmMgr.set(0, System.currentTimeMillis() + mill , pendingUpdateIntent2);
        }

    }

}
