package com.cyvevan.tools;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.cyvevan.tools.unity.NativeManager;

import java.util.Map;

import org.json.JSONObject;

public class FirebaseDataAction {

        private static final String SEPARATOR= "\u0001";
        private static final String SEPARATOR_USER= "\u0002";


        FirebaseDatabase database;
        DatabaseReference rootRef;
        Activity activity;

        public FirebaseDataAction(Activity activity){
            this.activity = activity;
            database = FirebaseDatabase.getInstance();
            rootRef = database.getReference();

        }
        public void loadTable(final String name){

            // load the whole table once
            ValueEventListener tableListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapShot) {


                    try{

                        Log.d("TTT", "DataChang : " + dataSnapShot.toString());
                        Map<String, Object> table = (Map<String, Object>) dataSnapShot.getValue();
                        JSONObject json = new JSONObject(table);

                        NativeManager.getInstance().response("loadTable." + name, json.toString());

                    }catch (NullPointerException e){
                        Log.d("TTT", "DataChang Exception : " + dataSnapShot.toString());
                        NativeManager.getInstance().response("loadTable." + name, "NULL");
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                    NativeManager.getInstance().response("loadTable." + name, "NULL");

                    Log.d("TTT", "ERROR");
                }
            };
            DatabaseReference dataQuery = database.getReference(name);
            dataQuery.addListenerForSingleValueEvent(tableListener);
        }
    public void setData(final String param ){


        Log.d("TTTData", param );

        String[] paramList = param.split(SEPARATOR);

        DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                NativeManager.getInstance().response("setData." + paramList[2], error == null ? "" : "FAIL" );

            }
        };


        //[0:table, 1:userId 2:childKey, 3:value]

        rootRef.child( paramList[0] ).child(paramList[1]).child(paramList[2]).setValue(paramList[3], completionListener);
    }
    public void setUserRawData( final String param ){

        String[] paramList = param.split(SEPARATOR);

        DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference ref) {

                NativeManager.getInstance().response("setUserRawData", error == null ? "" : "FAIL" );

            }
        };

 //[0:table, 1:userId 2:userData]

        String[] userDataList = paramList[2].split(SEPARATOR_USER);

        if(userDataList.length >= 16){

            Log.d("TTT", "set UserData (raw) : " + paramList[2] );

            UserData userData = new UserData(
                      userDataList[0]
                    , userDataList[1]
                    , userDataList[2]
                    , userDataList[3]
                    , userDataList[4]
                    , userDataList[5]
                    , userDataList[6]
                    , userDataList[7]
                    , userDataList[8]
                    , userDataList[9]
                    , userDataList[10]
                    , userDataList[11]
                    , userDataList[12]
                    , userDataList[13]
                    , userDataList[14]
                    , userDataList[15] );

            rootRef.child( paramList[0] ).child(paramList[1]).setValue(userData, completionListener);


        }else{
            Log.d("TTT", "not enough UserData (raw) : " + paramList[2] );
            NativeManager.getInstance().response("setUserRawData", "FAIL" );
        }

    }




    public void removeData(String param){
//        [0:table, 1:userId]
        String[] paramList = param.split(SEPARATOR);
        rootRef.child( paramList[0] ).child(paramList[1]).removeValue();
    }
    public void debugLog(String param ){

        String[] paramList = param.split(SEPARATOR);

        rootRef.child("ZZZLogs").child("APK-41").child(paramList[0]).child(paramList[1]).setValue(paramList[2]);
    }

    public void billingLog(String param ){
        String[] paramList = param.split(SEPARATOR);
        rootRef.child("ZZZPurchase").child(paramList[0]).child(paramList[1]).child(paramList[2]).child(paramList[3]).setValue(paramList[4]);

    }





}
