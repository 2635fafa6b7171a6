/* Stand-in for the Mi ad mediation SDK, which can't be had here: why an ad did not load. */
package com.xiaomi.ad.mediation;

public class MMAdError {

    public int errorCode;
    public String errorMessage;
    public int externalErrorCode;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
