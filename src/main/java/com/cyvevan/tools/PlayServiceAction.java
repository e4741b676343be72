package com.cyvevan.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnSuccessListener;
import com.cyvevan.tools.unity.IActivityListener;
import com.cyvevan.tools.unity.NativeManager;

public class PlayServiceAction implements IActivityListener,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{


    private static final String SEPARATOR = "\u0001";
    Activity activity;


    private GoogleSignInClient signInClient ;


    public PlayServiceAction(Activity activity){
        this.activity = activity;

        // Configure games sign-in to also request the user's email address.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(this.activity.getApplicationContext(), gso);
    }

    public void login(){
        Log.d(TAG, "GOOGLE PLAY LOGIN : login");
        Intent signInIntent = signInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }



    String TAG = "TTTTTT";
    int RC_SIGN_IN = 9001;
    int REQUEST_ACHIEVEMENTS = 9003;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {

            String email = result.getSignInAccount().getEmail();

            if(email != null) {
                String []sData = email.split("@");
                NativeManager.getInstance().response("googleLogin", sData[0]);

            } else {
                NativeManager.getInstance().response("googleLogin", "NULL");
            }

        } else {
            NativeManager.getInstance().response("googleLogin", "NULL");
        }
    }



    @Override
    public void onConnected(Bundle bundle) {

        Log.d(TAG, "AUTH : CONNECTED");

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "CONNECT FAIL : " + connectionResult.getErrorMessage());


    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "SYSOENDED : " + cause);
    }




    public void unlockAchievement(String data){



        AchievementsClient achievementsClient = Games.getAchievementsClient(activity.getApplicationContext(), GoogleSignIn.getLastSignedInAccount(activity.getApplicationContext()));
        achievementsClient.unlock(data );

        Log.d(TAG, "GOOGLE PLAY unlockAchievement : " + data);

    }

    public void incrementAchievement(String data ){
        String[] temp = data.split(SEPARATOR);

        AchievementsClient achievementsClient = Games.getAchievementsClient(activity.getApplicationContext(), GoogleSignIn.getLastSignedInAccount(activity.getApplicationContext()));
        achievementsClient.increment(temp[0], 1 );

        Log.d(TAG, "GOOGLE PLAY incrementAchievement : " + temp[0] + " / " + 1);
    }



    public void showAchievementsUI(String data){

        AchievementsClient achievementsClient = Games.getAchievementsClient(activity.getApplicationContext(), GoogleSignIn.getLastSignedInAccount(activity.getApplicationContext()));

        achievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                // 이 intent를 사용하여 업적 UI 출력
                activity.startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
            }
        });

        Log.d(TAG, "GOOGLE PLAY showAchievementsUI");




    }
}
