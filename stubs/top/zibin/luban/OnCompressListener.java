/*
 * Callbacks for Luban compression, one call per event.
 */
package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban's OnCompressListener (top.zibin.luban), written from this app's calls
 * (helper/CompressHelper). Each call comes on the main thread.
 */
public interface OnCompressListener {
    /** Before a file is compressed. */
    void onStart();

    /** The compressed file, or the original when it is under the ignoreBy size. */
    void onSuccess(File file);

    void onError(Throwable e);
}
