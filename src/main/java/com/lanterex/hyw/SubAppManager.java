/*
 * Keeps a separate stack of the activities one feature opened, and closes them through AppManager
 * so both stacks stay in step. finishActivity closes the newest one still open, and exit closes
 * them all.
 */
package com.lanterex.hyw;

import android.app.Activity;

import java.util.Stack;

/**
 * 子功能（巡检、知识库）的Activity栈：exit一次关闭该功能打开的所有界面
 */
public class SubAppManager {
    private static final SubAppManager instance = new SubAppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private SubAppManager() {
    }

    public static SubAppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 关闭栈顶的Activity（已被其他方式关闭的跳过）
     */
    public void finishActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            // Activities that are already finishing are popped and dropped, and the search moves
            // on to the next one.
            if (!activity.isFinishing()) {
                AppManager.getAppManager().finishActivity(activity);
                return;
            }
        }
    }

    /**
     * 退出子功能：关闭栈中所有Activity
     */
    public void exit() {
        while (!activityStack.isEmpty()) {
            // Pops and finishes every entry, including ones that are already finishing.
            AppManager.getAppManager().finishActivity(activityStack.pop());
        }
    }
}
