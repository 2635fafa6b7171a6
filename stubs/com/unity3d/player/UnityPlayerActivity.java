/*
 * Stand-in for Unity's player activity, which can't be had here: a plain Activity with no engine
 * behind it.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's version builds its player view in onCreate; this one shows nothing.
 */
public class UnityPlayerActivity extends Activity {
}
