/*
 * Stand-in for Unity's player, which can't be had here. A message to the game is written to the
 * log (tag Unity) as gameObject.method(message): that is how a run sees what Unity would get.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // This only logs; Unity's version delivers the message to the named game object's method.
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
