// Stand-in for Unity's UnityPlayer, the host engine, which cannot be had here: each message that
// would reach a game object is written to the log (tag "Unity").
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Only logs the message, where Unity's calls the named method on the game object.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String param) {
        Log.i("Unity", gameObject + "." + methodName + "(" + param + ")");
    }
}
