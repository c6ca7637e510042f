package com.hyphenate.push;

/**
 * Stand-in for the IM SDK's push error listener, written from this app's calls
 * (base/BaseApplication, which subclasses it anonymously).
 */
public abstract class PushListener {
    public abstract void onError(EMPushType pushType, long errorCode);
}
