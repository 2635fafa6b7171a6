/*
 * Declares the events a caller receives for one ad; only onAdFailed carries a second value, a
 * message text alongside the param.
 */
package com.dalvilix.milib;

/**
 * Events of one ad as AdUtil reports them. Every callback carries the caller's param back.
 */
public interface AdListener {

    void onAdReady(int param);

    void onAdShow(int param);

    void onAdClick(int param);

    void onAdClose(int param);

    void onAdComplete(int param);

    void onAdFailed(int param, String msg);
}
