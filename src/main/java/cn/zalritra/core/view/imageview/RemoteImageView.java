/*
 * Loads images from URL strings into the view through Glide, with one drawable id serving as
 * placeholder, error and fallback image. An empty URL clears any pending request and shows static
 * drawables instead. The one-argument setUrl and http URIs given to setImageURI both reach the
 * three-argument setUrl, with the default loading drawable as the background id. The round flag
 * comes from the round attribute or setRound and is read at the next setUrl call.
 */
package cn.zalritra.core.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import cn.zalritra.core.R;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.util.UrlHelper;
import cn.zalritra.core.util.glide.GlideApp;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class RemoteImageView extends EwImageView {
    String mLastUrl;
    private boolean mRound = false;

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Goes through setUrl(url, backgroundId), so the default loading drawable becomes the
     * background id and the image id is 0.
     */
    public void setUrl(String url) {
        this.setUrl(url, R.drawable.bg_default_small_loading);
    }

    public void setUrl(String url, int imageResId, int backgroundResId) {
        // Records the requested url before branching, whether it is empty or not.
        mLastUrl = url;
        // For an empty url, clear cancels any load still aimed at this view, so a late result
        // cannot replace the static drawables set below. A zero id leaves that layer unchanged.
        if (StringHelper.isEmpty(url)) {
            GlideApp.with(this).clear(this);
            if (imageResId != 0) {
                super.setImageResource(imageResId);
            }
            if (backgroundResId != 0) {
                super.setBackgroundResource(backgroundResId);
            }
        } else {
            int loadId;
            // The image id wins over the background id. For example, setUrl(url, 0, bgId) uses
            // bgId as placeholder, error and fallback.
            if (imageResId != 0) {
                loadId = imageResId;
            } else {
                loadId = backgroundResId;
            }
            RequestOptions requestOptions = new RequestOptions();
            if (mRound) {
                requestOptions.circleCrop();
            } else {
                requestOptions.fitCenter();
            }
            requestOptions.error(getResources().getDrawable(loadId));
            requestOptions.fallback(getResources().getDrawable(loadId));
            requestOptions.placeholder(getResources().getDrawable(loadId));
            // RESOURCE caches only the decoded, transformed image on disk, not the original
            // download.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            GlideApp.with(this)
                    .load(url)
                    .apply(requestOptions)
                    .into(this);
        }
    }

    public void setUrl(String url, int backgroundId) {
        this.setUrl(url, 0, backgroundId);
    }

    /**
     * Reads only the round flag. The one-argument constructor skips this, so mRound stays false.
     */
    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray as = getContext().obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
            this.mRound = as.getBoolean(R.styleable.ScaleImageView_round, false);
            as.recycle();
        }
    }

    public void setRound(boolean round) {
        mRound = round;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageURI(Uri uri) {
        // Only http addresses go through Glide; other URIs use the platform loader. A null uri
        // goes to the platform loader.
        if (uri != null && UrlHelper.isHttp(uri.toString())) {
            setUrl(uri.toString(), R.drawable.bg_default_small_loading);
        } else {
            super.setImageURI(uri);
        }
    }
}
