package com.velnevex.gaowei.helper;

/**
 * Tracks the local images inserted in the new-article editor. EditeImageHelper2 does this job for
 * the edit screen as well (add2List, getUriList, getPathList); this screen never adds remote URLs.
 */
public class EditeImageHelper extends EditeImageHelper2 {
}
