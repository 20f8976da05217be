/*
 * Tracks every live BaseActivity in one static stack, newest last, and finishes them one at a
 * time, from the top or by exact class. Finishing removes the activity from the stack first.
 * BaseActivity.onDestroy then removes it again, which finds nothing and changes nothing.
 */
package com.lanterex.hyw;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 运维模块的Activity栈：BaseActivity创建时入栈、销毁时出栈
 */
public class AppManager {
    /**
     * Static, so the whole process shares one stack regardless of instance.
     */
    private static final Stack<BaseActivity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(BaseActivity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈顶（最后打开）的Activity，栈为空时为null
     */
    public static BaseActivity getTopActivity() {
        // lastElement is the most recently added activity.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 关闭栈顶的Activity
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    /**
     * 关闭指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removing before finish keeps the stack accurate even when onDestroy runs later.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 关闭该类的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes entries from the stack being
        // searched.
        for (BaseActivity activity : new ArrayList<>(activityStack)) {
            // Exact class match only: subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
