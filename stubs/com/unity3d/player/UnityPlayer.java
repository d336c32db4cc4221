// Stand-in for the Unity engine's player view. It renders nothing and its lifecycle calls do nothing;
// UnitySendMessage logs what the game would receive under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Only logs under tag Unity; Unity's player delivers the message to a method on that game
     * object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + " " + method + " " + message);
    }

    public void quit() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }
}
