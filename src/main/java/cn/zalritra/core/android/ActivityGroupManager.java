/*
 * Tracks activities in one static list in the order they were added, and treats the last entry as
 * the top activity. Callers add and remove entries. finishActivity and finishTopActivity call
 * finish() and leave the removal to the callers, while finishAllActivity clears the list at once.
 * Lookups by name compare simple class names, so activities that share a simple name in different
 * packages count as the same.
 */
package cn.zalritra.core.android;

import android.app.Activity;

import cn.zalritra.core.container.BaseActivity;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity列表管理
 */
public class ActivityGroupManager {

    /**
     * LinkedList shared by every caller without synchronization; the last element is the top
     * activity.
     */
    private static List<Activity> activityList = new LinkedList<Activity>();

    /**
     * Returns the live list itself, so a caller that changes it changes the tracked set.
     */
    public static List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * 添加Activity到容器中
     *
     * @param activity
     */
    public static void addActivityToList(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 从列表中删除Activity
     *
     * @param activity
     */
    public static void removeActivityFromList(Activity activity) {
        if (activityList != null) {
            activityList.remove(activity);
        }
    }

    /**
     * 是否顶层Activity已经暂停
     */
    public static boolean topActivityIsStop() {
        // Returns true when the list is empty or the top entry is not a BaseActivity, so only a
        // BaseActivity on top can report that it is not stopped.
        Activity activity = getTopActivityInList();
        if (activity != null && activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (baseActivity != null) {
                return baseActivity.mIsStop;
            }
        }
        return true;
    }

    /**
     * 获取顶部的Activity
     */
    public static Activity getTopActivityInList() {
        Activity activity = null;
        if (!ListHelper.isEmpty(activityList)) {
            if (activityList != null) {
                // The last added entry is the top; for example, with [A, B, C] this returns C.
                activity = activityList.get(activityList.size() - 1);
            }
        }
        return activity;
    }

    /**
     * 结束顶层Activity
     */
    public static void finishTopActivity() {
        // On an empty list, activity is null and getClass throws NullPointerException, which the
        // catch swallows, so the call does nothing.
        try {
            Activity activity = ActivityGroupManager.getTopActivityInList();
            String className = ActivityGroupManager.getActivityClassName(activity.getClass());
            // Finishing by name finishes every tracked activity with the top's simple class name,
            // not only the top entry itself.
            finishActivity(className);
        } catch (Exception e) {

        }
    }

    /**
     * 结束某个Activity
     *
     * @param activityClassName Activity类名
     */
    public static void finishActivity(String activityClassName) {
        if (!ListHelper.isEmpty(activityList)) {

            // Matching is by simple class name, so same-named classes in different packages are
            // all finished. finish() removes nothing at once (onDestroy does later), so a copy is
            // walked.
            for (Activity activity : new ArrayList<Activity>(activityList)) {
                if (StringHelper.sameString(ActivityGroupManager.getActivityClassName(activity.getClass()),
                        activityClassName)) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 结束全部Activity
     */
    public static void finishAllActivity() {
        // An empty list returns early without touching anything.
        if (activityList == null || activityList .size()==0)return;
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            activity.finish();
        }
        // Cleared at once, unlike finishActivity, so the list is empty even before the finished
        // activities are destroyed.
        activityList.clear();
    }

    /**
     * 获取类名
     *
     * @param activity
     */
    public static String getActivityClassName(Class activity) {
        return activity.getSimpleName();
    }

    /**
     * 退出应用程序
     *
     * @param isBackground 是否开开启后台运行任务
     */
    public static void exitApp(boolean isBackground) {
        // isBackground is not read; this only finishes all tracked activities.
        ActivityGroupManager.finishAllActivity();
    }


    /**
     * 是否为Activity在最顶层
     *
     * @param activityName
     * @return
     */
    public static boolean isTopActivity(String activityName) {
        // Compares the top entry's simple class name, such as "MainActivity", with activityName;
        // an empty list gives false.
        if (getTopActivityInList() != null)
            return StringHelper.sameString(getTopActivityInList().getClass().getSimpleName(), activityName);
        return false;
    }


}
