/* Stand-in for the Mi game-centre SDK, which can't be had here: the login result. */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {

    void finishLoginProcess(int code, MiAccountInfo miAccountInfo);
}
