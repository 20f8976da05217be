/*
 * Null-tolerant helpers for view visibility, plus a MATCH_PARENT layout params factory and layout
 * inflation through the application from BaseApplication.
 */
package cn.zalritra.core.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalritra.core.BaseApplication;

/**
 * View 显示/隐藏等辅助类
 */
public class ViewHelper {

    /**
     * 显示 View（VISIBLE）
     */
    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏 View，不占位置（GONE）
     */
    public static void goneView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏 View，仍占位置（INVISIBLE）
     */
    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * show 为 true 时显示，否则隐藏（INVISIBLE）
     */
    public static void handleView(View view, boolean show) {
        // The false branch uses INVISIBLE, so the view keeps its space; call goneView to collapse
        // it.
        if (show) {
            showView(view);
        } else {
            hideView(view);
        }
    }

    /**
     * 宽高都为 MATCH_PARENT 的布局参数
     */
    public static ViewGroup.LayoutParams getViewGroupLayoutParamsMatch() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 用 Application 加载布局，不挂到父布局
     */
    public static View inflateLayout(int layoutId) {
        // With a null root the layout's own root layout params are not applied, and the inflater
        // carries the application's theme rather than an activity's.
        return LayoutInflater.from(BaseApplication.getApplication()).inflate(layoutId, null);
    }
}
