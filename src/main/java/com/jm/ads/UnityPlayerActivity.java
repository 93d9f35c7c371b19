/*
 * A host activity that can be subclassed; mUnityPlayer is protected so a subclass can reach the
 * player that onCreate creates.
 */
package com.jm.ads;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

// The engine's host activity: creates the game's view and shows it.
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Focus goes to the player so that key events reach it rather than the window.
        mUnityPlayer.requestFocus();
    }
}
