/*
 * Keeps one process-wide record of open BaseActivity screens, with the oldest at the bottom, so
 * that any screen can finish groups of others. BaseActivity adds itself on create and removes
 * itself on finish and on destroy. The clean and return methods pop or remove an entry before
 * finishing it, so the removeInStack call that finish triggers finds nothing left to remove.
 * closeAll finishes every screen, drops the record and ends the process.
 */
package com.velnevex.gaowei.base;

import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.activity.LoginActivity;

import java.util.Stack;

public class ActivityStack {
    /**
     * Static and shared by the single instance. The constructor creates it, only closeAll sets it
     * to null, and isEmptyActivity rebuilds it when it is null.
     */
    private static Stack<BaseActivity> stack = null;

    /**
     * Holder idiom: the JVM builds instance when this nested class is first loaded, on the first
     * getInstance call, and class loading ensures it is constructed once.
     */
    private static class ActivityStackHolder{
        public final static ActivityStack instance = new ActivityStack();
    }

    private ActivityStack(){
        if (stack == null) {
            stack = new Stack<>();
        }
    }

    public static ActivityStack getInstance(){
        return ActivityStackHolder.instance;
    }

    public void addInStack(BaseActivity activity){
        stack.add(activity);
    }
    /**
     * contains and removeElement compare with equals. Both finish and onDestroy call this for the
     * same screen, so the second call does nothing.
     */
    public void removeInStack(BaseActivity activity){
        if (activity != null) {
            if (stack.contains(activity)) {
                stack.removeElement(activity);
            }
        }
    }

    /**
     * True only when the given screen is the bottom entry, which is the earliest one added that is
     * still on record.
     */
    public boolean isFirstActivity(BaseActivity activity) {
        if (stack != null && !stack.isEmpty() && stack.firstElement().equals(activity)) {
            return true;
        }
        return false;
    }

    public boolean isEmptyActivity() {
        if (stack == null) {
            stack = new Stack<>();
        }
        return stack.isEmpty();
    }

    public BaseActivity getStackTop() {
        if (stack == null)
            return null;
        if (stack.size() == 0)
            return null;
        try {
            BaseActivity activity = stack.peek();
            return activity;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 清除其他页面 除了登录页面
     */
    public void cleanBeforeLogin(){
        try {
            BaseActivity activity;
            // From the top down, every entry but the login screens is taken off and finished; the
            // login screens stay recorded.
            for (int i = stack == null ? -1 : stack.size() - 1; i >= 0; i--) {
                activity = stack.get(i);
                if (!(activity instanceof LoginActivity)) {
                    stack.remove(i);
                    activity.finish();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清除其他页面 除了主页
     */
    public void cleanBeforeMain(){
        try {
            BaseActivity activity;
            // Every entry is popped, MainActivity ones included; MainActivity entries leave the
            // record but are not finished.
            while (stack != null && !stack.empty()) {
                activity = stack.pop();
                if (!(activity instanceof MainActivity)) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清除其他页面 除了当前页面
     */
    public void cleanBeforeAll(BaseActivity currentActivity){
        try {
            BaseActivity activity;
            // Walking down by index while removing at i keeps the lower indexes valid. Only the
            // entry identical to currentActivity is kept.
            for (int i = stack == null ? -1 : stack.size() - 1; i >= 0; i--) {
                activity = stack.get(i);
                if (activity != currentActivity) {
                    stack.remove(i);
                    activity.finish();
                }
            }
        } catch (Exception e) {
        }
    }

    public void closeAll(){
        while (stack != null && !stack.empty()) {
            BaseActivity activity = stack.pop();
            activity.finish();
        }
        stack = null;
        // Kills this process, with System.exit as the last step.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 除开第一个
     */
    public void returnFirst(){
        // Pops and finishes screens from the top until one entry is left.
        while (stack != null) {
            if (stack.size() == 1) {
                break;
            }
            BaseActivity activity = stack.pop();
            activity.finish();
        }
    }

    /**
     * 除开第2个
     */
    public void returnSecond(){
        // Works like returnFirst but stops when two entries are left.
        while (stack != null) {
            if (stack.size() == 2) {
                break;
            }
            BaseActivity activity = stack.pop();
            activity.finish();
        }
    }

}
