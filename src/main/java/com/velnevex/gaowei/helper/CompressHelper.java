package com.velnevex.gaowei.helper;

import android.app.Activity;

import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.util.FileUtils;
import com.velnevex.gaowei.util.Sys;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Compresses images with Luban and reports the compressed file paths through CompressInerface. All
 * variants share these fields, so only one run should be active at a time.
 */
public class CompressHelper {
    private volatile boolean runing = false;
    private volatile Thread thread;
    private CompressInerface compressInerface;
    private boolean hasFaild = false;

    private int position = 0;
    private int allSize = 0;
    private Map<Integer, String> upIdmap = new HashMap<>();
    private List<String> cleanList = new ArrayList<>();

    public void setCompressInerface(CompressInerface compressInerface) {
        this.compressInerface = compressInerface;
    }

    public interface CompressInerface {
        void success(List<String> result, boolean hasFaild);
    }

    /**
     * Compresses on a worker thread, one path at a time. A previous thread is told to stop first;
     * the listener stays for this run.
     */
    public void compress(final BaseActivity activity, final List<String> pathlist) {
        if (thread != null) {
            stop();
        }

        allSize = pathlist.size();
        hasFaild = false;
        cleanList = new ArrayList<>();
        upIdmap = new HashMap<>();

        runing = true;
        position = 0;
        thread = new Thread(new Runnable() {
            // Each run keeps its own progress and results, so a run that a later call replaced
            // touches none of the new run's.
            private final List<String> cleanList = CompressHelper.this.cleanList;
            private int position = 0;
            private boolean hasFaild = false;

            @Override
            public void run() {
                // runing and thread are checked on every iteration, so stop() or a later call ends
                // the loop after the current file.
                while (runing && thread == Thread.currentThread() && position < pathlist.size()) {
                    Sys.out("??:runing..." + position);
                    File file = null;
                    try {
                        // ignoreBy(200) leaves files under Luban's 200 KB threshold uncompressed.
                        file = Luban.with(activity).ignoreBy(200).get(pathlist.get(position));
                    } catch (IOException e) {
                        Sys.out("??:runing...error" + e.getMessage());
                    }
                    // The listener is called on the worker thread, and only when every path has
                    // yielded a file and the run was not stopped. If any path fails, it is not
                    // called for this run.
                    if (file != null) {
                        cleanList.add(file.getPath());
                        if (cleanList.size() == pathlist.size() && runing && thread == Thread.currentThread())
                            compressInerface.success(cleanList, hasFaild);
                    } else {
                        hasFaild = true;
                    }
                    position++;
                }
            }

        });
        thread.start();
    }


    /**
     * Luban compresses the list and calls back once per file, and success fires once every file
     * is done, with hasFaild set when one of them failed. position counts the files done.
     */
    public void compressThread(final Activity activity, final List<String> pathlist) {
        hasFaild = false;
        position = 0;
        allSize = pathlist.size();
        upIdmap = new HashMap<>();
        cleanList = new ArrayList<>();
        Luban.with(activity)
                .load(pathlist)
                .ignoreBy(200)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Sys.out("Luban-onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Sys.out("Luban-onSuccess");
                        cleanList.add(file.getPath());
                        position++;
                        if (position == pathlist.size())
                            compressInerface.success(cleanList, hasFaild);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hasFaild = true;
                        upIdmap.put(position, "null");
                        Sys.out("Luban-onError" + e.getMessage());
                        position++;
                        if (position == pathlist.size())
                            compressInerface.success(cleanList, hasFaild);
                    }
                }).launch();
    }

    /**
     * Compresses a single file with a 100 KB threshold. The listener is called exactly once: with
     * the new path on success, or with an empty list and true on error.
     */
    public void compressThread(Activity activity, String path) {
        cleanList = new ArrayList<>();
        Luban.with(activity)
                .load(path)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Sys.out("Luban-onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Sys.out("Luban-onSuccess");
                        cleanList.add(file.getPath());
                        compressInerface.success(cleanList, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        compressInerface.success(cleanList, true);
                        Sys.out("Luban-onError" + e.getMessage());
                    }
                }).launch();
    }

    /**
     * Rebuilds results in input order, with each upIdmap key used as an index into arr, so keys
     * must lie in 0..allSize-1. It reports only once every index has an entry, then stops and
     * deletes the temp files.
     */
    private void checkAndBack2View() {
        if (upIdmap.size() == allSize && compressInerface != null) {
            String[] arr = new String[allSize];
            Iterator<Map.Entry<Integer, String>> it = upIdmap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, String> entry = it.next();
                arr[entry.getKey()] = entry.getValue();
            }
            final List<String> list = Arrays.asList(arr);
            compressInerface.success(list, hasFaild);
            runing = false;
            cleanTempFiles();
        }
    }

    /**
     * A stopped run never reports; the listener stays set for the next run. Nothing changes if
     * no run is active.
     */
    public void stop() {
         if (runing) {
             runing = false;
             thread = null;
         }
    }

    /**
     * Deletes every compressed temp file recorded in cleanList.
     */
    public void cleanTempFiles() {
        if (cleanList != null && cleanList.size() != 0) {
            for (int i = 0; i < cleanList.size(); i++) {
                FileUtils.deletFile(cleanList.get(i));
            }
        }
    }

}
