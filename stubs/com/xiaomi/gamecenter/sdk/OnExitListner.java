/* Stand-in for the Mi game-centre SDK, which can't be had here: the exit dialog's answer. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {

    void onExit(int code);
}
