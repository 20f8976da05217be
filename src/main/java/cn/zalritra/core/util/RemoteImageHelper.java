/*
 * Loads a remote image URL into an ImageView with Glide, using one drawable resource as
 * placeholder, error and fallback image. An empty URL skips Glide and sets that resource directly.
 * The round flag chooses circle cropping over fit-center; the three-argument overload passes
 * false.
 */
package cn.zalritra.core.util;

import android.widget.ImageView;

import cn.zalritra.core.BaseApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class RemoteImageHelper {

    public static void loadRemoteImageUrl(String url, ImageView view, int loadImageResId, boolean round) {

        if (StringHelper.isEmpty(url)) {
            view.setImageResource(loadImageResId);
            return;
        }

        RequestOptions options = new RequestOptions();
        options.error(BaseApplication.getApplication().getResources().getDrawable(loadImageResId));
        options.fallback(BaseApplication.getApplication().getResources().getDrawable(loadImageResId));
        options.placeholder(BaseApplication.getApplication().getResources().getDrawable(loadImageResId));
        // ALL keeps both the downloaded source and the transformed result in Glide's disk cache.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        if (round) {
            options.circleCrop();
        } else {
            options.fitCenter();
        }

        // Binding Glide to the application context means the request follows the application's
        // lifecycle, not an activity's.
        Glide.with(BaseApplication.getApplication()).load(url).apply(options)
                .into(view);
    }


    public static void loadRemoteImageUrl(final String url, final ImageView view, final int loadImageResId) {
        loadRemoteImageUrl(url, view, loadImageResId, false);
    }

}
