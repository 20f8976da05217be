/*
 * An image view that loads pictures by server file id and, once laid out, asks for an image sized
 * to itself. Before the first layout, setUrl loads the plain URL and remembers it in mBaseUrl. A
 * one-shot layout listener then records the width and height and reloads that URL with w and h
 * query parameters. setUrl calls made after layout append the size at once.
 */
package cn.zalritra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import cn.zalritra.R;
import cn.zalritra.core.AppConfigInfo;
import cn.zalritra.core.android.LogHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.imageview.ScaleImageView;

public class SmartImageView extends ScaleImageView {

    /**
     * URL remembered from a setUrl call made before the size was known, so the layout listener can
     * reload it with size parameters.
     */
    private String mBaseUrl;

    /**
     * Measured size, which stays 0 until the first layout pass. addPrams appends parameters only
     * when both values are positive.
     */
    int mWidth;
    int mHeight;

    /**
     * Placeholder resource for the deferred reload. A value of 0 means the reload uses the
     * one-argument setUrl.
     */
    int mDefaultLoadId = 0;

    public SmartImageView(Context context) {
        super(context);

        initView();
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();

    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }


    /**
     * An empty or null id shows the bg_default_mid_loading drawable instead of loading anything.
     */
    public void setPictureId(String s) {

        if (StringHelper.isNotEmpty(s)) {
            setUrl(getUrlId(s));
        } else {
            setImageResource(R.drawable.bg_default_mid_loading);
        }
    }

    public static String getUrlId(String s) {
        // Example: id "abc" gives the configured base URL followed by "file/file/download?id=abc".
        return AppConfigInfo.getBaseUrl() + "file/file/download?id=" + s;
    }

    public void setPictureId(String s, int loadId) {
        LogHelper.debug("new adapter url=" + s);
        if (StringHelper.isNotEmpty(s)) {
            setUrl(getUrlId(s), loadId);
        } else {
            setImageResource(loadId);
        }
    }

    private void initView() {

        // once laid out, reload the pending url with the real view size
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs only on the first layout pass. Later size
                // changes do not update mWidth and mHeight.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mWidth = getWidth();
                mHeight = getHeight();

                if (AppConfigInfo.isDebug()) {
                    LogHelper.debug("mBaseUrl" + "   " + mBaseUrl + "    " + "w=" + mWidth + ",h=" + mHeight);
                }

                if (StringHelper.isNotEmpty(mBaseUrl)) {

                    if (mDefaultLoadId != 0) {
                        // Calls super directly because this class's setUrl overrides would reset
                        // mDefaultLoadId and store the URL again.
                        SmartImageView.super.setUrl(addPrams(mBaseUrl), mDefaultLoadId);
                    } else {
                        SmartImageView.super.setUrl(addPrams(mBaseUrl));
                    }

                }
            }
        });
    }

    @Override
    public void setUrl(String url) {
        // Clears any placeholder left from an earlier deferred two-argument call, so a deferred
        // reload of this URL uses none.
        mDefaultLoadId = 0;
        if (mWidth > 0 && mHeight > 0) {


            super.setUrl(addPrams(url));
        } else {

            // Loads the unsized URL now so something shows before layout. The listener repeats the
            // load with the size.
            super.setUrl(url);
            mBaseUrl = url;
        }
    }

    @Override
    public void setUrl(String url, int loadId) {

        // Reset first and set again only on the deferred path, so once the size is known the
        // stored placeholder plays no part.
        mDefaultLoadId = 0;
        LogHelper.debug("seturl+" + mWidth + "," + mHeight);
        if (mWidth > 0 && mHeight > 0) {


            super.setUrl(addPrams(url), loadId);
        } else {

            super.setUrl(url, loadId);


            mBaseUrl = url;
            mDefaultLoadId = loadId;
        }
    }

    // appends the view size as w/h query parameters
    private String addPrams(String url) {
        // Skips URLs that already contain "w=" after their first character, or contain "&h=" after
        // it, so a size is not added twice.
        if (mWidth > 0 && mHeight > 0 && StringHelper.isNotEmpty(url) && (url.indexOf("w=") <= 0) && (url.indexOf("&h=") <= 0)) {

            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append(url);

            // The separator depends on whether a '?' appears past the base URL prefix. Example
            // with size 300 by 200: a getUrlId URL ends "...download?id=abc", its '?' lies past
            // the prefix, so "&w=300&h=200" is appended. A URL with no '?' gets "?w=300&h=200",
            // because lastIndexOf returns -1.
            if (url.lastIndexOf("?") > AppConfigInfo.getBaseUrl().length()) {
                stringBuilder.append("&");
            } else {
                stringBuilder.append("?");
            }

            stringBuilder.append("w=");
            stringBuilder.append(mWidth);

            stringBuilder.append("&h=");
            stringBuilder.append(mHeight);

            return stringBuilder.toString();
        } else {
            return url;
        }
    }

}
