/*
 * Base class for the app's fragments. It tracks visibility through setUserVisibleHint, which calls
 * onVisible and from there the inLoad hook. It also holds paging state (page and raw) and a
 * request counter, so subclasses can ignore replies to stale list requests. It owns at most one
 * loading dialog, dismissing the old one before showing a new one and again when the view or the
 * fragment is destroyed. Many methods are empty hooks for subclasses to override.
 */
package com.velnevex.gaowei.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.velnevex.gaowei.bean.result.MsgNumberResult;
import com.velnevex.gaowei.dialog.DialogUtil;

/**
 * fragment
 */
public abstract class BaseFragment extends Fragment {

    //是否可见
    public boolean isVisible;
    /**
     * 请求参数
     */
    private int raw=10;
    /**
     * page starts at 1 and raw, above, at 10; setPageFirst and setPageNext move only page, and raw
     * changes only through setRaw.
     */
    private int page=1;
    public Dialog dialog = null;
    /**
     * Points to this fragment from onCreate until onDestroyView, so getInstance returns null once
     * the view is destroyed.
     */
    private BaseFragment instance=null;

    public BaseFragment getInstance() {
        return instance;
    }

    /**
     * Dismisses any dialog still set before creating a new one, so repeated calls leave a single
     * dialog on screen.
     */
    public void showloading() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = DialogUtil.getLoadingDialog(getContext());
        dialog.show();
    }

    /**
     * Counts the list requests sent; only the reply to the latest one is used, so a page still
     * loading when a refresh starts is dropped.
     */
    private int requests=0;

    /** A new list request: its number, for isLatest. */
    protected int newRequest(){return ++requests;}

    /** Whether no list request was sent after this one. */
    protected boolean isLatest(int request){return request==requests;}

    /**
     * For example, from page 3 setPageNext gives 4, and setPageFirst resets the page to 1.
     */
    public void setPageNext(){setPage(page + 1);}
    public void setPageFirst(){setPage(1);}


    public int getRaw() {
        return raw;
    }

    public void setRaw(int raw) {
        this.raw = raw;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public Lifecycle getLifecycle() {
        return super.getLifecycle();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each call fires exactly one of onVisible or onInvisible, even when visibility has not
        // changed.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void inLoad() {

    }


    /**
     * 在fragment中实现显示的操作
     */
    protected void onVisible() {
        // inLoad runs again each time the fragment becomes visible, so a subclass that should load
        // only once must guard for that itself.
        inLoad();
    }

    /**
     * 在fragment中实现隐藏的操作
     */
    protected void onInvisible() {

    }

   public void callFlush(){}
   public void callFlush2(){}


    @Override
    public void onDestroyView() {
        // onDestroy repeats this cleanup, so a dialog shown after the view is gone is still
        // dismissed.
        instance = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        instance = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Colours only the first occurrence of key. key must occur in content, because indexOf gives
     * -1 otherwise and setSpan rejects that range.
     */
    public void setTestViewStyle(TextView view, String content, String key, int colorId) {
        // For example, content "Total 12" with key "12" gives start 6 and a span from 6 to 8.
        int start = content.indexOf(key);
        SpannableString span = new SpannableString(content);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(colorId)), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(span);
    }


    public void locationCityBack(String v){}

    public void changstate(){

    }

   public void setNewMsg(MsgNumberResult result){}

    @Override
    public void onStop() {
        super.onStop();
    }

    public void doDestory(){

    }

    public boolean getGoBack(){
        return  false;
    }
}
