/*
 * Bridges Unity to native Java objects. request turns a "key.method" string into a reflective call
 * and returns the result as text, while response and call send messages back through UnityPlayer.
 * A key maps to a registered object, or to a registered class that is instantiated once on first
 * request and then cached in actionMap. onActivityResult forwards results to every cached object
 * implementing IActivityListener.
 */
package com.cyvevan.tools.unity;

import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

/**
 * @title 原生桥接
 * @describe 处理Unity与原生之间的通信
 */
public class NativeManager {

    private static final String TAG = "NativeManager";
    /**
     * Joins action and message into one payload in response.
     */
    private static final String SEPARATOR = "\1";

    public static NativeManager instance;

    /**
     * Filled by addAction or lazily by getAction; onActivityResult iterates it.
     */
    private HashMap<String, Object> actionMap = new HashMap<String, Object>();
    private HashMap<String, Class> classMap = new HashMap<String, Class>();

    public static NativeManager getInstance() {
        if(null == instance) {
            synchronized (NativeManager.class) {
                if(null == instance) {
                    instance = new NativeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加类注册
     */
    public void addClass(String key, Class clazz) {
        this.classMap.put(key, clazz);
    }

    /**
     * 添加对象注册
     */
    public void addAction(String key, Object obj) {
        this.actionMap.put(key, obj);
    }

    public String request(String action) {

        // Only the first two dot-separated parts are used: "Ads.show" gives key Ads and method
        // show.
        String[] args = action.split("\\.");
        String className = args[0];
        String method = args[1];

        Log.w(TAG, "Call From Unity:" + className + ":" + method);

        try{

            Object obj = getAction(className);


            // getMethod finds public methods only; any failure from here on is returned as trace
            // text.
            Method call = obj.getClass().getMethod(method);
            boolean isVoid = call.getReturnType().equals(void.class);
            String result = "";
            if(isVoid) {
                call.invoke(obj);
            } else {
                // A non-void method must return a String, or the cast fails.
                result = (String)call.invoke(obj);
            }
            return result;

        }catch (Exception e){
            return getStackTrace(e);
        }
    }

    public String request(String action, String params) {

        String[] args = action.split("\\.");
        String className = args[0];
        String method = args[1];

        Log.w(TAG, "Call From Unity:" + className + ":" + method + ":" + params);

        try{

            Object obj = getAction(className);

            // Same flow as the no-argument overload, but the method must take exactly one String,
            // which receives params.
            Method call = obj.getClass().getMethod(method, String.class);
            boolean isVoid = call.getReturnType().equals(void.class);
            String result = "";
            if(isVoid) {
                call.invoke(obj, params);
            } else {
                result = (String)call.invoke(obj, params);
            }
            return result;

        }catch (Exception e){
            return getStackTrace(e);
        }
    }

    /**
     * Creates the object from classMap with the no-argument constructor on first use. A key in
     * neither map leaves cls null, and the exception goes to the caller's catch.
     */
    private Object getAction(String className) throws Exception{
        Object obj = this.actionMap.get(className);
        if(obj == null){
            Class cls = this.classMap.get(className);
            obj = cls.newInstance();
            this.actionMap.put(className, obj);
        }
        return obj;
    }

    public void response(String action, String message) {
        UnityPlayer.UnitySendMessage("Core", "Response", action + SEPARATOR + message);
    }

    public void call(String action, String message) {
        // Here the key is a Unity object name: "Player.OnLoaded" sends message to method OnLoaded
        // of object Player.
        String[] args = action.split("\\.");
        String gameObject = args[0];
        String method = args[1];
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }


    /* Android Passthrough */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Classes registered but never requested have no instance yet, so they are not notified.
        Iterator<String> iterator = this.actionMap.keySet().iterator();
        while(iterator.hasNext()) {
            Object obj = this.actionMap.get(iterator.next());
            if(obj instanceof IActivityListener) {
                ((IActivityListener)obj).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private String getStackTrace(Exception e){
        // The text names the cause when present, but the frames below come from the outer
        // exception.
        String result = String.valueOf(e.getCause() != null ? e.getCause() : e);
        StackTraceElement[] arr = e.getStackTrace();
        // The type and message of the exception (or its cause), then frames joined with no separator.
        for(int i = 0; i < arr.length; i ++){
            result += arr[i].toString();
        }
        return  result;
    }
}
