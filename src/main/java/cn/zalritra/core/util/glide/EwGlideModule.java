/*
 * Registers the app-wide Glide configuration through the annotation, keeping every default except
 * the manifest module lookup.
 */
package cn.zalritra.core.util.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用的 Glide 配置；Glide 注解处理器据此在本包生成 GlideApp
 */
@GlideModule
public final class EwGlideModule extends AppGlideModule {

    /**
     * 不再解析 AndroidManifest 中旧版的 GlideModule 声明
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
