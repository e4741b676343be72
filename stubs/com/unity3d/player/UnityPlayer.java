// Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt here): it keeps every
// message the plug-in sends to the game, in order, and logs it.
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    /** Each message as {gameObject, method, message}, oldest first. */
    public static final List<String[]> messages = new ArrayList<String[]>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(new String[] { gameObject, method, message });
        Log.d("UnityPlayer", gameObject + "." + method + ": " + message);
    }
}
