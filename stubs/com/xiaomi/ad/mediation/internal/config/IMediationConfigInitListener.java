/* Stand-in for the Mi ad mediation SDK, which can't be had here: the result of its start. */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {

    void onSuccess();

    void onFailed(int code);
}
