/*
 * Records the images inserted into an editor, each as a local Uri or a web address, and later
 * picks out those still referenced by an HTML string. A match is a plain substring test on the
 * HTML. Results follow insertion order, and an entry added twice appears twice.
 */
package com.velnevex.gaowei.helper;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class EditeImageHelper2 {
    List<Bean> alllist = new ArrayList<>();


    public EditeImageHelper2() {
        alllist = new ArrayList<>();
    }


    public List<Uri> getUriList(final String html) {
        List<Uri> list = new ArrayList<>();
        for (int i = 0; i < alllist.size(); i++) {
            if (alllist.get(i).uri != null && html.contains(alllist.get(i).uri.toString())) {
                list.add(alllist.get(i).uri);
            }
        }
        return list;
    }


    /**
     * The entry holds only the Uri; http stays null.
     */
    public void add2List(Uri uri) {
        Bean bean = new Bean();
        bean.uri = uri;
        alllist.add(bean);
    }


    public void addString2List(String http) {
        Bean bean = new Bean();
        bean.http = http;
        alllist.add(bean);
    }

    /**
     * Returns matching web addresses, plus the file path of each matching Uri.
     */
    public ArrayList<String> getPathList(final String html) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < alllist.size(); i++) {
            if (alllist.get(i).http != null && html.contains(alllist.get(i).http)) {
                list.add(alllist.get(i).http);
            }
            if (alllist.get(i).uri != null && html.contains(alllist.get(i).uri.toString())) {
                // The Uri's full string is what gets matched, but only its path is returned.
                list.add(alllist.get(i).uri.getPath());
            }
        }
        return list;
    }


    class Bean {
        public Uri uri;
        public String http;
    }
}
