// Stand-in for the Unity engine's player: the view the game draws in, and UnitySendMessage, which here
// records what the game would receive instead of delivering it to a scene.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Each message sent to the game: {gameObject, method, argument}. */
    public static final List<String[]> sentMessages = new ArrayList<>();

    /**
     * This only paints a flat colour, unlike Unity's player, which starts the engine and renders
     * the game into this view.
     */
    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(32, 48, 64));
        setFocusable(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        sentMessages.add(new String[]{gameObject, method, argument});
    }
}
