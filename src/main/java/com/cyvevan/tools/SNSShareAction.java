package com.cyvevan.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class SNSShareAction{


    private static final String SEPARATOR= "\u0001";



    Activity activity;

    public SNSShareAction(Activity activity){
        this.activity = activity;

    }

    public void shareSNS(String imagePath){
        Log.d("TTT", "트윗 공유");
        Log.d("TTT", "share 이미지 주소 : " + imagePath);
        File imageFileToShare = new File(imagePath);
        Log.d("TTT", "file road");
         Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare));
        intent.putExtra(Intent.EXTRA_TEXT, "#Muug #뮤그 #ミュグ Download>> http://download.example/app");

        activity.startActivity(intent);
        Log.d("TTT", "share done");

    }
    public void sendEmail(String data){
        String []temp = data.split(SEPARATOR);

        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("plain/text");
        email.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
        email.putExtra(Intent.EXTRA_SUBJECT, temp[0]);
        email.putExtra(Intent.EXTRA_TEXT, temp[1]);
        activity.startActivity(email);
    }



}
