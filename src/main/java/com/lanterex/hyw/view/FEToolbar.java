/*
 * A Toolbar whose visible parts all come from an inflated custom layout rather than the base
 * class's own views. Those parts are a left text, a centered title, a navigation image, a right
 * text or right image, a switch and a divider line. The overridden title and navigation methods
 * send the base Toolbar API to these custom views, so existing callers drive them unchanged. The
 * right text and right image show one at a time: each setter makes one visible and hides the
 * other. Setting the left text hides the navigation image.
 */
package com.lanterex.hyw.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lanterex.hyw.R;

public class FEToolbar extends Toolbar {

    private String titleStr;
    private TextView toolBarLeftTextView;
    private TextView toolBarTitleTextView;
    private TextView toolBarRightTextView;
    private ImageView toolBarRightImageView;
    private View toolBarLine;
    private ImageView toolbarNavigation;
    private SwitchCompat toolbarRightSwitch;


    public FEToolbar(Context context) {
        this(context, null);
    }

    public FEToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The view references are all set here, so every method other than setTitle(CharSequence)
     * assumes construction has finished.
     */
    public FEToolbar(Context mContext, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);

        inflate(mContext, R.layout.toolbar_container, this);

        // The views are looked up after inflation. Calling setters on them before this point would
        // throw.
        toolBarLine = findViewById(R.id.toolBarLine);
        toolBarLeftTextView = (TextView) findViewById(R.id.toolBarLeftTextView);
        toolBarTitleTextView = (TextView) findViewById(R.id.toolBarTitleTextView);
        toolBarRightTextView = (TextView) findViewById(R.id.toolBarRightTextView);
        toolBarRightImageView = (ImageView) findViewById(R.id.toolBarRightImageView);
        toolbarNavigation = (ImageView) findViewById(R.id.toolbarNavigation);
        toolbarRightSwitch = (SwitchCompat) findViewById(R.id.toolBarRightSwitch);
        // titleStr has no initializer, so a title stored by setTitle while the base constructor
        // ran survives to this point. It is then pushed into the newly found title view.
        if (titleStr != null)
            setTitle(titleStr, true);
    }

    @Override
    public CharSequence getTitle() {
        // This returns the last title set while visible. hideTitle does not clear it, so the old
        // title is still returned after the title is hidden.
        return titleStr;
    }

    /**
     * Tints only the parts that are visible at call time. Parts shown later keep their old color,
     * and the left text and switch are never tinted.
     */
    private void setTextColor(@ColorInt int Color){
        toolBarTitleTextView.setTextColor(Color);
        //设置(设置彩色navigation)
        if( toolbarNavigation.getVisibility() == View.VISIBLE)
            toolbarNavigation.setColorFilter(Color, android.graphics.PorterDuff.Mode.SRC_ATOP);
        if(toolBarRightTextView.getVisibility() == View.VISIBLE)
            toolBarRightTextView.setTextColor(Color);
        if (toolBarRightImageView.getVisibility() == View.VISIBLE)
            toolBarRightImageView.setColorFilter(Color, android.graphics.PorterDuff.Mode.SRC_ATOP);
        invalidate();
    }

    /**
     * Passing false only hides the title view and keeps the stored title. Passing true with a null
     * title throws at toString.
     */
    public void setTitle(CharSequence title, boolean isVisibility) {
        if (isVisibility) {
            toolBarTitleTextView.setVisibility(View.VISIBLE);
            titleStr = title.toString();
            toolBarTitleTextView.setText(title);
        } else
            toolBarTitleTextView.setVisibility(View.GONE);
        invalidate();
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // The string is resolved here and then goes through the null-view guard below.
        setTitle(getResources().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        if (toolBarTitleTextView == null) {
            // Called from the base constructor before the title view exists; applied after inflation.
            titleStr = title == null ? null : title.toString();
            return;
        }
        setTitle(title, true);
    }

    /**
     * Unlike setWhiteTextColor, this colors only the title. The navigation image and the
     * right-side views are left as they are.
     */
    @Override
    public void setTitleTextColor(@ColorInt int color) {
        toolBarTitleTextView.setTextColor(color);
        invalidate();
    }

    public void hideTitle() {
        setTitle("", false);
    }

    @Override
    public void setNavigationIcon(@DrawableRes int resId) {
        // The resource goes through the Drawable overload, so the custom image is made visible as
        // well.
        setNavigationIcon(getResources().getDrawable(resId));
    }

    public ImageView getNavigationImageView() {
        return toolbarNavigation;
    }

    @Override
    public void setNavigationIcon(@Nullable Drawable drawable) {
        // The base Toolbar's own navigation button is never given the icon. The inflated image
        // shows it instead.
        toolbarNavigation.setVisibility(View.VISIBLE);
        toolbarNavigation.setImageDrawable(drawable);
    }

    @Override
    public void setNavigationOnClickListener(View.OnClickListener listener) {
        // The listener fires on taps on the custom navigation image.
        toolbarNavigation.setOnClickListener(listener);
    }

    public void setNavigationVisibility(int Visibility) {
        toolbarNavigation.setVisibility(Visibility);
    }

    public void showRightSwitch(){
        toolbarRightSwitch.setVisibility(VISIBLE);
    }
    public void hideRightSwitch() {
        toolbarRightSwitch.setVisibility(GONE);
    }
    public SwitchCompat getRightSwitch() {
        return toolbarRightSwitch;
    }
    public void setRightSwitchListener(CompoundButton.OnCheckedChangeListener listener){
        toolbarRightSwitch.setOnCheckedChangeListener(listener);
    }


    public void showRightImageView() {
        toolBarRightImageView.setVisibility(View.VISIBLE);
        toolBarRightTextView.setVisibility(View.GONE);
    }

    public ImageView getRightImageView() {
        return toolBarRightImageView;
    }

    public void setRightIcon(@DrawableRes int resId) {
        setRightIcon(getResources().getDrawable(resId));
    }

    public void setRightIcon(Drawable drawable) {

        toolBarRightImageView.setImageDrawable(drawable);
        toolBarRightTextView.setVisibility(View.GONE);
        toolBarRightImageView.setVisibility(View.VISIBLE);
        invalidate();
    }

    /**
     * This changes only the image. Showing it does not hide the right text, unlike setRightIcon
     * and showRightImageView.
     */
    public void setRightIconVisibility(int Visibility) {
        toolBarRightImageView.setVisibility(Visibility);
    }

    public void setRightImageClickListener(View.OnClickListener listener) {
        toolBarRightImageView.setOnClickListener(listener);
    }

    public void setWhiteTextColor(){
        setTextColor(Color.WHITE);
    }

    public String getRightText() {
        // This returns an empty string when no right text has been set, rather than null.
        return toolBarRightTextView.getText().toString();
    }
    public TextView getRightTextView() {
        return toolBarRightTextView;
    }
    public void setRightText(@StringRes int resId) {
        setRightText(getResources().getString(resId));
    }

    public void setRightText(String text) {
        toolBarRightTextView.setText(text);
        toolBarRightTextView.setVisibility(View.VISIBLE);
        toolBarRightImageView.setVisibility(View.GONE);
        invalidate();
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        toolBarRightTextView.setOnClickListener(listener);
    }

    public void setRightTextColor(int color){
        toolBarRightTextView.setTextColor(color);
    }

    /**
     * Like setRightIconVisibility, this leaves the right image as it is.
     */
    public void setRightTextVisbility(int Visibility) {
        toolBarRightTextView.setVisibility(Visibility);
    }




    public String getleftText() {
        return toolBarLeftTextView.getText().toString();
    }
    public TextView getleftTextView() {
        return toolBarLeftTextView;
    }
    /**
     * The left text takes the place of the navigation image. setNavigationIcon makes the image
     * visible again but leaves the left text showing.
     */
    public void setLeftText(String text) {
        toolBarLeftTextView.setText(text);
        toolBarLeftTextView.setVisibility(View.VISIBLE);
        toolbarNavigation.setVisibility(GONE);
        invalidate();
    }

    //对左边文本框里的事件进行监听
    public void setLeftTextClickListener(View.OnClickListener listener) {
        toolBarLeftTextView.setOnClickListener(listener);
    }

    public void setLineVisibility(int isVisibility) {
        toolBarLine.setVisibility(isVisibility);
    }

    /**
     * Clears the title, line, navigation and right-side views so that the background image shows
     * through. The left text and the switch keep their visibility.
     */
    public void setToolBarBackgroundResource(int drawableId) {
        toolBarTitleTextView.setVisibility(View.GONE);
        toolBarLine.setVisibility(View.GONE);
        toolbarNavigation.setVisibility(View.GONE);
        toolBarRightImageView.setVisibility(View.GONE);
        toolBarRightTextView.setVisibility(View.GONE);
        setBackgroundResource(drawableId);

    }

    public void setToolBarBackground(Drawable drawable) {
        toolBarTitleTextView.setVisibility(View.GONE);
        toolBarLine.setVisibility(View.GONE);
        toolbarNavigation.setVisibility(View.GONE);
        toolBarRightImageView.setVisibility(View.GONE);
        toolBarRightTextView.setVisibility(View.GONE);
        setBackground(drawable);

    }
}
