package com.hyphenate.push;

/**
 * Stand-in for the IM SDK's push type, written from this app's calls (base/BaseApplication only
 * prints it). There is no push service here, so no type is ever reported.
 */
public enum EMPushType {
}
